package com.talradex;

import java.util.Map;

/**
 * A response whose headers the SDK reads.
 */
public class AGResponse {
    private final Map<String, String> headers;

    public AGResponse(Map<String, String> headers) {
        // The map is kept as given, not copied; null is accepted.
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
