/*
 * Shows the photo-backup settings screen and keeps the backup switch, the backup folder and the
 * cellular-data option in step with Preferences and BackupManager. Turning the switch off clears
 * the backup URL. Turning it on runs the folder preference's click handler, which opens
 * MainActivity in folder-choosing mode. The chosen URL comes back through onActivityResult, where
 * it is saved, shown as the folder summary and passed to BackupManager.setup. Between onCreate and
 * onDestroy the fragment also listens for shared-preference changes, re-syncing the switch and
 * re-running setup when the backup URL or the cellular setting changes.
 */
package com.torvilor.readycloud;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvilor.MultilineSwitchPreference;
import com.torvilor.readycloud.model.BackupManager;

/**
 * Fragments to change settings for photos backup
 */
public class PhotosBackupSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener{
	private SharedPreferences prefs;
	private MultilineSwitchPreference pbPref;
	public static final String TAG = "PhotosBackupSettingsFragment";
	private Preference bFolder;
	/**
	 * initialize view of fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.preferences_layout, null, false);
	}
	/**
	 * initialize settings of fragment
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.photo_backup_preferences);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// Photo backup on/off switch
		pbPref = (MultilineSwitchPreference) findPreference("Photos_Backup");
		pbPref.setChecked(Preferences.getPhotosBackup());
		pbPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference pref, Object newValue) {
				// The returned value decides whether the toggle is accepted: true only when
				// switching off. When switching on, the change is rejected, and the switch is
				// later re-checked from Preferences.getPhotosBackup() in onSharedPreferenceChanged
				// once a folder URL is stored.
				boolean checkUrl = false;

				if(!(Boolean)newValue) {
					Preferences.setBackupUrl(null);
					checkUrl = true;
				} else { //manually invoke folder select click
					// bFolder and its click listener are assigned further down in onCreate; this
					// runs only when the user toggles, after both exist.
					bFolder.getOnPreferenceClickListener().onPreferenceClick(bFolder);
				}

				return checkUrl;
			}
		});

        // Refreshes the album-selection summary each time the screen is created.
        ContentForBackupDialogPreference coPrefs = (ContentForBackupDialogPreference) findPreference("backupAlbums");
        coPrefs.updateSummary();

		// The folder preference is keyed by Preferences.BACKUP_URL, so saving a new URL also fires
		// onSharedPreferenceChanged below.
		bFolder = findPreference(Preferences.BACKUP_URL);
		bFolder.setLayoutResource(R.layout.preference_backup_folder);

        // Invoke browse from settings button
        bFolder.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent i = new Intent(PhotosBackupSettingsFragment.this.getActivity(), MainActivity.class);
				i.putExtra(MainActivity.CHOOSE_FOLDER, true);
				// The chosen folder comes back in onActivityResult under this same request code.
				startActivityForResult(i, PhotosBrowserFragment.BROWSE_FOR_FOLDER_REQUEST_CODE);
				return true;
			}
		});

		// Paired with the unregister call in onDestroy, so the listener lives exactly as long as
		// the fragment.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		((MainActivity)getActivity()).onFragmentActivated(null, getString(R.string.pb_settings), false, getPrefListView(), null);
	}

    /**
     * getView() is non-null only after onCreateView has run, so this is safe from onResume onward.
     */
    private ListView getPrefListView() {
        return (ListView) getView().findViewById(android.R.id.list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PhotosBrowserFragment.BROWSE_FOR_FOLDER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The folder chooser returns the URL in an extra that reuses the CHOOSE_FOLDER
                    // key.
                    String smbUrl = data.getStringExtra(MainActivity.CHOOSE_FOLDER);
                    Preferences.setBackupUrl(smbUrl);
                    bFolder.setSummary(smbUrl);
                    BackupManager.setup(smbUrl, Preferences.useCellularData());
                }
                break;
        }
    	super.onActivityResult(requestCode, resultCode, data);
    }

	/* (non-Javadoc)
	 * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences, java.lang.String)
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    	// The backup URL changes either from the switch (set to null) or from a folder result (set
    	// to the chosen URL).
    	if (Preferences.BACKUP_URL.equals(key)) {
    		//if we have turned on photobackup
    		if( Preferences.getPhotosBackup() ){
    			Log.d("Preference changed!", "true");
    			//if we dont have a path, set one
    			if( prefs.getString(Preferences.BACKUP_URL, null) == null ){
    				Intent i = new Intent(getActivity(), MainActivity.class);
    				i.putExtra(MainActivity.CHOOSE_FOLDER, true);
    				startActivityForResult(i, PhotosBrowserFragment.BROWSE_FOR_FOLDER_REQUEST_CODE);
    			}
    		}
    		// Re-syncs the switch here because turning it on was rejected in the switch's change
    		// listener.
    		pbPref.setChecked(Preferences.getPhotosBackup());
    		BackupManager.setup(Preferences.getBackupUrl(), Preferences.useCellularData());
    	}

        if (Preferences.USE_CELLULAR_DATA.equals(key)) {
            boolean val = sharedPreferences.getBoolean(key, false);
            Preference pwarning = findPreference("warningCellularData");
            if (val) {
                pwarning.setTitle(R.string.enable_cellular_data_tip);
            } else {
                // An empty title hides the cellular-data warning while cellular uploads are off.
                pwarning.setTitle("");
            }
            BackupManager.setup(Preferences.getBackupUrl(), Preferences.useCellularData());
        }
    }
}
