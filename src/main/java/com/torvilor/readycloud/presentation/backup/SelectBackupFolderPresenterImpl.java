/*
 * Handles folder selection for a SelectBackupFolderView in one of two modes: plain destination
 * choice, or file transfer when the launching intent is a single or multiple send. onViewAttached
 * picks the mode and keeps the intent, so it must run before selectFolderButtonClicked reads it.
 * In transfer mode the chosen folder also starts an upload of the shared URIs. In both modes the
 * view is dismissed with the folder's device id and path.
 */
package com.torvilor.readycloud.presentation.backup;

import android.content.Intent;
import android.net.Uri;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.domain.interactors.UploadFiles;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectBackupFolderPresenterImpl extends BasePresenter<SelectBackupFolderView> implements SelectBackupFolderPresenter {
    private final UploadFiles uploadFiles;
    private Intent intent;

    private boolean fileTransferMode;

    @Inject
    SelectBackupFolderPresenterImpl(ErrorHandler errorHandler, UploadFiles uploadFiles) {
        super(errorHandler);
        this.uploadFiles = uploadFiles;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        intent = view.getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)){
            fileTransferMode = true;
            view.setChooseForFileTransfer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        view.requestAccessPermissions();
    }

    @Override
    public void selectFolderButtonClicked() {
        if (fileTransferMode) {
            ArrayList<Uri> fileUris;
            // Transfer mode is set only when the action matched a send action, so getAction is
            // non-null here; a single send is wrapped in a one-item list.
            if (intent.getAction().equals(Intent.ACTION_SEND_MULTIPLE)) {
                fileUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            } else {
                fileUris = new ArrayList<>();
                fileUris.add(intent.getParcelableExtra(Intent.EXTRA_STREAM));
            }
            System.out.print(view.getReadyCloudDeviceId());
            System.out.println(view.getPath());
            // The upload is subscribed without callbacks and not kept, and dismiss runs straight
            // after without waiting for it to finish.
            uploadFiles.execute(fileUris, view.getReadyCloudDeviceId(), view.getPath()).subscribe();
        }
        view.dismiss(view.getReadyCloudDeviceId(), view.getPath());
    }

    @Override
    public void createFolderClicked() {
        view.showCreateFolderDialog(view.getReadyCloudDeviceId(), view.getPath());
    }

    @Override
    public void folderCreated(String name) {
        // The new name is not used; reloading the listing is what shows the folder.
        view.refreshContent();
    }

    @Override
    public void accessGranted(boolean granted) {
    }
}
