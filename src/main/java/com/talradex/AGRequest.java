package com.talradex;

import java.util.HashMap;
import java.util.Map;

/**
 * A request the SDK decorates with headers.
 */
public class AGRequest {
    private final String url;
    private final String body;
    /**
     * getHeaders returns this map itself, so changes made through it alter the request.
     */
    private final Map<String, String> headers = new HashMap<>();

    private AGRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    // A header without a value cannot be sent, so none is kept.
    public void addHeader(String name, String value) {
        // A null value leaves any header already stored under that name in place.
        if (value != null) {
            headers.put(name, value);
        }
    }

    /**
     * build() does not check url or body; either may be null.
     */
    public static class Builder {
        private String url;
        private String body;

        public Builder post(String body) {
            this.body = body;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public AGRequest build() {
            return new AGRequest(url, body);
        }
    }
}
