/*
 * Refreshes BackupManager's stored network on each connectivity broadcast and passes its current
 * enabled flag back to enable, so the Wi-Fi rule is checked again.
 */
package com.torvilor.readycloud.data.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class NetworkStateReceiver extends BroadcastReceiver {
    final BackupManager backupManager;

    NetworkStateReceiver(BackupManager backupManager) {
        this.backupManager = backupManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on a new thread so onReceive returns at once; a missing ConnectivityManager is
        // treated as no connection.
        new Thread(() -> {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null)
                backupManager.networkInfo = connectivityManager.getActiveNetworkInfo();
            else {
                backupManager.networkInfo = null;
            }
            backupManager.enable(backupManager.enabled);
        }).start();
    }
}
