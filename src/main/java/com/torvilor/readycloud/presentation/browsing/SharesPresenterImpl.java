/*
 * Loads one device's shares and pushes them to a SharesView. onStart() fetches the device by the
 * view's id, keeps it in the device field, expands its shares, filters them by access and delivers
 * the list on the Android main thread. refreshContent() asks the client to update the shares for
 * the kept device and applies the same filter. refreshContent(), isDeviceOnline(),
 * clickedOnShare() and getTitle() all read the device field that onStart() sets. Each stream is
 * registered through addSubscription() from the base presenter.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.Share;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SharesPresenterImpl extends BaseBrowsingPresenterImpl<SharesView> implements SharesPresenter {

    private final ReadyCloudClient readyCloudClient;
    /**
     * Set inside the onStart() stream; null until that stream emits a device.
     */
    private Device device;
    /**
     * When true, clickedOnShare() ignores shares for which isReadyDR() is true.
     */
    private boolean backupSelection = false;

    @Inject
    SharesPresenterImpl(ErrorHandler errorHandler, ReadyCloudClient readyCloudClient) {
        super(errorHandler);
        this.readyCloudClient = readyCloudClient;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read once before subscribing, so the filter keeps the value it had at start.
        final boolean writableOnly = view.showWritableOnlyShares();

        // Filter rule: with writableOnly, only ReadWrite shares pass; otherwise every share whose
        // access is not Disabled passes. For example, a ReadWrite share passes in both modes, and
        // a Disabled share passes in neither.
        addSubscription(readyCloudClient.getDevice(view.getDeviceId())
                .flatMap((d) -> {
                    device = d;
                    return device.getShares();
                })
                .flatMap(Observable::from)
                .filter((share) -> writableOnly ? share.getAccess() == Share.Access.ReadWrite : share.getAccess() != Share.Access.Disabled)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shares -> {
                    // device was assigned by the earlier flatMap in this same stream, so it is set
                    // by the time this runs.
                    view.setTitle(device.getAlias());
                    // An empty result triggers one refreshContent(); that method shows whatever
                    // the update returns, even an empty list, without calling itself again.
                    if (shares == null || shares.isEmpty()) {
                        refreshContent();
                    } else {
                        view.setShares(shares);
                    }
                }, errorHandler::showError));
    }

    @Override
    public void clickedOnShare(Share share) {
        // Outside backup selection every share opens; during it, shares for which isReadyDR() is
        // true do nothing.
        if (!backupSelection) {
            view.navigateToFolder(device, share.getPath());
        } else {
            if (!share.isReadyDR()) {
                view.navigateToFolder(device, share.getPath());
            }
        }
    }

    @Override
    public boolean isDeviceOnline() {
        // Reads the device cached by onStart(); the client is not queried.
        return device.isOnline();
    }

    @Override
    protected String getTitle() {
        // Null until onStart() has loaded the device.
        return device == null ? null : device.getAlias();
    }

    @Override
    public void refreshContent() {
        // Without a loaded device there is nothing to update, so the list is cleared and the
        // indicator is stopped at once.
        if (device != null) {
            view.setRefreshing(true);
            final boolean writableOnly = view.showWritableOnlyShares();
            addSubscription(readyCloudClient.updateShares(device)
                    .flatMap(Observable::from)
                    .filter((share) -> writableOnly ? share.getAccess() == Share.Access.ReadWrite : share.getAccess() != Share.Access.Disabled)
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(shares -> {
                        // The indicator is turned off on both success and error, so it does not
                        // stay spinning after a failure.
                        view.setShares(shares);
                        view.setRefreshing(false);
                    }, e -> {
                        errorHandler.showError(e);
                        view.setRefreshing(false);
                    }));
        }else{
            view.setShares(null);
            view.setRefreshing(false);
        }
    }

    @Override
    public void setBackupSelectionNow(boolean backupSelection) {
        this.backupSelection = backupSelection;
    }
}
