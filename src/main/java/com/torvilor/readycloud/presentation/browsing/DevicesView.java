package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.model.Device;

import java.util.List;

public interface DevicesView extends RefreshingView {

    /**
     * The list may be empty, as onStart passes an empty list when the cache read fails.
     */
    void setDevices(List<? extends Device> devices);

    void navigateToDevice(Device device);

    /**
     * Shows a spinner to indicate that the {@code device} is being removed.
     *
     * @param device the device
     */
    void showDeviceRemovalProgress(Device device);
}
