/*
 * Maps the error element of a response through Simple XML. Code and details must be present, while
 * the cause may be absent. Because strict is false, unknown children are skipped.
 */
package com.torvilor.readycloud.data.network.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(prefix = "xs", reference = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9")
@Root(name = "xs:error", strict = false)
public class Error {
    @Element(name = "error-code")
    Long errorCode;

    @Element(name = "error-details")
    String errorDetails;

    @Element(name = "error-cause", required = false)
    String errorCause;

    /**
     * Unboxes errorCode; error-code is a required element, so a parsed Error always has it.
     */
    public long getCode() {
        return errorCode;
    }

    public String getDetails() {
        return errorDetails;
    }
}
