/*
 * Top of the NML response tree: Simple XML reads xs:nml, and getResponse walks from the
 * transaction to its response.
 */
package com.torvilor.readycloud.data.network.nml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "xs", reference = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9")
@Root(name = "xs:nml", strict = false)
public class NMLEnvelope {
    @Element
    private Transaction transaction;

    /**
     * The transaction element is required, so parsing fails before this method could ever see a
     * null transaction.
     */
    public Response getResponse() {
        return transaction.getResponse();
    }
}
