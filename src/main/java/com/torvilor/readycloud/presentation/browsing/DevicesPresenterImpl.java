/*
 * Drives the device list screen. On start it shows cached devices when a stored user and password
 * exist; otherwise it records that no user exists and tells the view. Cache and refresh results
 * are sorted by alias before display, while the list returned by a removal is shown as it comes.
 * Removing a device shows progress, calls the removal interactor and, on failure, refreshes from
 * the server, reporting only some HTTP errors. refreshContent is the shared fallback, used when
 * the sorted cache list is empty and after a failed removal.
 */
package com.torvilor.readycloud.presentation.browsing;

import android.text.TextUtils;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.domain.interactors.RemoveDevice;
import com.torvilor.readycloud.domain.interactors.UpdateDevices;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class DevicesPresenterImpl extends BaseBrowsingPresenterImpl<DevicesView> implements DevicesPresenter {

    private final CacheManager cacheManager;

    private final UpdateDevices updateDevices;

    private final RemoveDevice removeDevice;

    private final Preferences preferences;

    /**
     * Starts true and is set false only in onStart when the user or password is empty; nothing in
     * this class sets it back to true.
     */
    private boolean isUserExists = true;

    @Inject
    public DevicesPresenterImpl(ErrorHandler errorHandler,
                                CacheManager cacheManager,
                                UpdateDevices updateDevices,
                                RemoveDevice removeDevice,
                                Preferences preferences) {
        super(errorHandler);

        this.cacheManager = cacheManager;
        this.updateDevices = updateDevices;
        this.removeDevice = removeDevice;
        this.preferences = preferences;
    }

    @Override
    public boolean isUserExists() {
        return isUserExists;
    }

    @Override
    public void onStart() {
        super.onStart();

        String user = preferences.getUser();
        String password = preferences.getPassword();

        // TextUtils.isEmpty treats null and an empty string alike, so a missing or blank
        // credential falls into the no-user branch.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) {
            // Each cache emission is first shown unsorted, with a cache error replaced by an empty
            // list. That emission then triggers a second cache read whose devices are flattened,
            // sorted by String.compareTo on the alias, and collected. toList emits only once that
            // second read completes. Because compareTo is case-sensitive, "Zeta" sorts before
            // "alpha".
            addSubscription(cacheManager.getDevices()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .onErrorResumeNext(error -> Observable.just(new ArrayList<Device>()))
                                        .doOnNext(list -> view.setDevices(list))
                                        .flatMap(ignored -> cacheManager.getDevices())
                                        .flatMap(Observable::from)
                                        .sorted((device, secondDevice) ->
                                                device.getAlias().compareTo(secondDevice.getAlias()))
                                        .toList()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(list -> {
                                            // An empty sorted list asks the server through
                                            // refreshContent. Otherwise the sorted list replaces
                                            // the unsorted one shown a moment earlier.
                                            if (list.isEmpty()) {
                                                refreshContent();
                                            } else {
                                                view.setDevices(list);
                                            }
                                        }, errorHandler::showError));
        } else {
            // No subscription is added in this branch, so the cache is not read at all.
            isUserExists = false;
            view.setNoUserText();
        }
    }

    @Override
    public void clickedOnDevice(Device device) {
        view.navigateToDevice(device);
    }

    @Override
    public void deviceRemovalConfirmed(Device device) {
        // Progress is shown before the request starts. On success the view receives the list
        // returned by the removal, unsorted.
        view.showDeviceRemovalProgress(device);

        addSubscription(removeDevice.execute(device.getReadyCloudId())
                                    .subscribe(list -> view.setDevices(list),
                                            error -> {
                                                int errorCode;

                                                // Only the wrapped cause is examined. A cause that
                                                // is an HttpException with status 500 gives
                                                // errorCode 500, while a cause of any other type, or
                                                // no cause, gives 0.
                                                Throwable cause = error.getCause();
                                                if (cause instanceof HttpException) {
                                                    errorCode =
                                                            ((HttpException) cause).code();
                                                } else {
                                                    errorCode = 0;
                                                }

                                                // For example, a cause of HTTP 404 refreshes
                                                // silently, HTTP 500 shows the error and then
                                                // refreshes, and code 0 refreshes without showing
                                                // anything.
                                                if (errorCode != 0 && errorCode != HttpURLConnection.HTTP_NOT_FOUND) {
                                                    errorHandler.showError(error);
                                                }
                                                // Every failed removal reloads the list from the
                                                // server, whether or not the error was shown.
                                                refreshContent();
                                            }));
    }

    @Override
    public void refreshContent() {
        // When the interactor cannot run, only the refresh indicator is cleared and no request is
        // made.
        if (updateDevices.canRun()) {
            view.setRefreshing(true);

            // Server results are flattened, sorted by alias in the same order as onStart, and
            // collected into one list. The indicator is cleared on both success and error.
            addSubscription(updateDevices.execute()
                                         .flatMap(Observable::from)
                                         .sorted((device, secondDevice) ->
                                                 device.getAlias().compareTo(secondDevice.getAlias()))
                                         .toList()
                                         .subscribe(devices -> {
                                             view.setRefreshing(false);

                                             view.setDevices(devices);
                                         }, error -> {
                                             view.setRefreshing(false);

                                             errorHandler.showError(error);
                                         }));
        } else {
            view.setRefreshing(false);
        }
    }
}
