/*
 * Maps one network link entry with a required ip and an optional state.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class NetworkLink {
    @Element(name = "state", required = false)
    String state;

    @Element(name = "ip")
    String ipAddress;

    /**
     * Only the exact lowercase string ready counts; a missing state gives false rather than an
     * error, because equals is called on the literal.
     */
    public boolean isReady() {
        return "ready".equals(state);
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getState() {
        return state;
    }
}
