/*
 * Preference screen built from XML that forwards user actions to an injected SettingsPresenter and
 * shows what the presenter sends back. Clear-cache clicks and cache-size changes go to the
 * presenter, which answers through showCacheClearedNotification and setCacheSize. The presenter is
 * injected in onCreate and attached in onViewCreated, and onStart and onStop are passed on to it.
 */
package com.torvilor.readycloud.presentation.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.Toast;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.other.App;

import javax.inject.Inject;

/**
 * Settings screen. Preference keys must match those in R.xml.preferences, and the cache-size entry
 * uses Preferences.PREF_CACHE_SIZE as its key so it shares storage with Preferences.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements SettingsView {

    /**
     * Null until onCreate injects it; the preference listeners call it only on user action, after
     * injection.
     */
    @Inject
    SettingsPresenter presenter;

    private ListPreference cacheSizePref;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);

        findPreference(CLEAR_CACHE_PREFERENCE).setOnPreferenceClickListener(source -> {
            presenter.clickedOnPreference(source.getKey());
            // Returning false leaves the click unhandled, so the default preference click handling
            // still runs.
            return false;
        });

        cacheSizePref = (ListPreference) findPreference(Preferences.PREF_CACHE_SIZE);
        cacheSizePref.setOnPreferenceChangeListener((preference, newValue) -> {
            // List values are strings, so newValue is parsed. Returning true lets the
            // framework persist it under PREF_CACHE_SIZE too.
            presenter.cacheSizeChanged(Integer.valueOf(newValue.toString()));
            return true;
        });

        try {
            Preference versionPref = findPreference("Version");
            // The summary shows the app versionName; if the package lookup fails, the summary
            // stays unset.
            versionPref.setSummary(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate, which builds the preferences, so the presenter is not
        // used while the screen is built.
        App.getComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void showCacheClearedNotification() {
        Toast.makeText(getActivity(), getString(R.string.cache_cleared), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setCacheSize(long sizeMB) {
        // setValue persists the string and does not call the change listener, so this does not
        // reach the presenter again; for example, 512 is stored as "512".
        cacheSizePref.setValue(String.valueOf(sizeMB));
        cacheSizePref.setSummary(getString(R.string.cache_size_summary, sizeMB));
    }
}
