/*
 * Wraps the required get-s child of a result element; getData returns it, and its getters then
 * expose whatever the response carried.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "xs", reference = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9")
@Root(name = "xs:result", strict = false)
public class Result {
    @Element(name = "get-s")
    Get_S get_s;

    public Get_S getData() {
        return get_s;
    }
}
