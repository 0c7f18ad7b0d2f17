/*
 * Starts file uploads through ReadyCloudClient and shows a notification with a cancel button for
 * each upload. uploadFile opens the file and passes its stream, name, size and modification time
 * in seconds to uploadStream. uploadStream posts the notification, subscribes to the client's
 * progress stream and appends the Subscription to a list. A subscription's index in that list is
 * also its notification id and its PendingIntent request code, and the list is only ever appended
 * to. The cancel button broadcasts to NotificationsReceiver, which reaches this singleton through
 * App's component and calls cancelUpload to unsubscribe and remove the notification.
 */
package com.torvilor.readycloud.data;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.crashlytics.android.Crashlytics;
import com.torvilor.readycloud.R;
import com.torvilor.readycloud.other.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscription;

/**
 * Coordinates uploads and shows a notification with the current progress of each one.
 */
@Singleton
public class TransfersManager {

    /**
     * Extra key that carries the notification id from the cancel PendingIntent to
     * NotificationsReceiver.
     */
    private static final String EXTRA_NOTIFICATION_ID = "notification_id";
    /**
     * Cancel action; each PendingIntent stays distinct through its request code, the notification
     * id.
     */
    private static final String ACTION_CANCEL = "com.readycloud.action.CANCEL_UPLOAD_";
    private static final String TAG = "TransfersManager";
    // Unused: support-compat 25.3.1 (the served version) has no Builder(Context, channel id).
    private static final String CHANNEL_ID = TAG;
    private final ReadyCloudClient readyCloudClient;
    private final Context context;
    /**
     * Indexed by notification id; every access in addSubscription, the progress callback and
     * cancelUpload locks on this list itself.
     */
    private final ArrayList<Subscription> subscriptions = new ArrayList<>();

    /**
     * Holds no reference to the manager; it looks up the singleton through App.getComponent() each
     * time a broadcast arrives.
     */
    public static class NotificationsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The notification id travels as an extra.
            if (action != null && action.startsWith(ACTION_CANCEL)) {
                // A missing extra yields -1, which cancelUpload's range check skips, so only the
                // notification cancel runs.
                int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
                App.getComponent().transfersManager().cancelUpload(notificationId);
            }
        }
    }

    @Inject
    TransfersManager(Context context, ReadyCloudClient readyCloudClient) {
        this.readyCloudClient = readyCloudClient;
        this.context = context;
        // Registered for the same action that builderFor sends.
        context.registerReceiver(new NotificationsReceiver(), new IntentFilter(ACTION_CANCEL));
    }


    private Notification createUploadCompletedNotification(String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.upload_file_template, title))
                .setContentText(context.getString(R.string.upload_complete))
                .setSmallIcon(R.drawable.ic_upload)
                .setPriority(Notification.PRIORITY_DEFAULT);
        // A max of 0 hides the progress bar, leaving a plain completed message.
        builder.setProgress(0, 0, false);
        return builder.build();
    }

    private NotificationCompat.Builder builderFor(int notificationId, String title) {
        //TODO: extract resources from manager
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent intent = new Intent(context, NotificationsReceiver.class);
        // A request code unique per id keeps getBroadcast from returning one shared
        // PendingIntent that holds the first upload's extras.
        intent.setAction(ACTION_CANCEL);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, 0);
        builder.setContentTitle(context.getString(R.string.upload_file_template, title))
                .setContentText(context.getString(R.string.upload_in_progress))
                .setSmallIcon(R.drawable.ic_upload)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .addAction(0, context.getString(android.R.string.cancel), pendingIntent);

        // Max 100 matches the percent computed in uploadStream; the bar runs from 0 to 99 until
        // the completed notification replaces it.
        builder.setProgress(100, 0, false);
        return builder;
    }

    public void uploadFile(String filePath, long destDeviceId, String destDir) {
        File file = new File(filePath);
        try {
            // FileInputStream is opened first, so a missing file throws FileNotFoundException
            // before lastModified or length is read.
            InputStream is = new FileInputStream(file);
            // lastModified is in milliseconds; dividing by 1000 gives Unix seconds, e.g.
            // 1500000000123 becomes 1500000000.
            int lastModified = (int) (file.lastModified() / 1000L);
            // The MIME type is fixed to application/octet-stream whatever the file holds.
            uploadStream(is, file.getName(), file.length(), "application/octet-stream", lastModified, destDeviceId, destDir);
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void addSubscription(Subscription subscription) {
        synchronized (subscriptions) {
            subscriptions.add(subscription);
        }
    }

    public void uploadStream(InputStream is, String fileName, long size, String type, int unixDate, long destDeviceId, String destDir) {

        // The next list index becomes the id: with two uploads already started this one gets 2,
        // and addSubscription below appends at index 2, so get(notificationId) finds it.
        int notificationId = subscriptions.size();
        NotificationCompat.Builder builder = builderFor(notificationId, fileName);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        Notification notification = builder.build();

        // keep the progress notification from being cleared by the user
        notification.flags |= Notification.FLAG_NO_CLEAR;

        notificationManager.notify(notificationId, notification);
        // A one-element array lets the lambda keep the last percent it showed; it starts at 0.
        int[] progress = {0};

        addSubscription(readyCloudClient.uploadStream(is, fileName, size, type, unixDate, destDeviceId, destDir)
                .subscribe(f -> {
                    // Progress that arrives after a cancel is dropped under the lock, so a
                    // cancelled upload does not repost its notification.
                    synchronized (subscriptions) {
                        if (subscriptions.get(notificationId).isUnsubscribed()) {
                            return;
                        }
                    }
                    // f is a fraction of the upload; below 1 it becomes a whole percent, e.g.
                    // 0.457 gives 45, and the notification is rebuilt only when that percent
                    // changes.
                    if (f < 1) {
                        if (progress[0] != (int) (f * 100)) {
                            progress[0] = (int) (f * 100);
                            builder.setProgress(100, progress[0], false);
                            Notification n = builder.build();
                            n.flags |= Notification.FLAG_NO_CLEAR;
                            notificationManager.notify(notificationId, n);
                        }
                    } else {
                        // At 1 or above, the completed notification replaces the progress one
                        // under the same id; it has no cancel action, so the user can dismiss it.
                        notificationManager.notify(notificationId, createUploadCompletedNotification(fileName));
                    }
                }, e -> {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    // An error is handled like a cancel: the subscription is unsubscribed and the
                    // notification is removed.
                    cancelUpload(notificationId);
                }));
    }

    private void cancelUpload(int notificationId) {
        synchronized (subscriptions) {
            // The range check stops an id of -1, or one never issued, from throwing; the
            // notification cancel below still runs for any id.
            if (notificationId >= 0 && notificationId < subscriptions.size()) {
                subscriptions.get(notificationId).unsubscribe();
            }
        }
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

}
