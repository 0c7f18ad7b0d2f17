/*
 * Actions SelectBackupFolderActivity forwards: the button press, the create-folder request and its
 * result, and the permission outcome.
 */
package com.torvilor.readycloud.presentation.backup;

import com.torvilor.readycloud.presentation.mvp.Presenter;

public interface SelectBackupFolderPresenter extends Presenter<SelectBackupFolderView> {

    void selectFolderButtonClicked();

    void createFolderClicked();

    void folderCreated(String name);

    void accessGranted(boolean granted);
}
