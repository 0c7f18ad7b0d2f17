package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.presentation.mvp.View;

/**
 * View contract for the web link form; the file comes from the device id and path it was opened
 * with.
 */
public interface CreateWebLinkView extends View {

    /**
     * Read by the presenter each time a create request starts.
     */
    long getReadyCloudDeviceId();

    String getPath();

    /**
     * False brings the form back so another attempt can be made.
     */
    void showCreationProgress(boolean show);

    /**
     * Hands the created link on and closes the form.
     */
    void webLinkCreated(String webLink);
}
