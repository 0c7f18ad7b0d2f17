/*
 * Holds the serial number read from a device element; being non-strict, parsing skips its other
 * children.
 */
package com.torvilor.readycloud.data.network.lan_try;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "device", strict = false)
public class Device {
    @Element(name = "serialNumber")
    String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }
}
