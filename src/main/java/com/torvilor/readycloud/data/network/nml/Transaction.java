/*
 * Middle layer between NMLEnvelope and Response: the response child is required, so a transaction
 * without one fails to parse instead of leaving null.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "xs", reference = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9")
@Root(name = "xs:transaction", strict = false)
public class Transaction {
    @Element
    Response response;

    public Response getResponse() {
        return response;
    }
}
