/*
 * Reads an NML response element with an optional status attribute and optional result and error
 * children.
 */
package com.torvilor.readycloud.data.network.nml;

import com.torvilor.readycloud.data.network.common.Error;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "xs", reference = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9")
@Root(name = "xs:response", strict = false)
public class Response {
    @Attribute(required = false)
    String status;

    @Element(required = false)
    Result result;

    @Element(required = false)
    Error error;

    /**
     * Only a status of exactly failure counts. A missing status or any other value reads as not
     * failed, and because result is also optional it can still be null.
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
