/*
 * Has the same shape as the NML response, but its result's get-s holds raw text that Get_S.getGrab
 * parses later. Status, result and error are all optional.
 */
package com.torvilor.readycloud.data.network.xml;

import com.torvilor.readycloud.data.network.common.Error;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "xs", reference = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9")
@Root(name = "xs:response", strict = false)
public class Response {
    @Attribute(name = "status", required = false)
    String status;

    @Element(required = false)
    Result result;

    @Element(required = false)
    Error error;

    /**
     * XMLEnvelope sets status to failure itself when no transaction arrived, so that case reports
     * failed here as well, with result and error both null.
     */
    public boolean isFailed() {
        return status != null && status.equals("failure");
    }

    public Result getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }
}
