package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One device of the account's Device_Collection.
 */
@Root(strict = false)
public class Device {

    /**
     * Only User_Name may be absent; a missing required element fails parsing, while unknown
     * elements are skipped because strict is false.
     */
    @Element(name = "Device_ID")
    long id;

    @Element(name = "Serial_Number")
    String serial;

    @Element(name = "Alias")
    String alias;

    @Element(name = "Model")
    String model;

    @Element(name = "Firmware_Version")
    String firmwareVersion;

    @Element(name = "Owner")
    Owner owner;

    @Element(name = "Online")
    boolean online;

    /**
     * Stays null when the element is absent.
     */
    @Element(name = "User_Name", required = false)
    String username;

    public long getId() {
        return id;
    }

    public String getSerial() {
        return serial;
    }

    public String getAlias() {
        return alias;
    }

    public String getModel() {
        return model;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public Owner getOwner() {
        return owner;
    }

    public boolean isOnline() {
        return online;
    }

    public String getUsername() {
        return username;
    }
}
