/*
 * Keeps a set of media still to upload and a set already uploaded, and uploads pending files one
 * by one to a chosen cloud device and folder. Settings changes, login changes, network broadcasts
 * and public calls all become state requests. setState checks login, settings, permission,
 * destination, pending count and network before it accepts a state. Entering a state starts a
 * scan, starts an upload chain or cancels the running upload. A scan fills both sets through
 * MediaLoader and then asks for Uploading; each finished upload records its file in the repository
 * and starts the next, and an empty pending set leads back to Idle.
 */
package com.torvilor.readycloud.data.backup;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.other.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Holds the state machine for media backup; every state change goes through changeState, which
 * runs setState on a single state thread, one request at a time in the order made, while listener
 * callbacks are posted to the main looper.
 */
@Singleton
public class BackupManager implements ReadyCloudClient.LoginListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public enum State {
        /**
         * Backup is disabled by app settings.
         */
        Disabled,
        /**
         * Backup destination is not specified.
         */
        NoDestination,
        /**
         * Nothing to upload.
         */
        Idle,
        /**
         * Fetching assets
         */
        FetchingAssets,
        /**
         * Device that was backup destination is missing or turned off.
         */
        WaitingForDevice,
        /**
         * Backup requires WIFI connection.
         */
        WaitingForWiFi,
        /**
         * Uploading media data to cloud.
         */
        Uploading,
        /**
         * READ_EXTERNAL_STORAGE permission is not granted
         */
        AccessDenied,
        /**
         * Backup failed as some error happen.
         */
        Failed
    }

    public interface Listener {
        /**
         * Called when backup state changes
         * @param state current state
         */
        void onBackupManagerStateChanged(State state);

        /**
         * Called when uploading started
         * @param currentUpload Upload data
         */
        void onUploadStarted(MediaData currentUpload);

        /**
         * Called on upload is finished
         * @param currentUpload Upload data
         * @param error Error
         */
        void onUploadFinished(MediaData currentUpload, Throwable error);

        /**
         * Called when upload progress in changed
         * @param currentUpload Upload data
         * @param progress progress
         */
        void onUploadProgress(MediaData currentUpload, float progress);
    }

    /**
     * Receives the pending count on the main thread after scans, skipped files and finished
     * uploads.
     */
    public interface MediaListener {
        void onMediaDataUpdated(int mediasToBackup);
    }

    private static final String TAG = BackupManager.class.getSimpleName();

    private final BackupedMediaRepository mediaRepository;
    /**
     * Shares allAssets and uploadedAssets with this class and refills them on each scan.
     */
    private final MediaLoader mediaLoader;

    /**
     * Written only on stateScheduler's thread; getState returns only a snapshot of this value.
     */
    private volatile State mState = State.Disabled;
    /**
     * Set when a scan is requested while an upload is running; the scan then waits until the
     * upload chain requests Idle, and performFetchAssets clears the flag.
     */
    private boolean rescanQueued = false;

    /**
     * The running upload; cancelUpload unsubscribes and drops it, and performUpload replaces it.
     */
    private Subscription uploadSubscription;
    /**
     * Package-private so NetworkStateReceiver can pass it back to enable; it holds the last value
     * given to enable.
     */
    boolean enabled = false;

    /**
     * Runs state requests and upload callbacks one at a time, so transitions and cancellations
     * never interleave.
     */
    private final Scheduler stateScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * Created on first use by getHandler; every listener callback is posted through it to the main
     * thread.
     */
    private Handler handler;

    private Context context;
    private String backupPath;
    private long deviceId;
    private final ReadyCloudClient readyCloudClient;
    private final Preferences preferences;

    /**
     * Media still to upload; MediaLoader fills it, and code here locks on the set itself before
     * reading or changing it.
     */
    private final HashSet<MediaData> allAssets = new HashSet<>();
    /**
     * Media that the repository already holds or that finished uploading; it has its own lock
     * because getUploadedAssets copies it from any thread.
     */
    private final HashSet<MediaData> uploadedAssets = new HashSet<>();
    /**
     * Last active network seen, written by the constructor and by NetworkStateReceiver and read by
     * setState for the Wi-Fi rule; null counts as no connection.
     */
    NetworkInfo networkInfo;
    BroadcastReceiver networkStateReceiver = new NetworkStateReceiver(this);
    /**
     * Set by setError and cleared by retry; it stays null until a scan or upload fails.
     */
    private Throwable lastError;

    /**
     * Both listener sets are read under their own lock on the main thread, so add and remove may
     * be called from any thread.
     */
    private final HashSet<Listener> listeners = new HashSet<>();
    private final HashSet<MediaListener> mediaListeners = new HashSet<>();

    /**
     * Builds the starting state from stored settings before registering the preference listener,
     * so the writes made here by setBackupFolder and enable do not come back through
     * onSharedPreferenceChanged. Starting enabled cannot upload anything yet, because the pending
     * set is still empty; only FetchingAssets fills it.
     */
    @Inject
    public BackupManager(Context context, ReadyCloudClient readyCloudClient, BackupedMediaRepository mediaRepository, Preferences preferences) {
        this.context = context;
        this.readyCloudClient = readyCloudClient;
        this.preferences = preferences;
        this.mediaRepository = mediaRepository;
        this.mediaLoader = new MediaLoader(context, this.mediaRepository, allAssets, uploadedAssets);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
            networkInfo = connectivityManager.getActiveNetworkInfo();
        setBackupFolder(preferences.getBackupDevice(), preferences.getBackupPath());
        enable(preferences.isBackupEnabled());
        readyCloudClient.addLoginListener(this);
        preferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkStateReceiver, intentFilter);
    }

    /**
     * While an upload is running this only queues the scan, which starts once the upload chain
     * ends; see setState and changeState.
     */
    public void rescan() {

        changeState(State.FetchingAssets);
    }

    /**
     * The copy is made when this method is called, not when the Observable is subscribed, so
     * uploads that finish later are not in it.
     */
    public Observable<List<? extends MediaData>> getUploadedAssets() {
        synchronized (uploadedAssets) {
            return Observable.just(new ArrayList<>(uploadedAssets));
        }
    }

    /**
     * Clears the old error and runs the full Uploading checks again, as after Failed.
     */
    public void retry() {
        lastError = null;
        changeState(State.Uploading);
    }

    /**
     * Skipped while Uploading, because asking for Uploading again would pass through Idle and make
     * performUpload cancel the current file and pick afresh.
     */
    @Override
    public void onLoginChanged() {
        if (mState != State.Uploading)
            changeState(State.Uploading);
    }

    /**
     * Blocks until Disabled is applied on the state thread, which cancels the running upload, so
     * no upload callback touches the sets while they are cleared. Called on the state thread
     * itself, it would wait forever on the single-thread executor. The closing scan runs even
     * while backup is disabled, and the Idle checks after it lead back to Disabled.
     */
    public void resetBackup() {
        changeStateObservable(State.Disabled).toBlocking().single();
        synchronized (allAssets) {
            allAssets.clear();
            mediaRepository.clear();
        }
        synchronized (uploadedAssets) {
            uploadedAssets.clear();
        }
        changeState(State.FetchingAssets);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(Preferences.PREF_BACKUP_ENABLED)) {
            enable(preferences.isBackupEnabled());
        } else if (key.equals(Preferences.USE_CELLULAR_FOR_BACKUP)) {
            // The cellular setting is only read inside setState, so passing the current flag back
            // re-runs the checks without changing it.
            enable(enabled);
        }
    }

    public Throwable getLastError() {
        return lastError;
    }

    /**
     * Counts pending media, including files deleted since the scan, until performUpload drops
     * them.
     */
    public int getMediasToBackupCount() {
        synchronized (allAssets) {
            return allAssets.size();
        }
    }

    /**
     * Called by performUpload for vanished files; listeners get the new count on the main thread.
     */
    public void skipMediaData(MediaData data) {
        synchronized (allAssets) {
            allAssets.remove(data);
        }
        notifyMediaDataUpdated();
    }

    private static boolean exists(MediaData data) {
        return new File(data.getFilePath()).exists();
    }

    public String[] getAlbums() {
        return mediaLoader.getAllAlbums();
    }

    /**
     * Both parts are needed: a deviceId of 0 or an empty path gives false.
     */
    public boolean isDestinationSpecified() {
        return deviceId > 0 && !TextUtils.isEmpty(backupPath);
    }

    public boolean isManagedFromBackground() {
        return preferences.isBackupManagedFromBackground();
    }

    public void setIsManagedFromBackground(boolean isManagedFromBackground) {
        preferences.setBackupIsManagedFromBackground(isManagedFromBackground);
    }

    public boolean isBackgroundBackupEnabled() {
        return preferences.isBackupInBackgroundEnabled();
    }

    /**
     * Also stores the flag. Enabling does not force an upload: setState may settle in Idle,
     * Disabled, AccessDenied, NoDestination or WaitingForWiFi instead.
     */
    public void enable(boolean isBackupEnabled) {
        enabled = isBackupEnabled;
        preferences.setBackupEnabled(isBackupEnabled);
        if (isBackupEnabled) {
            changeState(State.Uploading);
        } else {
            changeState(State.Disabled);
        }
    }

    /**
     * Stores the pair; only a complete destination requests Uploading, and an incomplete one is
     * caught later by the Idle checks as NoDestination.
     */
    public void setBackupFolder(long deviceId, String backupPath) {
        this.deviceId = deviceId;
        this.backupPath = backupPath;
        preferences.setBackupFolder(deviceId, backupPath);
        if (isDestinationSpecified())
            changeState(State.Uploading);
    }

    public long getBackupDeviceId() {
        return deviceId;
    }

    public String getBackupPath() {
        return backupPath;
    }

    /**
     * The callable runs only on subscription, so a request has no effect until subscribed, as
     * changeState and resetBackup do.
     */
    private Observable<State> changeStateObservable(final State newState) {
        return Observable.fromCallable(() -> setState(newState)).subscribeOn(stateScheduler);
    }

    /**
     * Returns the state actually reached, which may differ from newState: the first switch
     * redirects a request by recursing with another state, and the second switch runs entry
     * actions only on a real change. Example: enabled, logged in, permission granted, destination
     * set, three pending files, on Wi-Fi; a request for Uploading first moves to Idle and
     * notifies, then moves to Uploading and starts performUpload.
     */
    private State setState(final State newState) {
        Log.d(TAG, "Set state " + newState);
        boolean stateChanged = true;
        switch (newState) {
            case Idle:
                // Disabled only when the client is logged out and has no stored email as well.
                if (!readyCloudClient.isLoggedIn() && readyCloudClient.getUserEmail() == null)
                    return setState(State.Disabled);

                // A queued scan is checked before the enabled flag and the later checks.
                if (rescanQueued)
                    return setState(State.FetchingAssets);
                if (!enabled)
                    return setState(State.Disabled);

                if (!checkPermissions())
                    return setState(State.AccessDenied);

                if (!isDestinationSpecified()) {
                    return setState(State.NoDestination);
                }
                break;
            case Uploading:
                // Every Idle check must pass before uploading; a redirect made there is kept and
                // returned.
                setState(State.Idle);
                if (mState != State.Idle)
                    return mState;
                // With nothing pending the manager stays Idle instead of entering Uploading.
                synchronized (allAssets) {
                    if (allAssets.isEmpty())
                        return mState;
                }
                // When cellular data is allowed, the network is not checked at all here.
                if (!preferences.useCellularData()) {
                    // A mobile network is refused when cellular data is not allowed, as is
                    // having no connection at all.
                    if (networkInfo == null || !networkInfo.isConnected() || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return setState(State.WaitingForWiFi);
                    }
                }
                break;
            case WaitingForWiFi:
                // The Idle checks still apply, so a blocked state such as Disabled or
                // NoDestination wins over waiting.
                setState(State.Idle);
                if (mState != State.Idle && mState != State.Uploading)
                    return mState;
                break;
            case FetchingAssets:
                // A scan never interrupts an upload: it is queued and mState stays Uploading.
                if (mState == State.Uploading) {
                    rescanQueued = true;
                    return mState;
                }
                if (!checkPermissions())
                    return setState(State.AccessDenied);
                break;
        }

        Log.d(TAG, "Current state: " + mState + ", requested state: " + newState);

        // Entry actions run only on a real change, so repeating the current state neither restarts
        // work nor notifies listeners; Idle and AccessDenied have no entry action.
        if (mState != newState) {
            mState = newState;
            switch (mState) {
                case Uploading:
                    // performUpload cancels any earlier upload before it picks a file, so entering
                    // Uploading from Idle always starts a fresh chain.
                    performUpload();
                    break;
                case WaitingForWiFi:
                    cancelUpload();
                    break;
                case FetchingAssets:
                    performFetchAssets();
                    break;
                case Disabled:
                case WaitingForDevice:
                case NoDestination:
                case Failed:
                    cancelUpload();
                    break;
            }
            Log.d(TAG, "New state: " + mState);
        } else {
            stateChanged = false;
        }
        // Each recursive step that changes mState notifies on its own, so one request can post
        // several states.
        if (stateChanged) {
            onStateChanged();
        }
        return mState;
    }

    private boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing when no upload is running.
     */
    private void cancelUpload() {
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
    }

    private Handler getHandler() {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    /**
     * The count is read on the calling thread before posting, so listeners get the value at call
     * time even if the set changes before the post runs.
     */
    private void notifyMediaDataUpdated() {
        int mediasToBackup = getMediasToBackupCount();
        getHandler().post(() -> {
            synchronized (mediaListeners) {
                for (MediaListener listener : mediaListeners) {
                    listener.onMediaDataUpdated(mediasToBackup);
                }
            }
        });
    }

    /**
     * Clears the queued flag before scanning, so the check in changeState after an upload does not
     * schedule this scan again. The scan runs on the io scheduler, off the state thread; with
     * camera-only backup it passes null so MediaLoader uses its default camera buckets. A finished
     * scan requests Uploading, and a thrown error moves to Failed.
     */
    private void performFetchAssets() {
        rescanQueued = false;
        Observable.fromCallable(() -> {
            mediaLoader.scan(preferences.getCameraOnlyBackup() ? null : preferences.getAlbumsToBackup());
            changeState(State.Uploading);
            return true;
        })
        .doOnCompleted(this::notifyMediaDataUpdated)
        .subscribeOn(Schedulers.io()).subscribe(ok -> { }, this::setError);
    }

    /**
     * Picks one pending file that still exists, uploads it, and on success calls itself again, so
     * a chain empties the pending set file by file while mState stays Uploading. Files whose paths
     * are gone are dropped while looking. The pick follows HashSet iteration order, which is
     * unspecified. When nothing is left it requests Idle, which ends the chain and lets a queued
     * scan start.
     */
    private void performUpload() {
        Log.d(TAG, "performUpload");
        cancelUpload();
        MediaData uploadData = null;
        synchronized (allAssets) {
            while (allAssets.size() > 0) {
                MediaData data = allAssets.iterator().next();
                if (exists(data)) {
                    uploadData = data;
                    break;
                } else {
                    skipMediaData(data);
                }
            }
        }

        if (uploadData != null) {
            Log.d(TAG, "Upload data: " + uploadData.toString());
            onStartUpload(uploadData);
            // Camera-only backups go straight into the destination folder; otherwise each file
            // goes into a subfolder named after its bucket, joined with PathUtils.concat.
            String path = backupPath;
            if (!preferences.getCameraOnlyBackup())
                path = PathUtils.concat(path, uploadData.getBucketName());
            final MediaData finalUploadData = uploadData;
            uploadSubscription = readyCloudClient.uploadFile(uploadData.getFilePath(), uploadData.getMimeType(), uploadData.getDateAdded(), deviceId, path)
                    .observeOn(stateScheduler)
                    .subscribe((progress) -> onUploadProgress(finalUploadData, progress),
                            (error) -> {
                                // An error reports the finish to listeners and then moves to
                                // Failed; the file stays in the pending set for retry.
                                Log.d(TAG, "Finish upload data: " + finalUploadData.toString() + " with error: " + error.getLocalizedMessage());
                                onFinishUpload(finalUploadData, error);
                                setError(error);
                            },
                            () -> {
                                Log.d(TAG, "Finish upload data: " + finalUploadData.toString() + " without error");
                                // The file is added to the repository before it leaves the pending
                                // set, so a later scan files it as uploaded instead of queueing it
                                // again.
                                mediaRepository.add(finalUploadData);
                                synchronized (uploadedAssets) {
                                    uploadedAssets.add(finalUploadData);
                                }
                                synchronized (allAssets) {
                                    allAssets.remove(finalUploadData);
                                    // The next file starts before this finish is posted, so
                                    // listeners get the next file's start ahead of this file's
                                    // finish.
                                    performUpload();
                                }
                                onFinishUpload(finalUploadData, null);
                            });
        } else {
            Log.d(TAG, "All files uploaded");
            changeState(State.Idle);
        }
    }

    private void onStateChanged() {
        final State state = mState;
        getHandler().post(() -> {
            synchronized (listeners) {
                for (Listener listener : listeners) {
                    listener.onBackupManagerStateChanged(state);
                }
            }
        });
    }

    private void onUploadProgress(final MediaData mediaData, final float progress) {
        getHandler().post(() -> {
            synchronized (listeners) {
                for (Listener listener : listeners) {
                    listener.onUploadProgress(mediaData, progress);
                }
            }
        });
    }

    private void onStartUpload(final MediaData mediaData) {
        getHandler().post(() -> {
            synchronized (listeners) {
                for (Listener listener : listeners) {
                    listener.onUploadStarted(mediaData);
                }
            }
        });
    }

    private void onFinishUpload(final MediaData mediaData, final Throwable error) {
        getHandler().post(() -> {
            synchronized (listeners) {
                for (Listener listener : listeners) {
                    listener.onUploadFinished(mediaData, error);
                }
            }
            notifyMediaDataUpdated();
        });
    }

    /**
     * A null error is not logged but still moves the state to Failed.
     */
    private void setError(Throwable error) {
        this.lastError = error;
        if (error != null) {
            Crashlytics.logException(error);
        }
        changeState(State.Failed);
    }

    /**
     * Fire-and-forget; the result arrives on the state thread. When an upload chain requests Idle
     * while a scan is queued, setState stays in Uploading because FetchingAssets will not
     * interrupt an upload; this handler then sets Idle directly, without notifying, and requests
     * the scan.
     */
    private void changeState(State state) {
        changeStateObservable(state).subscribe((result) -> {
            if (state == State.Idle) {
                if (rescanQueued && mState == State.Uploading) {
                    mState = State.Idle;
                    changeState(State.FetchingAssets);
                }
            }
        });
    }

    public void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void addMediaListener(MediaListener listener) {
        synchronized (mediaListeners) {
            mediaListeners.add(listener);
        }
    }

    public void removeMediaListener(MediaListener listener) {
        synchronized (mediaListeners) {
            mediaListeners.remove(listener);
        }
    }

    /**
     * Emits only the state at call time; later changes arrive through Listener.
     */
    public Observable<State> getState() {
        return Observable.just(mState);
    }
}
