/*
 * Removes one device through the ReadyCloud client and then answers with the device list read from
 * the cache manager, with the work on the IO scheduler and the result on the UI scheduler as set
 * up by Interactor.
 */
package com.torvilor.readycloud.domain.interactors;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.model.Device;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Scheduler;

public class RemoveDevice extends Interactor<List<Device>, Long> {
    private final ReadyCloudClient readyCloudClient;
    private final CacheManager cacheManager;


    @Inject
    RemoveDevice(@Named("IOScheduler") Scheduler executionScheduler,
                 @Named("UIScheduler") Scheduler observationScheduler,
                 ReadyCloudClient readyCloudClient,
                 CacheManager cacheManager) {
        super(executionScheduler, observationScheduler);
        this.readyCloudClient = readyCloudClient;
        this.cacheManager = cacheManager;
    }

    @Override
    protected Observable<List<Device>> buildUseCaseObservable(Long readyCloudId) {
        // flatMap swaps the removal result for the cached list, so a failed removal skips the
        // cache read and its error reaches the subscriber.
        return readyCloudClient.removeDevice(readyCloudId)
                .flatMap(v -> cacheManager.getDevices());
    }

}
