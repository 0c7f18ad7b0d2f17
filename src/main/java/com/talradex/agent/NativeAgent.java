package com.talradex.agent;

import app.text.JsAgent;
import app.text.SettingsStore;

/**
 * The object the SDK's web view exposes to the config script.
 */
public class NativeAgent {
    /**
     * Both references are kept as given and never reassigned.
     */
    private final SettingsStore options;
    private final JsAgent agent;

    public NativeAgent(SettingsStore options, JsAgent agent) {
        this.options = options;
        this.agent = agent;
    }
}
