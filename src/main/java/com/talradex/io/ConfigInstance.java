package com.talradex.io;

import java.io.Serializable;

import app.text.AppConfig;

/**
 * The loaded config as it is cached between runs.
 */
public class ConfigInstance implements Serializable {
    /**
     * Changing this makes cached copies unreadable. AppConfig must be serializable as well.
     */
    private static final long serialVersionUID = 1L;

    private final AppConfig config;

    public ConfigInstance(AppConfig config) {
        this.config = config;
    }

    public AppConfig getConfig() {
        return config;
    }
}
