package com.torvilor.readycloud.presentation;

import android.text.TextUtils;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.domain.interactors.ImportFromOldVersion;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Main screen: older version import and sign-in on start, sign-out from the drawer.
 */
public class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter {

    private final ReadyCloudClient readyCloudClient;
    private final ImportFromOldVersion importFromOldVersion;
    private final CacheManager cacheManager;
    private final BackupManager backupManager;
    private final Preferences preferences;

    @Inject
    MainPresenterImpl(ErrorHandler errorHandler,
                      ReadyCloudClient readyCloudClient,
                      ImportFromOldVersion importFromOldVersion,
                      CacheManager cacheManager,
                      BackupManager backupManager,
                      Preferences preferences) {
        super(errorHandler);
        this.readyCloudClient = readyCloudClient;
        this.importFromOldVersion = importFromOldVersion;
        this.cacheManager = cacheManager;
        this.backupManager = backupManager;
        this.preferences = preferences;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The import may bring the older version's credentials, so the user is checked after it.
        Observable<Boolean> imported = importFromOldVersion.shouldImport()
                ? importFromOldVersion.execute() : Observable.just(false);
        // signIn runs for each value the import emits. After a failure the error is shown first,
        // then signIn still runs.
        addSubscription(imported.subscribe(ignored -> signIn(), error -> {
            errorHandler.showError(error);
            signIn();
        }));
    }

    private void signIn() {
        String user = preferences.getUser();
        String password = preferences.getPassword();
        // TextUtils.isEmpty treats null as empty, so missing credentials also lead to login. When
        // already signed in, nothing is done.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            view.navigateToLogin();
        } else if (!readyCloudClient.isLoggedIn()) {
            // Cached content shows meanwhile; the server's follows once signed in.
            addSubscription(readyCloudClient.login(user, password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ok -> view.refreshContent(), errorHandler::showError));
        }
    }

    @Override
    public void logoutClicked() {
        // Credentials and backup are turned off before the server call, so they stay off even if
        // logout fails.
        preferences.clearCredentials();
        backupManager.enable(false);
        // The cache is cleared only after logout succeeds. On any error, neither the cache clear
        // nor the navigation happens.
        addSubscription(readyCloudClient.logout()
                .flatMap(ok -> cacheManager.clear())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> view.navigateToLogin(), errorHandler::showError));
    }
}
