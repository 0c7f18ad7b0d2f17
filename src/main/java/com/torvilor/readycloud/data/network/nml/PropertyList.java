/*
 * Holds a share's properties. Share_Name and Path must be present, while Comment and Type may be
 * missing and then read as null. Each getter returns the parsed string unchanged.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PropertyList {
    @Element(name = "Share_Name")
    String shareName;

    @Element(name = "Comment", required = false)
    String comment;

    @Element(name = "Path")
    private String path;

    @Element(name = "Type", required = false)
    private String type;

    /**
     * Returns the Share_Name element.
     */
    public String getName() {
        return shareName;
    }

    public String getComment() {
        return comment;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
