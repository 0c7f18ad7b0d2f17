/*
 * Looks up where backups go. The device id saved in BackupManager is resolved to a Device through
 * ReadyCloudClient, and that Device is then paired with the saved backup path. The two named
 * schedulers go to the Interactor base class, and the input is Void.
 */
package com.torvilor.readycloud.domain.interactors;

import android.support.v4.util.Pair;

import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.data.model.Device;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class GetBackupDestination extends Interactor<Pair<Device, String>, Void> {

    private final ReadyCloudClient readyCloudClient;

    private final BackupManager backupManager;

    @Inject
    GetBackupDestination(
            @Named("IOScheduler") Scheduler executionScheduler,
            @Named("UIScheduler") Scheduler observationScheduler,
            ReadyCloudClient readyCloudClient,
            BackupManager backupManager
    ) {

        super(executionScheduler, observationScheduler);

        this.readyCloudClient = readyCloudClient;
        this.backupManager = backupManager;
    }


    @Override
    protected Observable<Pair<Device, String>> buildUseCaseObservable(Void nothing) {
        // The device id is read when the observable is built, but the path is read inside map once
        // a device arrives. An error from getDevice therefore emits no pair.
        return readyCloudClient.getDevice(backupManager.getBackupDeviceId())
                .map(device -> new Pair<>(device, backupManager.getBackupPath()));
    }
}
