/*
 * Refreshes the device list through the ReadyCloud client and, as each list arrives, moves a
 * backup address kept from the old version onto the device it names. The refresh runs on the IO
 * scheduler and results reach the UI scheduler through Interactor. canRun lets callers skip the
 * refresh while the client has no user email.
 */
package com.torvilor.readycloud.domain.interactors;

import android.net.Uri;

import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.data.model.Device;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class UpdateDevices extends Interactor<List<? extends Device>, Void> {
    private final ReadyCloudClient readyCloudClient;
    private final Preferences preferences;
    private final BackupManager backupManager;

    @Inject
    UpdateDevices(@Named("IOScheduler") Scheduler executionScheduler,
                  @Named("UIScheduler") Scheduler observationScheduler,
                  ReadyCloudClient readyCloudClient,
                  Preferences preferences,
                  BackupManager backupManager) {
        super(executionScheduler, observationScheduler);
        this.readyCloudClient = readyCloudClient;
        this.preferences = preferences;
        this.backupManager = backupManager;
    }

    public boolean canRun() {
        return readyCloudClient.getUserEmail() != null;
    }

    @Override
    protected Observable<List<? extends Device>> buildUseCaseObservable(Void unused) {
        // doOnNext runs the import on every emitted list before the subscriber sees it.
        return readyCloudClient.updateDevices()
                .doOnNext(this::importBackupDestination);
    }

    // Moves a backup URL saved by the old version onto the matching device's backup folder
    private void importBackupDestination(List<? extends Device> devices) {
        // For a saved address whose host is box and whose path is /Photos, a device with unique
        // name box gets folder /data/Photos and backup is enabled. The address is cleared only on
        // a match, so with no match it is tried again on later refreshes.
        String oldBackupUrl = preferences.getOldBackupUrl();
        if (oldBackupUrl != null) {
            Uri uri = Uri.parse(oldBackupUrl);
            String host = uri.getHost();
            for (Device device : devices) {
                if (device.getUniqueName().equals(host)) {
                    backupManager.setBackupFolder(device.getReadyCloudId(), "/data" + uri.getPath());
                    backupManager.enable(true);
                    preferences.clearOldBackupUrl();
                    break;
                }
            }
        }
    }
}
