/*
 * Service bound by the application that watches the MediaStore image and video tables, both
 * external and internal, and starts a photo rescan on any change. When it is created it configures
 * BackupManager from the stored backup URL and the cellular-data setting. autoLogin starts at most
 * one background login at a time, guarded by a volatile flag.
 */
package com.torvilor.readycloud;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import com.torvilor.readycloud.model.BackupManager;
import com.torvilor.readycloud.model.Model;

public class RCService extends Service {
	private static final String TAG = "RCService";

    /**
     * Returns the service object itself, so in-process clients such as RCApplication can call its
     * methods directly.
     */
    public class RCBinder extends Binder {
        public RCService getService() {
            return RCService.this;
        }
    }

    private final IBinder mBinder = new RCBinder();
    private ContentObserver mMediaObserver;
    /**
     * Volatile so that the reset made by the login thread is seen by later callers on other
     * threads.
     */
    private volatile boolean mLoggingIn;

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");

        // With a null handler, onChange is delivered on a binder thread, not on the main thread.
        mMediaObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                Log.d(TAG, "onChange: " + uri.toString());

                BackupManager.rescanPhotos();
            }
        };

        ContentResolver contentResolver = getContentResolver();
        // notifyForDescendants is true, so changes to single-item URIs under each table also fire
        // the observer.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mMediaObserver);
        contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mMediaObserver);
        contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mMediaObserver);
        contentResolver.registerContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI, true, mMediaObserver);

        // Settings are read only once, when the service is created.
        BackupManager.setup(Preferences.getBackupUrl(), Preferences.useCellularData());
	}

	@Override
	public void onDestroy() {
		// One unregister call removes all four registrations of the shared observer.
		getContentResolver().unregisterContentObserver(mMediaObserver);
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}

    public void autoLogin() {
        Model.State state = Model.getState();

        // Skips login while already online or mid-login, or while an earlier call's login thread
        // runs, so a connectivity burst does not start parallel logins. An empty stored user also
        // blocks it.
        if (!mLoggingIn && state != Model.State.Online && state != Model.State.Login &&
                !Preferences.getUser().isEmpty() && Preferences.getPassword() != null) {

            Log.d(TAG, "Autologin with user " + Preferences.getUser());
            // The flag is set before the thread starts, so a call that follows at once is
            // rejected; the thread clears it after logIn returns.
            mLoggingIn = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Credentials are read again on the worker thread, so they reflect the values
                    // at that moment.
                    Model.logIn(Preferences.getUser(), Preferences.getPassword());
                    mLoggingIn = false;
                }
            }).start();
        }
    }
}
