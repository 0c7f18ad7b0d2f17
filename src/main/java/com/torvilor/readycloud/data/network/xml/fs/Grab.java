/*
 * Holds one parsed XML listing, with the r attribute as path and the inline child elements as Node
 * entries.
 */
package com.torvilor.readycloud.data.network.xml.fs;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Grab {

    @Attribute(name = "r")
    String path;
    @ElementList(inline = true, required = false)
    ArrayList<Node> nodes;

    public ArrayList<Node> getNodes() {

        // A listing with no child elements leaves nodes null, so the getter swaps in an empty
        // list.
        if (nodes == null) {
            nodes = new ArrayList<>();
        }

        return nodes;

    }
}
