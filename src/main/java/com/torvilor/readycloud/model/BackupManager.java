/*
 * Keeps process-wide backup status in static fields and passes each change on to registered
 * listeners. The private on* methods are not called from Java in this class. Each one first stores
 * the latest count, path, progress or state and then notifies listeners. The public getters return
 * those stored values to callers that do not listen. Two separate listener lists, one for asset
 * counts and one for uploads and state, are each locked on themselves for add, remove and
 * dispatch. Entering the Error state posts a native resolveError call to the main thread after a
 * delay.
 */
package com.torvilor.readycloud.model;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.torvilor.readycloud.Preferences;
import com.torvilor.readycloud.R;
import com.torvilor.readycloud.RCApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BackupManager {
    private static final String TAG = "BackupManager";
    /**
     * Set by onAssetUploadProgress and reset to 0 when a new upload starts, but left unchanged
     * when an upload finishes.
     */
    private static float currentProgress;
    /**
     * Null before the first upload starts and after each one finishes.
     */
    private static String uploadingPhoto;
    /**
     * Null until the first onStateChanged call, so callers of currentState() must handle null.
     */
    private static State currentState;
    private static int photosToUploadCount;
    /**
     * Dispatch iterates a list while holding its monitor. The lock is reentrant, so a listener
     * that adds or removes a listener of the same kind inside its callback gets into the lock, and
     * the ArrayList iterator then throws ConcurrentModificationException.
     */
    private static List<AssetsUpdateListener> updateListeners = new ArrayList<>();
    private static List<BackupListener> uploadListeners = new ArrayList<>();
    /**
     * Replaced as a whole by onAssetsUpdated, and starts as an empty array rather than null.
     */
    private static PhotoDesc[] uploadedPhotos = new PhotoDesc[0];


    public static State currentState() {
        return  currentState;
    }


    public static void addPhotosUpdateListener(AssetsUpdateListener pul) {
        synchronized (updateListeners) {
            updateListeners.add(pul);
        }
    }

    public static void addPhotosUploadListener(BackupListener pl) {
        synchronized(uploadListeners) {
            uploadListeners.add(pl);
        }
    }

    public static void removePhotosUploadListener(BackupListener pl) {
        synchronized(uploadListeners) {
            uploadListeners.remove(pl);
        }
    }

    public static void removePhotosUpdateListener(AssetsUpdateListener pul) {
        synchronized(updateListeners) {
            updateListeners.remove(pul);
        }
    }

    /**
     * Stores the array and count before notifying, so a listener can read them back through the
     * getters during its callback. Listeners receive only the count.
     */
    private static void onAssetsUpdated(PhotoDesc[] photos, int count) {
        uploadedPhotos = photos;
        photosToUploadCount = count;
        synchronized (updateListeners) {
            for (AssetsUpdateListener l : updateListeners) {
                l.onAssetsUpdated(count);
            }
        }
    }

    /**
     * Progress is zeroed before listeners run, so getCurrentProgress does not report the previous
     * asset's final value for the new path.
     */
    private static void onAssetUploadStarted(String path) {
        currentProgress = 0;
        uploadingPhoto = path;
        synchronized(uploadListeners) {
            for (BackupListener l : uploadListeners) l.onAssetUploadStarted(path);
        }
    }

    private static void onAssetUploadProgress(String path, float progress) {
        currentProgress = progress;
        synchronized (uploadListeners) {
            for (BackupListener l : uploadListeners) l.onAssetUploadProgress(path, progress);
        }
    }

    private static void onAssetUploadFinished(String path, boolean res) {
        uploadingPhoto = null;
        synchronized(uploadListeners) {
            for (BackupListener l : uploadListeners) l.onAssetUploadFinished(path, res);
        }
    }

    /**
     * value is used as an ordinal into State, so the native numbering must follow the enum's
     * declaration order. For example 8 maps to Error and 9 to Backup_Disabled. A value outside
     * 0..9 throws ArrayIndexOutOfBoundsException before any listener is told.
     */
    private static void onStateChanged(int value) {
        synchronized (uploadListeners) {
            currentState = State.values()[value];
            for (BackupListener l : uploadListeners) {
                l.onStateChanged(currentState);
            }
        }
        // Every Error notification posts its own delayed resolveError call, with a delay argument
        // of 10000.
        if (currentState == State.Error) {
            RCApplication.postDelayedOnMainThread(new Runnable() {
                @Override
                public void run() {
                    resolveError();
                }
            }, 10000);
        }
    }

    public static int getAssetsToUploadCount() {
        return photosToUploadCount;
    }

    public static float getCurrentProgress() {
        return currentProgress;
    }

    public static String getUploadingPhoto() {
        return uploadingPhoto;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public static PhotoDesc[] getUploadedPhotos() {
        return uploadedPhotos;
    }


    /**
     * Takes the last path segment of the stored backup URL, so a path of /share/photos gives
     * photos. With no stored URL it returns an empty string. Uri.getLastPathSegment returns null
     * when the URL has no path.
     */
    public static String getBackupFolder() {
        String s;
        String url = Preferences.getBackupUrl();
        if (url == null) {
            s = "";
        } else {
            Uri uri = Uri.parse(url);
            s = uri.getLastPathSegment();
        }
        return s;
    }

    /**
     * Uses the host part of the same backup URL. Uri.getHost returns null for a URL without an
     * authority.
     */
    public static String getBackupDeviceId() {
        String s;
        String url = Preferences.getBackupUrl();
        if (url == null) {
            s = "";
        } else {
            Uri uri = Uri.parse(url);
            s = uri.getHost();
        }
        return s;
    }

    public static native void setup(String backupUrl, boolean useCellularData);
    public static native void rescanPhotos();
    public static native boolean pendingConnect();
    public static native void resolveError();
    public static native Error lastError();

    /**
     * Ordinals must match the integers passed to onStateChanged.
     */
    public static enum State {
        Init, Scanning_For_Assets, Waiting_For_Connection, Waiting_For_WiFi_Connection,
        Waiting_For_Login, Connecting_To_Device, Uploading,
        Backup_Completed, Error, Backup_Disabled
    };
    /**
     * Ordinals must match the et argument of the Error constructor: 0 SUCCESS, 1 UNKNOWN, 2
     * INTERNAL, 3 SMB_ERROR, 4 HTTP_ERROR.
     */
    public static enum ErrorType {
        SUCCESS, UNKNOWN, INTERNAL, SMB_ERROR, HTTP_ERROR
    }
    /**
     * Indexed by errorCode when the error type is INTERNAL.
     */
    public static enum InternalError {NO_BACKUP_DEVICE, NO_FREE_SPACE, NO_BACKUP_FOLDER, DEVICE_IS_NOT_CONNECTED}

    public abstract class  SmbError{
        /**
         * The hex literal has its top bit set, so this int constant is negative.
         */
        public static final int ACCESS_DENIED = 0xc0000022;
    };

    /**
     * errorCode is read according to errorType: as an InternalError ordinal for INTERNAL and as an
     * HTTP status for HTTP_ERROR.
     */
    public static class Error {

        ErrorType errorType;
        int errorCode;
        String message;

        public Error(int et, int code, String msg) {
            // A value of et outside 0..4 throws ArrayIndexOutOfBoundsException.
            errorType = ErrorType.values()[et];
            errorCode = code;
            message = msg;
        }

        public ErrorType getErrorType() {
            return errorType;
        }

        /**
         * Works only when errorCode is an InternalError ordinal from 0 to 3. An HTTP code such as
         * 507 throws ArrayIndexOutOfBoundsException, so getMessage calls this only for INTERNAL.
         */
        public InternalError getInternalErrorCode() {
            return InternalError.values()[errorCode];
        }

        /**
         * Any case left null, such as HTTP 404, UNKNOWN, or an SMB error whose stored message is
         * null, falls back to the generic try-again string. SUCCESS yields an empty string, which
         * skips that fallback.
         */
        public String getMessage(Context context) {
            final String msg;
            Resources res = context.getResources();
            switch (errorType) {
                case INTERNAL:
                    switch (getInternalErrorCode()) {
                        case NO_BACKUP_DEVICE:
                            msg = res.getString(R.string.error_no_backup_device);
                            break;
                        case NO_FREE_SPACE:
                            msg = res.getString(R.string.error_no_free_space);
                            break;
                        case NO_BACKUP_FOLDER:
                            msg = res.getString(R.string.error_no_backup_folder);
                            break;
                        case DEVICE_IS_NOT_CONNECTED:
                            msg = res.getString(R.string.error_device_is_not_connected);
                            break;
                        default:
                            msg = null;
                            break;
                    }
                    break;
                case HTTP_ERROR:
                    switch (errorCode) {
                        // HTTP 507 Insufficient Storage
                        case 507:
                            msg = res.getString(R.string.error_no_free_space);
                            break;
                        default:
                            msg = null;
                            break;
                    }
                    break;
                case SMB_ERROR:
                    msg = message;
                    break;
                case SUCCESS:
                    msg = "";
                    break;
                default:
                    msg = null;
                    break;
            }

            return msg == null ? res.getString(R.string.some_error_try_again) : msg;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }


    public static interface AssetsUpdateListener {
        void onAssetsUpdated(int count);
    };

    public static interface BackupListener {
        void onAssetUploadStarted(String path);
        void onAssetUploadFinished(String path, boolean res);
        void onAssetUploadProgress(String path, float progress);
        void onStateChanged(State state);
    };


}
