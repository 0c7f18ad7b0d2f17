/*
 * Root of a device description: Simple XML reads the required device child of root, ignoring
 * siblings, and getDevice returns it.
 */
package com.torvilor.readycloud.data.network.lan_try;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class NasService {
    @Element(name = "device")
    Device device;

    public Device getDevice() {
        return device;
    }
}
