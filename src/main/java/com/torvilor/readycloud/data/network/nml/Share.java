/*
 * One entry of Share_Collection: its required Property_List and Protocol_List children give the
 * share's properties and its cifs and afp entries.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Share {
    @Element(name = "Property_List")
    PropertyList propertyList;

    @Element(name = "Protocol_List")
    ProtocolList protocolList;

    public PropertyList getPropertyList() {
        return propertyList;
    }

    public ProtocolList getProtocolsList() {
        return protocolList;
    }
}
