/*
 * Presenter contract for the create-folder dialog, adding its create button action.
 */
package com.torvilor.readycloud.presentation.backup;

import com.torvilor.readycloud.presentation.mvp.Presenter;

public interface CreateFolderPresenter extends Presenter<CreateFolderView> {

    void createFolderButtonClicked();
}
