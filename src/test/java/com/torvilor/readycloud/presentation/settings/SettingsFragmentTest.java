package com.torvilor.readycloud.presentation.settings;

import static com.torvilor.readycloud.testing.StandInServer.EMAIL;
import static com.torvilor.readycloud.testing.StandInServer.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;

import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.testing.BoundServiceApplication;
import com.torvilor.readycloud.testing.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The settings screen: clearing the cache and choosing its size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoundServiceApplication.class)
public class SettingsFragmentTest {
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new SettingsFragment();
        // commitNow adds the fragment at once, so its preferences exist before a test looks them
        // up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void clearCacheRemovesDownloadedFilesAndSaysSo() throws Exception {
        StandInServer.get();
        // The app component's client, so the file lands in the cache the fragment clears.
        ReadyCloudClient client = App.getComponent().readyCloudClient();
        client.login(EMAIL, PASSWORD).toBlocking().single();
        long id = client.updateDevices().toBlocking().single().get(0).getReadyCloudId();
        // last() blocks until the download completes.
        client.downloadFile(id, "/data/Documents/hello.txt").toBlocking().last();
        // Downloads sit under Download/<device id>/<remote path>; id 7 gives
        // Download/7/data/Documents/hello.txt.
        File local = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Download/" + id + "/data/Documents/hello.txt");
        assertTrue(local.exists());

        fragment.findPreference(SettingsView.CLEAR_CACHE_PREFERENCE).performClick();

        // Checked with no looper run, so the click removes the file before returning.
        assertFalse(local.exists());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenCacheSizeIsStoredAndShown() {
        ListPreference cacheSize = (ListPreference) fragment.findPreference(Preferences.PREF_CACHE_SIZE);
        assertEquals("1024 MB", cacheSize.getSummary());

        cacheSize.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 512 MB
        // The stored value and the summary are checked only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(512, new Preferences(RuntimeEnvironment.getApplication()).getCacheSizeMB());
        assertEquals("512 MB", cacheSize.getSummary());
    }
}
