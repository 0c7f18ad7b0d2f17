/*
 * Shows the backup preferences from backup_preferences and acts as the view for an injected
 * BackupSettingsPresenter. The presenter is injected in onCreate, attached in onViewCreated, and
 * told of onStart and onStop. Preference listeners forward toggle changes to it and keep or reject
 * them by its answer. Results come back through onActivityResult under two request codes, one from
 * the folder picker and one from the album dialog. Each result goes to the presenter, which calls
 * the show methods here to update the summaries.
 */
package com.torvilor.readycloud.presentation.backup.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.BaseActivity;
import com.torvilor.readycloud.presentation.backup.SelectBackupFolderActivity;
import com.torvilor.readycloud.presentation.views.ContentForBackupDialogPreference;
import com.torvilor.readycloud.presentation.views.DialogContentForBackupCompat;

import java.util.Set;

import javax.inject.Inject;

public class BackupSettingsFragment extends PreferenceFragmentCompat implements BackupSettingsView {

    /**
     * onActivityResult switches on these codes: the first tags the folder picker launch and the
     * second the album dialog, so they must differ.
     */
    private static final int REQUEST_BACKUP_FOLDER = 1001;
    private static final int REQUEST_ALBUMS_TO_BACKUP = 1002;


    @Inject
    BackupSettingsPresenter presenter;

    private Preference backupEnabledPref;
    private Preference backupInBackgroundPref;
    private Preference backupDestPref;
    private Preference cameraOnlyBackupPref;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.backup_preferences);

        backupDestPref = findPreference("backup_destination");
        // A tap on the destination always opens the folder picker, and returning true marks the
        // click as handled.
        backupDestPref.setOnPreferenceClickListener(preference -> {
            navigateToFolderSelect();
            return true;
        });
        cameraOnlyBackupPref = findPreference(Preferences.PREF_BACKUP_ONLY_CAMERA);
        backupInBackgroundPref = findPreference(Preferences.PREF_BACKUP_IN_BACKGROUND);
        backupEnabledPref = findPreference(Preferences.PREF_BACKUP_ENABLED);
        // The listener's return value decides whether the new checked state is stored, so false
        // from the presenter keeps the old value. The background toggle below works the same way.
        backupEnabledPref.setOnPreferenceChangeListener((preference, newValue) -> presenter.onEnableBackupClick());
        backupInBackgroundPref.setOnPreferenceChangeListener((preference, newValue) -> presenter.onEnableBackupInBackgroundClick());
    }

    protected BackupSettingsPresenter getPresenter() {
        return presenter;
    }

    protected void injectFields() {
        App.getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, which is where PreferenceFragmentCompat calls
        // onCreatePreferences. The lambdas read the presenter field only when they fire, so being
        // set up before injection does no harm.
        injectFields();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getPresenter() != null) {
            // The presenter's onStart pushes summaries into the preferences found in
            // onCreatePreferences, so it is attached only once they exist.
            getPresenter().attachView(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getPresenter() != null) {
            getPresenter().onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    public void showBackupDestination(String devAlias, String path) {
        // A missing alias or path is shown as "-". The presenter passes null for both when loading
        // the destination fails.
        backupDestPref.setSummary(getString(R.string.backup_destionation_templ,
                devAlias == null ? "-" : devAlias,
                path == null ? "-" : path));
    }

    @Override
    public void navigateToFolderSelect() {
        Intent intent = new Intent(getActivity(), SelectBackupFolderActivity.class);
        startActivityForResult(intent, REQUEST_BACKUP_FOLDER);
    }

    @Override
    public void showAlbumsToBackup(Set<String> albums) {
        // Null means camera-only backup, which the presenter sends when that flag is on. An empty
        // set means no albums are picked.
        if (albums == null) {
            cameraOnlyBackupPref.setSummary(R.string.only_camera_backup);
            return;
        }
        if (albums.isEmpty()) {
            cameraOnlyBackupPref.setSummary(R.string.no_albums_to_backup);
            return;
        }
        // Joins the names with ", " in the set's order, so {Camera, Trips} gives "Camera, Trips".
        StringBuilder builder = new StringBuilder();
        for (String albumName : albums) {
            if (builder.length() == 0) {
                builder = new StringBuilder(albumName);
            } else {
                builder.append(", ");
                builder.append(albumName);
            }
        }
        cameraOnlyBackupPref.setSummary(builder.toString());
    }

    @Override
    public void showAccessDeniedWarning(boolean show) {
        if (show) {
            backupEnabledPref.setSummary(R.string.media_access_denied_please_click);
        } else {
            // An empty summary clears the warning once access is available again.
            backupEnabledPref.setSummary("");
        }
    }

    /**
     * Asks the host activity for storage permission and passes the outcome to the presenter. The
     * host must be a BaseActivity for the cast to succeed.
     */
    @Override
    public void requestAccessPermissions() {
        ((BaseActivity) getActivity()).checkExternalStoragePermission(granted -> presenter.accessGranted(granted));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BACKUP_FOLDER:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // A pick is applied only on RESULT_OK. A missing device id extra reads as 0.
                    presenter.folderSelected(data.getLongExtra(SelectBackupFolderActivity.DEVICE_ID, 0), data.getStringExtra(SelectBackupFolderActivity.PATH));
                }
                break;

            case REQUEST_ALBUMS_TO_BACKUP:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // A missing camera-only extra defaults to true.
                    presenter.albumsToBackupUpdated(data.getBooleanExtra(Preferences.PREF_BACKUP_ONLY_CAMERA, true),
                            data.getStringArrayListExtra(DialogContentForBackupCompat.ARG_ALBUMS_TO_BACKUP));
                }
                break;

        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof ContentForBackupDialogPreference) {
            // Album choice uses a custom dialog seeded with every album and the current selection.
            // Its target request code matches the case in onActivityResult. Other preference types
            // use the default dialog.
            DialogFragment dialogFragment = DialogContentForBackupCompat.newInstance(preference.getKey(), presenter.getAllAlbums(), presenter.getAlbumsToBackup());
            dialogFragment.setTargetFragment(this, REQUEST_ALBUMS_TO_BACKUP);
            dialogFragment.show(getFragmentManager(), null);
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }
}
