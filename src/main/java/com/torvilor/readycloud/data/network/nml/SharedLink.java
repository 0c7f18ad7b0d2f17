/*
 * Holds one created shared link, read from its required Uri child and returned unchanged by
 * getUri.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class SharedLink {
    @Element(name = "Uri")
    String uri;

    public String getUri() {
        return uri;
    }
}
