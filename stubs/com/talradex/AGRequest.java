package com.talradex;

import java.util.HashMap;
import java.util.Map;

/** TEMP shim (request-guard SDK): a request with a header bag. */
public class AGRequest {
    private final Map<String, String> headers = new HashMap<>();

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        public Builder post(byte[] body) {
            return this;
        }

        public Builder url(String url) {
            return this;
        }

        public AGRequest build() {
            return new AGRequest();
        }
    }
}
