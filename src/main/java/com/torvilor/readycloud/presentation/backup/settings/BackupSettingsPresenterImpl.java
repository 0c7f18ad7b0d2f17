/*
 * Drives the backup settings view from stored preferences and the backup manager. Each onStart
 * registers for shared preference changes and pushes the destination, album selection and access
 * state to the view, and onStop unregisters. The cached accessDenied flag, set from the manager's
 * state stream, lets the synchronous enable-toggle check ask for permission instead of accepting
 * the change. Folder and album results are written through to the manager and the preferences, and
 * then the matching summary is refreshed.
 */
package com.torvilor.readycloud.presentation.backup.settings;

import android.content.SharedPreferences;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.domain.interactors.GetBackupDestination;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Set;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class BackupSettingsPresenterImpl extends BasePresenter<BackupSettingsView> implements BackupSettingsPresenter,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private final Preferences preferences;

    private final BackupManager backupManager;

    private final GetBackupDestination getBackupDestination;

    /**
     * Holds the latest manager state. It stays false until the first state arrives, so an early
     * toggle is accepted.
     */
    private boolean accessDenied;

    @Inject
    BackupSettingsPresenterImpl(ErrorHandler errorHandler,
                                Preferences preferences, BackupManager backupManager, GetBackupDestination getBackupDestination) {
        super(errorHandler);
        this.preferences = preferences;
        this.backupManager = backupManager;
        this.getBackupDestination = getBackupDestination;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is paired with the unregister call in onStop, so preference changes reach the
        // presenter only while the screen is started.
        preferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        showBackupDestination();
        showAlbumsToBackup();
        updateState();
    }

    private void updateState() {
        addSubscription(backupManager.getState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    // Any state other than AccessDenied clears both the flag and the warning.
                    if (state == BackupManager.State.AccessDenied) {
                        accessDenied = true;
                        view.showAccessDeniedWarning(true);
                    } else {
                        accessDenied = false;
                        view.showAccessDeniedWarning(false);
                    }
                }, errorHandler::showError));
    }

    @Override
    public void onStop() {
        super.onStop();
        preferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case Preferences.PREF_BACKUP_ENABLED:
                // Turning backup on with no destination sends the user to the folder picker.
                // Turning it off, or on when a destination is already set, only refreshes the
                // summary. Other keys are ignored.
                if (preferences.isBackupEnabled() && !backupManager.isDestinationSpecified()) {
                    view.navigateToFolderSelect();
                } else {
                    showBackupDestination();
                }
                break;
        }
    }

    private void showBackupDestination() {
        // The destination arrives as a pair of device and path. On error both are passed as null,
        // so the view shows placeholders.
        addSubscription(getBackupDestination.execute().subscribe(pair -> view.showBackupDestination(pair.first.getAlias(), pair.second),
                e -> view.showBackupDestination(null, null)));
    }

    @Override
    public void folderSelected(long deviceId, String path) {
        backupManager.setBackupFolder(deviceId, path);
        showBackupDestination();
    }

    @Override
    public String[] getAlbumsToBackup() {
        Set<String> albums = preferences.getAlbumsToBackup();
        // Never returns null: with no stored selection, the dialog gets an empty array.
        return albums == null ? new String[0] : albums.toArray(new String[albums.size()]);
    }

    @Override
    public String[] getAllAlbums() {
        return backupManager.getAlbums();
    }

    @Override
    public void albumsToBackupUpdated(boolean cameraOnlyBackup, ArrayList<String> albumsToBackup) {
        preferences.setCameraOnlyBackup(cameraOnlyBackup);
        // Both preferences are written before the summary is refreshed, and the manager rescans
        // last.
        preferences.setAlbumsToBackup(albumsToBackup);
        showAlbumsToBackup();
        backupManager.rescan();
    }

    @Override
    public boolean onEnableBackupClick() {
        // Returning false rejects the enable toggle and requests permission instead. After a
        // grant, the user must press the toggle again.
        if (accessDenied) {
            view.requestAccessPermissions();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onEnableBackupInBackgroundClick() {
        // Background backup can be switched only while backup itself is enabled.
        if (preferences.isBackupEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void accessGranted(boolean granted) {
        // A refusal leaves accessDenied set, so the next tap on enable asks for permission again.
        if (granted) {
            accessDenied = false;
            view.showAccessDeniedWarning(false);
        }
    }

    private void showAlbumsToBackup() {
        // Camera-only mode reaches the view as null, not as an album set.
        if (preferences.getCameraOnlyBackup()) {
            view.showAlbumsToBackup(null);
        } else {
            view.showAlbumsToBackup(preferences.getAlbumsToBackup());
        }
    }
}
