package com.talradex.io;

import java.io.Serializable;
import java.util.Map;

/**
 * The header maps (values and defaults) as they are kept between runs.
 */
public class KernelPayloadInstance implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * minPayload holds the values and maxPayload the defaults. Both maps are stored as passed.
     */
    public final Map<String, String> minPayload;
    public final Map<String, String> maxPayload;

    public KernelPayloadInstance(Map<String, String> values, Map<String, String> defaults) {
        this.minPayload = values;
        this.maxPayload = defaults;
    }
}
