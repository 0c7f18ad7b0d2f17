/*
 * Top of the xml response tree, read from xs:nml, where the transaction child may be missing and
 * getResponse covers that case.
 */
package com.torvilor.readycloud.data.network.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "xs", reference = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9")
@Root(name = "xs:nml", strict = false)
public class XMLEnvelope {
    @Element(required = false)
    private Transaction transaction;

    /**
     * Without a transaction it builds a new Response with status failure, so isFailed is true and
     * result and error stay null; otherwise it returns the transaction's response, which may
     * itself be null.
     */
    public Response getResponse() {
        if (transaction != null) {
            return transaction.getResponse();
        } else {
            Response response = new Response();
            response.status = "failure";
            return response;
        }
    }
}
