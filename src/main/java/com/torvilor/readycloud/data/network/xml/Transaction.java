/*
 * Unlike the NML transaction, the response child is optional, so a transaction element without one
 * still parses and getResponse then returns null.
 */
package com.torvilor.readycloud.data.network.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "xs", reference = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9")
@Root(name = "xs:transaction", strict = false)
public class Transaction {
    @Element(required = false)
    Response response;

    public Response getResponse() {
        return response;
    }
}
