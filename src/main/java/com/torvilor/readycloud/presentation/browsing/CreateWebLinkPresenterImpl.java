package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Resolves the file from the view's device id and path, then asks the cloud for a web link.
 */
public class CreateWebLinkPresenterImpl extends BasePresenter<CreateWebLinkView> implements CreateWebLinkPresenter {

    private final ReadyCloudClient readyCloudClient;

    private final CacheManager cacheManager;

    @Inject
    CreateWebLinkPresenterImpl(ErrorHandler errorHandler,
                               ReadyCloudClient readyCloudClient,
                               CacheManager cacheManager) {
        super(errorHandler);
        this.readyCloudClient = readyCloudClient;
        this.cacheManager = cacheManager;
    }

    @Override
    public void createButtonClicked(String password, int visitCount, long expirationDate, boolean notifyOnAccess) {
        // Progress is shown before the request starts, so the create button is disabled at once.
        view.showCreationProgress(true);
        // The device id is read when the click is handled, but the path only when the device
        // arrives.
        addSubscription(readyCloudClient.getDevice(view.getReadyCloudDeviceId())
                                        .flatMap(device -> cacheManager.getFile(device, view.getPath()))
                                        .flatMap(file -> readyCloudClient.createWebLink(file, password, visitCount, expirationDate, notifyOnAccess))
                                        .first()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(link -> view.webLinkCreated(link),
                                                   error -> {
                                                       // The form comes back so the user can retry.
                                                       view.showCreationProgress(false);
                                                       errorHandler.showError(error);
                                                   }));
    }
}
