package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Carries the required Token child of a LocalSession element; being non-strict, parsing skips its
 * other children.
 */
@Root(strict = false)
public class LocalSession {
    @Element(name = "Token")
    String token;

    public String getToken() {
        return token;
    }
}
