/*
 * Dagger factory that builds a DevicesPresenterImpl from five providers. get() delegates to
 * provideInstance, which calls get() on each provider in constructor order and passes the results
 * to the constructor, so every call yields a new presenter. create wraps the providers in a
 * factory, and newDevicesPresenterImpl builds a presenter from instances the caller already holds,
 * without providers.
 */
package com.torvilor.readycloud.presentation.browsing;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.domain.interactors.RemoveDevice;
import com.torvilor.readycloud.domain.interactors.UpdateDevices;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DevicesPresenterImpl_Factory implements Factory<DevicesPresenterImpl> {
    // The providers themselves are held rather than their values, so every dependency is resolved
    // again on each get() call.
    private final Provider<ErrorHandler> errorHandlerProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    private final Provider<UpdateDevices> updateDevicesProvider;

    private final Provider<RemoveDevice> removeDeviceProvider;

    // Supplies the Preferences from which the presenter's onStart reads the stored user and
    // password.
    private final Provider<Preferences> prefsProvider;

    public DevicesPresenterImpl_Factory(Provider<ErrorHandler> errorHandlerProvider,
                                        Provider<CacheManager> cacheManagerProvider,
                                        Provider<UpdateDevices> updateDevicesProvider,
                                        Provider<RemoveDevice> removeDeviceProvider,
                                        Provider<Preferences> prefsProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.updateDevicesProvider = updateDevicesProvider;
        this.removeDeviceProvider = removeDeviceProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public DevicesPresenterImpl get() {
        // Delegates to the static builder with this factory's own providers, so both paths
        // construct the presenter identically.
        return provideInstance(errorHandlerProvider,
                cacheManagerProvider,
                updateDevicesProvider,
                removeDeviceProvider,
                prefsProvider);
    }

    public static DevicesPresenterImpl provideInstance(Provider<ErrorHandler> errorHandlerProvider,
                                                       Provider<CacheManager> cacheManagerProvider,
                                                       Provider<UpdateDevices> updateDevicesProvider,
                                                       Provider<RemoveDevice> removeDeviceProvider,
                                                       Provider<Preferences> prefsProvider) {
        // Each provider is resolved right here, in the constructor's parameter order. A provider
        // that throws aborts construction before any presenter exists.
        return new DevicesPresenterImpl(errorHandlerProvider.get(),
                cacheManagerProvider.get(),
                updateDevicesProvider.get(),
                removeDeviceProvider.get(),
                prefsProvider.get());
    }

    public static DevicesPresenterImpl_Factory create(Provider<ErrorHandler> errorHandlerProvider,
                                                      Provider<CacheManager> cacheManagerProvider,
                                                      Provider<UpdateDevices> updateDevicesProvider,
                                                      Provider<RemoveDevice> removeDeviceProvider,
                                                      Provider<Preferences> prefsProvider) {
        // Only stores the providers; nothing is resolved until get() is called on the returned
        // factory.
        return new DevicesPresenterImpl_Factory(errorHandlerProvider,
                cacheManagerProvider,
                updateDevicesProvider,
                removeDeviceProvider,
                prefsProvider);
    }

    public static DevicesPresenterImpl newDevicesPresenterImpl(ErrorHandler errorHandler,
                                                               CacheManager cacheManager,
                                                               UpdateDevices updateDevices,
                                                               RemoveDevice removeDevice,
                                                               Preferences preferences) {
        // Bypasses providers entirely. The arguments go to the constructor unchanged and in the
        // same order.
        return new DevicesPresenterImpl(errorHandler,
                cacheManager,
                updateDevices,
                removeDevice,
                preferences);
    }
}
