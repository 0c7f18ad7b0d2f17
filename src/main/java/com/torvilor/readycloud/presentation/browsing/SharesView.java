/*
 * What the shares screen offers its presenter: the device id to load, the writable-only flag, list
 * display and folder navigation.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.Share;

import java.util.List;

public interface SharesView extends RefreshingView {

    long getDeviceId();

    void setShares(List<Share> shares);

    void navigateToFolder(Device device, String path);

    boolean showWritableOnlyShares();
}
