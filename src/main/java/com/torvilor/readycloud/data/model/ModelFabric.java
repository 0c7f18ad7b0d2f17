package com.torvilor.readycloud.data.model;

/**
 * Base fabric class for all models
 */
public interface ModelFabric {
    /**
     * Returns unsaved model instances for the active storage backend.
     */
    Device newDevice();
    File newFile();
    Share newShare();
}
