/*
 * Long-running service that reacts to device changes for the backup feature. On creation it takes
 * its dependencies from App's component and registers one observer on the internal and external
 * image and video stores; each change asks BackupManager to rescan. It also listens for
 * connectivity broadcasts, notifying the client and retrying login with stored credentials while
 * logged out. Binding returns this same instance through ReadyCloudBinder.
 */
package com.torvilor.readycloud.other;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.backup.BackupManager;

import javax.inject.Inject;

public class ReadyCloudService extends Service {

  private final static String TAG = "ReadyCloudService";

  @Inject
  BackupManager backupManager;

  @Inject
  ReadyCloudClient readyCloudClient;

  @Inject
  Preferences preferences;

  /**
   * Created once per service instance and returned to every client that binds.
   */
  private final IBinder mBinder = new ReadyCloudBinder();

  public class ReadyCloudBinder extends Binder {
    public ReadyCloudService getService() {
      return ReadyCloudService.this;
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d(TAG, "onCreate");

    // Relies on the component built in App.onCreate, which Android runs before any service is
    // created.
    App.getComponent().inject(this);

    // Subscribe for Media Content change
    ContentObserver mediaObserver = new ContentObserver(null) {
      @Override
      public void onChange(boolean selfChange, Uri uri) {
        Log.d(TAG, "onChange: " + uri.toString());

        backupManager.rescan();
      }
    };

    ContentResolver contentResolver = getContentResolver();

    // notifyForDescendants is true, so changes to individual items under each collection also
    // trigger a rescan.
    contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
    contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mediaObserver);
    contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
    contentResolver.registerContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI, true, mediaObserver);

    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(networkStateReceiver, filter);
  }

  BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The client is told about every connectivity broadcast, before the login check.
      readyCloudClient.networkChanged();

      if (!readyCloudClient.isLoggedIn()) {
        String user = preferences.getUser();
        String password = preferences.getPassword();

        // Both stored values must be non-empty. The login result is ignored, and any error is only
        // printed.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) {
          readyCloudClient.login(user, password).subscribe(ignored -> {
          }, Throwable::printStackTrace);
        }
      }
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();

    unregisterReceiver(networkStateReceiver);
  }

}
