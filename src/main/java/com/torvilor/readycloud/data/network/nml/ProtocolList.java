/*
 * Groups a share's cifs and afp entries; both are required, and each is parsed as a NetProtocol
 * and returned by getCifs and getAfp.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ProtocolList {
    @Element(name = "cifs")
    NetProtocol cifsProtocol;

    @Element(name = "afp")
    NetProtocol afpProtocol;

    public NetProtocol getCifs() {
        return cifsProtocol;
    }

    public NetProtocol getAfp() {
        return afpProtocol;
    }
}
