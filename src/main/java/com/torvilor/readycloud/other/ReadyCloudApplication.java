/*
 * Process-wide application that, after App's setup, wires crash reporting, the injected
 * BackupManager, the image loader and the background service. It registers itself as the
 * BackupManager's media and upload listener and as an observer of the whole process lifecycle.
 * Going to the background pauses an uploading backup unless background backup is enabled. Coming
 * back re-enables the backup, using the managed-from-background flag to recognise a pause made
 * here. Media counts update the launcher badge, and failed uploads schedule a retry.
 */
package com.torvilor.readycloud.other;

import android.app.Notification;
import android.app.NotificationManager;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.data.backup.MediaData;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

import java.io.FileNotFoundException;

import javax.inject.Inject;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ReadyCloudApplication extends App
    implements BackupManager.MediaListener, BackupManager.Listener, LifecycleObserver {

  private final static String TAG = "ReadyCloudApplication";

  @Inject
  BackupManager backupManager;

  private ReadyCloudService rcService;
  private Handler mainHandler = new Handler();

  /**
   * Id of the last badge notification; it starts at 0 and only grows.
   */
  private int notificationId = 0;

  @Override
  public void onCreate() {
    super.onCreate();
    Fabric.with(this, new Crashlytics());

    // Must follow super.onCreate(), which builds the component. inject fills backupManager before
    // the listener registrations below use it.
    getComponent().inject(this);
    backupManager.addMediaListener(this);
    backupManager.addListener(this);

    // Init Image Loader
    ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
    config.denyCacheImageMultipleSizesInMemory();
    // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB) of decoded bitmaps kept in memory.
    config.memoryCache(new UsingFreqLimitedMemoryCache(10 * 1024 * 1024));
    config.threadPoolSize(2);
    // Images are fetched through the downloader provided by the Dagger component.
    config.imageDownloader(getComponent().imageDownloader());
    ImageLoader.getInstance().init(config.build());

    // ProcessLifecycleOwner fires ON_START and ON_STOP for the app as a whole, not per activity.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    try {
      // rcService is set only by the connection callback, so it is null on first creation.
      if (rcService == null) {
        Intent intent = new Intent(this, ReadyCloudService.class);
        // Started first, as the older app did: a bind without BIND_AUTO_CREATE creates no service.
        startService(intent);
        bindService(intent, rcServiceConnection, Context.BIND_IMPORTANT);
      }
    } catch (IllegalStateException e) {
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onEnterForeground() {
    boolean enabled = backupManager.isBackgroundBackupEnabled();
    boolean managedFromBackground = backupManager.isManagedFromBackground();

    // Acts only when background backup is off and the pause was made by onEnterBackground.
    // Clearing the flag afterwards stops later foreground entries from re-enabling the backup
    // again.
    if (!enabled && managedFromBackground) {
      backupManager.getState().subscribe(state -> {
        // A destination must be set; otherwise the backup stays disabled and the flag stays set.
        if (state == BackupManager.State.Disabled && backupManager.isDestinationSpecified()) {
          backupManager.enable(true);
          backupManager.setIsManagedFromBackground(false);
        }
      });
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onEnterBackground() {
    boolean enabled = backupManager.isBackgroundBackupEnabled();

    // Pauses only while the state is Uploading. The flag tells onEnterForeground to turn the
    // backup back on.
    if (!enabled) {
      backupManager.getState().subscribe(state -> {
        if (state == BackupManager.State.Uploading) {
          backupManager.enable(false);
          backupManager.setIsManagedFromBackground(true);
        }
      });
    }
  }

  @Override
  public void onTerminate() {
    Crashlytics.log(TAG + ".onTerminate");
    super.onTerminate();
    if (rcService != null) {
      // Unbinds only while connected, since rcService is cleared on disconnect.
      unbindService(rcServiceConnection);
    }
  }

  /**
   * Keeps the bound service in rcService between connect and disconnect. The cast relies on the
   * binder coming from ReadyCloudService.onBind in this process.
   */
  private ServiceConnection rcServiceConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      Crashlytics.log(TAG + ".onServiceConnected: " + className);
      rcService = ((ReadyCloudService.ReadyCloudBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      Crashlytics.log(TAG + ".onServiceDisconnected " + className);
      rcService = null;
    }
  };

  @Override
  public void onMediaDataUpdated(int mediaCount) {
    Context context = getApplicationContext();

    // Launchers with badge support get the count directly; otherwise a notification with empty
    // title and text carries the count.
    if (ShortcutBadger.isBadgeCounterSupported(context)) {
      ShortcutBadger.applyCount(getApplicationContext(), mediaCount);
    } else {
      NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      // Cancels the previous badge notification before moving to a new id, so successive updates
      // use ids 1, 2, 3 and only the latest stays shown.
      manager.cancel(notificationId);
      notificationId++;
      Notification notification = new Notification.Builder(context)
          .setContentTitle("")
          .setContentText("")
          .setSmallIcon(R.mipmap.ic_launcher)
          .build();
      ShortcutBadger.applyNotification(context, notification, mediaCount);
      manager.notify(notificationId, notification);
    }
  }

  @Override
  public void onUploadStarted(MediaData fileToUpload) {
    Log.i("Uploading asset", fileToUpload.getBucketName());
  }

  @Override
  public void onUploadProgress(MediaData fileToUpload, float progress) {

  }

  @Override
  public void onUploadFinished(MediaData fileToUpload, Throwable error) {
    // A null error means success and does nothing.
    if (error != null) {
      // A missing file is skipped, so the retry moves past it instead of failing on it again.
      if ((error instanceof FileNotFoundException)) {
        backupManager.skipMediaData(fileToUpload);
      }
      // Posts one retry to the main thread 10,000 ms after any failed upload.
      mainHandler.postDelayed(() -> backupManager.retry(), 10000);
    }
  }

  @Override
  public void onBackupManagerStateChanged(BackupManager.State state) {
  }
}
