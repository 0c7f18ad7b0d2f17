package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.model.Device;

/**
 * Presenter for the device list, with pull-to-refresh from RefreshingPresenter.
 */
public interface DevicesPresenter extends RefreshingPresenter<DevicesView> {
    void clickedOnDevice(Device device);

    /**
     * Called when the user confirms that he wants to remove the {@code device}.
     *
     * @param device the device
     */
    void deviceRemovalConfirmed(Device device);

    /**
     * False once start found no stored user or password.
     */
    boolean isUserExists();

}
