/*
 * Holds the payload of an NML get-s result. The resource-type attribute is required, but every
 * child list or element is optional. A given response fills only the ones it carries, and the rest
 * stay null. Callers reach it through NMLEnvelope, Transaction, Response and Result.getData, then
 * use the getter that matches what the response contains. Element names are matched exactly,
 * including case.
 */
package com.torvilor.readycloud.data.network.nml;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "xs", reference = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9")
@Root(name = "xs:get-s", strict = false)
public class Get_S {
    @Attribute(name = "resource-type")
    String resourceType;

    @ElementList(name = "User_Collection", required = false)
    ArrayList<User> userCollection;

    @Element(name = "User", required = false)
    User user;

    @Element(name = "LocalSession", required = false)
    LocalSession localSession;

    @ElementList(name = "network_link_collection", required = false)
    ArrayList<NetworkLink> networkLinks;

    /**
     * Parsed with the same NetworkLink type as network_link_collection, so aggregate entries
     * expose state and ip the same way.
     */
    @ElementList(name = "aggregate_collection", required = false)
    ArrayList<NetworkLink> aggregateCollection;

    @Element(name = "Session", required = false)
    IO_Session ioSession;

    @ElementList(name = "CreatedSharedLinks_Collection", required = false)
    ArrayList<SharedLink> sharedLinks;

    @ElementList(name = "Share_Collection", required = false)
    ArrayList<Share> sharesCollection;

    @ElementList(name = "Device_Collection", required = false)
    ArrayList<Device> devicesCollection;

    /**
     * Returns null, not an empty list, when the response had no Device_Collection element; every
     * getter here behaves the same for its own absent element.
     */
    public ArrayList<Device> getDevicesCollection() {
        return devicesCollection;
    }

    public ArrayList<Share> getSharesCollection() {
        return sharesCollection;
    }

    public ArrayList<SharedLink> getSharedLinks() {
        return sharedLinks;
    }

    public IO_Session getIOSession() {
        return ioSession;
    }

    public ArrayList<NetworkLink> getNetworkLinks() {
        return networkLinks;
    }

    public ArrayList<NetworkLink> getAggregateCollection() {
        return aggregateCollection;
    }

    public LocalSession getLocalSession() {
        return localSession;
    }

    public User getUser() {
        return user;
    }

    public ArrayList<User> getUserCollection() {
        return userCollection;
    }
}
