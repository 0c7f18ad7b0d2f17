/*
 * Creates a folder through ReadyCloudClient using the device id, path and name read from the view,
 * and drives the view's progress state and dismissal from the result.
 */
package com.torvilor.readycloud.presentation.backup;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class CreateFolderPresenterImpl extends BasePresenter<CreateFolderView> implements CreateFolderPresenter {

    private final ReadyCloudClient readyCloudClient;

    @Inject
    CreateFolderPresenterImpl(final ErrorHandler errorHandler, final ReadyCloudClient readyCloudClient) {
        super(errorHandler);
        this.readyCloudClient = readyCloudClient;
    }

    @Override
    public void createFolderButtonClicked() {
        view.showCreationProgress(true);
        // Results are observed on the main thread because both outcomes touch views; success hides
        // the progress and dismisses, failure re-enables the form and shows the error so the user
        // can retry.
        addSubscription(readyCloudClient.createFolder(view.getDeviceId(), view.getPath(), view.getName())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(nothing -> {
                                                       view.showCreationProgress(false);
                                                       view.dismiss();
                                                   },
                                                   error -> {
                                                       view.showCreationProgress(false);
                                                       errorHandler.showError(error);
                                                   }));
    }
}
