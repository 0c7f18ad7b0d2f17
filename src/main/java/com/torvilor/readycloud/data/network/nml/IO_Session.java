/*
 * Wraps the Session element of get-s and returns its required Url child through getUrl.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Strict by default, so any child besides Url makes parsing fail.
 */
@Root
public class IO_Session {
    @Element(name = "Url")
    String url;

    public String getUrl() {
        return url;
    }
}
