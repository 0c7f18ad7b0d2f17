/*
 * Maps one XML element named i. Its name, type and date come from the required attributes n, t and
 * m, and unknown content is ignored.
 */
package com.torvilor.readycloud.data.network.xml.fs;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "i", strict = false)
public class Node {

    @Attribute(name = "n")
    String name;

    @Attribute(name = "t")
    String type;

    @Attribute(name = "m")
    String creationDate;

    /**
     * The s attribute is optional; when it is absent, size keeps the long default of 0.
     */
    @Attribute(name = "s", required = false)
    long size;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public long getSize(){
        return size;
    }
}
