/*
 * Drives the media backup screen by passing BackupManager state, per-item upload events and the
 * chosen destination to a MediaBackupView, and by turning view clicks into BackupManager calls.
 * onStart registers this object as both state listener and media listener, then loads the uploaded
 * list and the current status. onStop removes both listeners, so callbacks reach the view only
 * between the two calls. State changes and remaining-count updates both rerun updateUI, while
 * upload callbacks update the view one item at a time. Uploaded items are sorted into Today,
 * ThisWeek, ThisMonth and Old by comparing their creation time with three midnight boundaries that
 * are cached in fields.
 */
package com.torvilor.readycloud.presentation.backup;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.data.backup.MediaData;
import com.torvilor.readycloud.domain.interactors.GetBackupDestination;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class MediaBackupPresenterImpl extends BasePresenter<MediaBackupView> implements MediaBackupPresenter,
    BackupManager.Listener, BackupManager.MediaListener
{
    private final BackupManager backupManager;

    private final ReadyCloudClient readyCloudClient;
    private final GetBackupDestination getBackupDestination;

    /**
     * Boundaries for groupForAsset, each built on its first request and then kept for the
     * presenter's lifetime, so they reflect the moment each was first computed.
     */
    private Calendar thisMonth, thisWeek, today;

    @Inject
    public MediaBackupPresenterImpl(ErrorHandler errorHandler,
                             BackupManager backupManager,
                             ReadyCloudClient readyCloudClient,
                             GetBackupDestination getBackupDestination) {
        super(errorHandler);
        this.backupManager = backupManager;
        this.readyCloudClient = readyCloudClient;
        this.getBackupDestination = getBackupDestination;
    }

    @Override
    public void onStart() {
        super.onStart();
        backupManager.addListener(this);
        backupManager.addMediaListener(this);
        updateUploadedAssets();
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
        backupManager.removeListener(this);
        backupManager.removeMediaListener(this);
    }

    private void updateUI() {
        // Reads the current state on the main thread and then pushes three things in one pass: the
        // remaining count, the manager's last error (not tied to any item) and the state-dependent
        // controls. The destination label is refreshed through a separate subscription.
        addSubscription(backupManager.getState().observeOn(AndroidSchedulers.mainThread())
            .subscribe(state -> {
                view.setCountLeft(backupManager.getMediasToBackupCount());
                view.showBackupError(null, backupManager.getLastError());
                view.showControlsForState(state);
            }));
        showBackupDestination();
    }

    @Override
    public void actionButtonClicked() {
        // The action depends on the current state. A disabled backup is switched on if a
        // destination is already set; otherwise the user is sent to pick a folder. A denied state
        // asks for storage access and a failed one retries. Every other listed state,
        // NoDestination included, turns the backup off, so the same button stops an active backup.
        addSubscription(backupManager.getState().observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
            switch (state) {
                case Disabled:
                    if (backupManager.isDestinationSpecified()) {
                        backupManager.enable(true);
                    } else {
                        view.navigateToFolderSelect();
                    }
                    break;
                case AccessDenied:
                    view.requestAccessPermissions();
                    break;
                case Failed:
                    backupManager.retry();
                    break;
                case NoDestination:
                case Idle:
                case FetchingAssets:
                case WaitingForDevice:
                case WaitingForWiFi:
                case Uploading:
                    backupManager.enable(false);
            }
        }));
    }

    @Override
    public void folderSelected(long readyCloudDeviceId, String path) {
        // The folder is stored before enabling so that the manager has a destination when it
        // starts; the label is then reloaded from the interactor.
        backupManager.setBackupFolder(readyCloudDeviceId, path);
        backupManager.enable(true);
        showBackupDestination();
    }

    private void showBackupDestination() {
        // On success the pair's first element supplies the device alias and its second the folder
        // text; on any error both are shown as null.
        addSubscription(getBackupDestination.execute()
                .subscribe(value -> view.showBackupDestination(value.first.getAlias(), value.second),
                        e -> {
                            view.showBackupDestination(null, null);
                        }));
    }

    @Override
    public void accessGranted(boolean granted) {
        // A refusal leaves the manager untouched; only a grant triggers a rescan.
        if (granted) {
            backupManager.rescan();
        }
    }

    @Override
    public void resetBackupClicked() {
        backupManager.resetBackup();
        // Reloads the whole uploaded list so the view matches the manager after the reset.
        updateUploadedAssets();
    }

    @Override
    public void showBackupSettingsClicked() {
        view.navigateToBackupSettings();
    }

    @Override
    public void onBackupManagerStateChanged(BackupManager.State state) {
        updateUI();
    }

    @Override
    public void onUploadStarted(MediaData mediaData) {
        view.setUploadingAsset(mediaData);
    }

    @Override
    public void onUploadFinished(MediaData mediaData, Throwable error) {
        // The error is passed even when it is null, which lets the view clear an earlier error for
        // this item; only a successful upload is appended, under the group its creation time
        // selects.
        view.showBackupError(mediaData, error);
        if (error == null) {
            view.addUploadedAsset(groupForAsset(mediaData), mediaData);
        }
    }

    /**
     * First day of the current month at 00:00:00.000; a first call on the 17th gives the 1st at
     * midnight.
     */
    private Calendar getThisMonth() {
        if (thisMonth == null) {
            thisMonth = Calendar.getInstance();
            // HOUR_OF_DAY is set to 0 rather than cleared, because clearing it lets the HOUR and
            // AM_PM fields decide the hour and keep an afternoon value.
            thisMonth.set(Calendar.HOUR_OF_DAY, 0);
            thisMonth.clear(Calendar.MINUTE);
            thisMonth.clear(Calendar.SECOND);
            thisMonth.clear(Calendar.MILLISECOND);
            thisMonth.set(Calendar.DAY_OF_MONTH, 1);
        }
        return thisMonth;
    }

    /**
     * Midnight on the first day of the current week, where getFirstDayOfWeek follows the default
     * locale; in a Sunday-first locale a call on any day from Sunday to Saturday gives that
     * Sunday.
     */
    private Calendar getThisWeek() {
        if (thisWeek == null) {
            thisWeek = Calendar.getInstance();
            thisWeek.set(Calendar.HOUR_OF_DAY, 0);
            thisWeek.clear(Calendar.MINUTE);
            thisWeek.clear(Calendar.SECOND);
            thisWeek.clear(Calendar.MILLISECOND);
            thisWeek.set(Calendar.DAY_OF_WEEK, thisWeek.getFirstDayOfWeek());
        }
        return thisWeek;
    }

    /**
     * Midnight at the start of the current day.
     */
    private Calendar getToday() {
        if (today == null) {
            today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.clear(Calendar.MINUTE);
            today.clear(Calendar.SECOND);
            today.clear(Calendar.MILLISECOND);
        }
        return today;
    }

    /**
     * The checks run from narrowest to widest and each uses a strict before, so an item stamped
     * exactly at a boundary falls into the next wider group. With a Sunday-start week and today a
     * Wednesday, an item from Monday 10:00 fails the Today check and lands in ThisWeek. Because
     * the week is tested before the month, days of a week that began last month also go to
     * ThisWeek, and future timestamps go to Today.
     */
    private MediaBackupView.SortingGroup groupForAsset(MediaData mediaData) {

        Calendar creationTime = mediaData.getCreationTime();

        if (getToday().before(creationTime)) {
            return MediaBackupView.SortingGroup.Today;
        }

        if (getThisWeek().before(creationTime)) {
            return MediaBackupView.SortingGroup.ThisWeek;
        }

        if (getThisMonth().before(creationTime)) {
            return MediaBackupView.SortingGroup.ThisMonth;
        }

        return MediaBackupView.SortingGroup.Old;
    }

    private void updateUploadedAssets() {
        // Loads the full uploaded list, regroups it on the main thread and sends any failure to
        // the shared error handler rather than the view.
        addSubscription(backupManager.getUploadedAssets()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setAssets, errorHandler::showError));
    }

    /**
     * Puts each item into exactly one of four lists through groupForAsset, keeping the incoming
     * order inside each list; an empty input sends four empty lists to the view.
     */
    private void setAssets(List<? extends MediaData> data) {
        // group the data by date
        List<MediaData> today = new ArrayList<>(),
                tw = new ArrayList<>(),
                tm = new ArrayList<>(),
                old = new ArrayList<>();

        for (MediaData mediaData : data) {

            MediaBackupView.SortingGroup group = groupForAsset(mediaData);

            switch (group) {

                case Today:
                    today.add(mediaData);
                    break;
                case ThisWeek:
                    tw.add(mediaData);
                    break;
                case ThisMonth:
                    tm.add(mediaData);
                    break;
                case Old:
                    old.add(mediaData);
                    break;
            }
        }

        view.setUploadedAssets(today, tw, tm, old);
    }

    @Override
    public void onUploadProgress(MediaData mediaData, float progress) {
        view.showUploadProgress(mediaData, progress);
    }

    @Override
    public void onMediaDataUpdated(int itemsLeft) {
        // The count has changed, so the whole status is read again instead of using itemsLeft
        // directly.
        updateUI();
    }
}
