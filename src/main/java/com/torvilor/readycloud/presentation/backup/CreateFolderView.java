/*
 * What the create-folder presenter needs from its screen: inputs, progress toggling and closing.
 */
package com.torvilor.readycloud.presentation.backup;

import com.torvilor.readycloud.presentation.mvp.View;

public interface CreateFolderView extends View {

    long getDeviceId();

    String getPath();

    String getName();

    void showCreationProgress(boolean show);

    void dismiss();
}
