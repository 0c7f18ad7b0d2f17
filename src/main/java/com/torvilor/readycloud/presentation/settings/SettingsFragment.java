package com.torvilor.readycloud;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.torvilor.readycloud.model.Model;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Settings screen. Preference keys must match those in R.xml.preferences, and the cache-size entry
 * uses Preferences.CACHE_SIZE as its key so it shares storage with Preferences.
 */
public class SettingsFragment extends PreferenceFragment {

	public final static String PHOTOS_BACKUP_PREFERENCE = "PhotosBackup";
	public final static String USERNAME_PREFERENCE = "User";
	public final static String SEND_LOG_PREFERENCE = "SendLog";
	public final static String CLEAR_CACHE_PREFERENCE = "ClearCache";
    public static final int REQUEST_CODE_SEND_LOG = 1;

    private static final String TAG = "SettingsFragment";

    private ListPreference cacheSizePref;

	private Preference userPref;
	private Preference pbPref;
	private Preference clearCachePref;

	private PreferenceClickListener prefClickListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.preferences_layout, null, false);
    	
        return view;
    }
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before the findPreference calls below, which return null otherwise.
        addPreferencesFromResource(R.xml.preferences);
        
        prefClickListener = new PreferenceClickListener();
        
        userPref = findPreference(USERNAME_PREFERENCE);
        userPref.setOnPreferenceClickListener(prefClickListener);

        pbPref = findPreference(PHOTOS_BACKUP_PREFERENCE);
        pbPref.setOnPreferenceClickListener(prefClickListener);

        clearCachePref = findPreference(CLEAR_CACHE_PREFERENCE);
        clearCachePref.setOnPreferenceClickListener(prefClickListener);

		if (Preferences.getPhotosBackup()) {
			pbPref.setSummary(getString(R.string.on));
		} else {
			pbPref.setSummary(getString(R.string.off));
		}

        cacheSizePref = (ListPreference) findPreference(Preferences.CACHE_SIZE);
        // Seeded from Model, not from the stored preference, so the list shows the size Model is
        // actually using.
        cacheSizePref.setValue(String.valueOf(Model.getCacheSizeMB()));
        cacheSizePref.setSummary(Model.getCacheSizeMB() + " MB");

		cacheSizePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
					Object newValue) {
				Log.d("SettingsActivity", "Cache size - " + newValue);
                // List values are strings, so newValue is parsed. Returning true lets the
                // framework persist it under CACHE_SIZE too.
                Model.setCacheSizeMB(Integer.valueOf(newValue.toString()));
				preference.setSummary(newValue + " MB");
				return true;
			}
		});

		try {
			Preference versionPref = findPreference("Version");
			versionPref.setSummary(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {

		}

        // The send-log entry is always removed from the screen, so its click branch is unreachable
        // from this UI.
        Preference logPref = getPreferenceScreen().findPreference(SEND_LOG_PREFERENCE);
        PreferenceCategory prefCat = (PreferenceCategory) getPreferenceScreen().findPreference("SUPPORT");
        prefCat.removePreference(logPref);

        userPref.setSummary(Preferences.getUser());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
    	super.onResume();

    	((MainActivity) getActivity()).onFragmentActivated(null, getString(R.string.settings), false, findListView(), null);
        if (Preferences.getPhotosBackup()) {
            pbPref.setSummary(getString(R.string.on));
        } else {
            pbPref.setSummary(getString(R.string.off));
        }
    }

    private void copyFile(String src, String dst) throws IOException {
        InputStream is = new FileInputStream(src);
        OutputStream os = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of stream. A 0 return would also end the copy.
        while ((len = is.read(buf)) > 0) {
            os.write(buf, 0, len);
        }
        is.close();
        os.close();
    }

    private class PreferenceClickListener implements Preference.OnPreferenceClickListener {
        @Override
        public boolean onPreferenceClick(Preference source) {
            Activity act = getActivity();
            if (USERNAME_PREFERENCE.equals(source.getKey())) {
                ((MainActivity) act).startLoginActivity();
            } else if (PHOTOS_BACKUP_PREFERENCE.equals(source.getKey())) {
                // Added to the back stack, so Back returns to these settings, where onResume
                // refreshes the backup summary.
                getFragmentManager()
                        .beginTransaction()
                        .addToBackStack("PhotosBackupSettingsFragment")
                        .replace(R.id.frgmCont, new PhotosBackupSettingsFragment(), "PhotosBackupSettingsFragment")
                        .commit();
            } else if (CLEAR_CACHE_PREFERENCE.equals(source.getKey())) {
                ImageLoader.getInstance().clearDiskCache();

                Model.clearCache();

                Toast.makeText(act, getString(R.string.cache_cleared), Toast.LENGTH_SHORT).show();
            } else if (SEND_LOG_PREFERENCE.equals(source.getKey())) {

            	try {
                    Activity activity = getActivity();
                    String srcPath = activity.getFilesDir().getAbsolutePath() + "/ReadyCLOUD.log";
                    String dstPath = activity.getExternalCacheDir() + "/ReadyCLOUD.log";
                    // The log is locked during the copy so the native writer does not change it
                    // mid-read. An exception from copyFile skips unlockLog.
                    Model.lockLog();
                    copyFile(srcPath, dstPath);
                    Model.unlockLog();

                    //Send file by email
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "ReadyCLOUD Android log");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + dstPath));
                    intent.putExtra(Intent.EXTRA_TEXT, "User: " + Preferences.getUser());

                    intent.setData(Uri.parse("mailto:log-reports@mail.example"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivityForResult(intent, REQUEST_CODE_SEND_LOG);
                    activity.finish();
            	} catch (Exception e) {
            		System.out.println("is exception raises during sending mail" + e);
            	}
            }
            // false leaves the framework's default click handling in place after the custom
            // action.
            return false;
        }
    }

    private ListView findListView() {
        return (ListView) getView().findViewById(android.R.id.list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SEND_LOG:
                // The log is cleared after any result from the mail activity, including a cancel.
                Model.clearLog();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
