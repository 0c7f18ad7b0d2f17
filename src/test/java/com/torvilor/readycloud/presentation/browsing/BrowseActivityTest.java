package com.torvilor.readycloud.presentation.browsing;

import static com.torvilor.readycloud.testing.StandInServer.DEVICE;
import static com.torvilor.readycloud.testing.StandInServer.EMAIL;
import static com.torvilor.readycloud.testing.StandInServer.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.BaseNavigationFragment;
import com.torvilor.readycloud.presentation.login.LoginActivity;
import com.torvilor.readycloud.presentation.model.DeviceVO;
import com.torvilor.readycloud.presentation.model.FileVO;
import com.torvilor.readycloud.presentation.model.ShareVO;
import com.torvilor.readycloud.testing.BoundServiceApplication;
import com.torvilor.readycloud.testing.StandInServer;
import com.torvilor.standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen against the cloud/device stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoundServiceApplication.class)
public class BrowseActivityTest {
    private StandIn standIn;
    private Context context;

    @Before
    public void setUp() throws Exception {
        standIn = StandInServer.get();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls for up to 30 s, running queued main-looper work before each check so posted UI updates
     * land. The condition is checked once more after the deadline, so a late success still passes.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Credentials are stored before the activity is built, so it starts signed in instead of
     * sending the user to login.
     */
    private BrowseActivity signedIn(String email, String password) {
        new Preferences(context).storeCredentials(email, password);
        return Robolectric.buildActivity(BrowseActivity.class).setup().get();
    }

    /** The account's device aliases as the stand-in reports them, sorted as the list shows them. */
    private static List<String> standInDevices(String email) {
        ReadyCloudClient client = StandInServer.newClient();
        client.login(email, PASSWORD).toBlocking().single();
        List<String> aliases = new ArrayList<>();
        for (Device device : client.updateDevices().toBlocking().single()) {
            aliases.add(device.getAlias());
        }
        Collections.sort(aliases);
        return aliases;
    }

    private static List<String> names(BaseNavigationFragment fragment) {
        List<String> names = new ArrayList<>();
        // A missing fragment or adapter yields an empty list instead of throwing.
        ListAdapter adapter = fragment == null ? null : fragment.getListAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Any item that is neither a device nor a share is cast to FileVO. Another type would
            // throw ClassCastException.
            names.add(item instanceof DeviceVO ? ((DeviceVO) item).getAlias()
                    : item instanceof ShareVO ? ((ShareVO) item).getName() : ((FileVO) item).getName());
        }
        return names;
    }

    /** Waits for the level of the given type to list name, then taps it. */
    private static void open(BrowseActivity activity, Class<?> level, String name) throws InterruptedException {
        // Waits for the level type as well as the name, because the previous level's list can
        // still be active just after a tap.
        await(() -> level.isInstance(activity.getActiveFragment()) && names(activity.getActiveFragment()).contains(name));
        ListView list = activity.getActiveFragment().getListView();
        int position = names(activity.getActiveFragment()).indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void leadsToLoginWithoutUserThenListsTheDevices() throws Exception {
        // No credentials are stored here, so the activity starts login and finishes itself.
        BrowseActivity first = Robolectric.buildActivity(BrowseActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        BrowseActivity activity = signedIn(EMAIL, PASSWORD);
        List<String> devices = standInDevices(EMAIL);
        assertTrue(devices.contains(DEVICE));
        // Compares the whole list in order, not just whether it contains the device.
        await(() -> names(activity.getActiveFragment()).equals(devices));
    }

    @Test
    public void browsesDeviceShareFolderAndSubfolder() throws Exception {
        File sub = new File(StandInServer.share("Documents"), "sub");
        sub.mkdirs();
        Files.write(new File(sub, "b.txt").toPath(), new byte[3]);
        Files.write(new File(sub, "a.txt").toPath(), new byte[2]);
        new File(sub, "inner").mkdirs();

        BrowseActivity activity = signedIn(EMAIL, PASSWORD);
        open(activity, DevicesFragment.class, DEVICE);
        open(activity, SharesFragment.class, "Documents");
        open(activity, FolderFragment.class, "sub");
        await(() -> activity.getActiveFragment() instanceof FolderFragment
                && names(activity.getActiveFragment()).equals(Arrays.asList("inner", "a.txt", "b.txt")));
        assertEquals("sub", activity.getTitle().toString());
    }

    @Test
    public void removesADeviceAfterConfirmation() throws Exception {
        // A second account, so the device stays listed for the other tests' account.
        String email = "remover@example.com";
        App.getComponent().readyCloudClient().registerAccount(email, "Re", "Mover", PASSWORD).toBlocking().single();

        BrowseActivity activity = signedIn(email, PASSWORD);
        await(() -> names(activity.getActiveFragment()).contains(DEVICE));
        ListView list = activity.getActiveFragment().getListView();
        // Rows only have positions and a width after layout.
        await(() -> list.getChildCount() > 0 && list.getWidth() > 0);
        // Child views cover only the visible rows, so the adapter position is offset by the first
        // visible one.
        View row = list.getChildAt(names(activity.getActiveFragment()).indexOf(DEVICE) - list.getFirstVisiblePosition());
        // A finger drags the row to the left, then taps the strip that opened at its right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        // With a 480 px list: down at 470, moves at 450, 430 … 250, up at 240, a left drag of
        // about half the width.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        for (int x = list.getWidth() - 30; x > list.getWidth() / 2; x -= 20) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, list.getWidth() / 2f, y);
        // Lets the swipe settle so the delete strip is laid out before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View delete = row.findViewById(R.id.delete_button);
        assertTrue(delete.isShown());
        // Taps the middle of the strip, which sits at the row's right edge.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - delete.getWidth() / 2f, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - delete.getWidth() / 2f, y);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getActiveFragment().getFragmentManager().findFragmentByTag("remove_device");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        await(() -> !names(activity.getActiveFragment()).contains(DEVICE));
        assertFalse(standInDevices(email).contains(DEVICE));
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch and must not be used again.
        event.recycle();
    }

    @Test
    public void anOfflineDeviceShowsItsEmptyText() throws Exception {
        // Restored in finally, so the device is online again for the other tests even when this
        // one fails.
        standIn.setOnline(DEVICE, false);
        try {
            BrowseActivity activity = signedIn(EMAIL, PASSWORD);
            open(activity, DevicesFragment.class, DEVICE);
            await(() -> activity.getActiveFragment() instanceof SharesFragment
                    && context.getString(R.string.error_device_is_offline).contentEquals(
                    ((TextView) activity.getActiveFragment().getView().findViewById(R.id.empty_text)).getText()));
            assertTrue(names(activity.getActiveFragment()).isEmpty());
        } finally {
            standIn.setOnline(DEVICE, true);
        }
    }

    @Test
    public void importsTheOlderVersionsSettings() throws Exception {
        // The older version's settings: a string-valued "CacheSize" preference alongside a
        // readycloud.db file.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("CacheSize", "512").commit();
        File oldDb = new File(context.getFilesDir(), "readycloud.db");
        // createNewFile returns false if the file already exists, so this also checks the starting
        // state.
        assertTrue(oldDb.createNewFile());

        Robolectric.buildActivity(BrowseActivity.class).setup();
        Preferences preferences = new Preferences(context);
        // The import finishes after the activity is set up, hence the wait.
        await(() -> preferences.getCacheSizeMB() == 512);
        // After the import the old value reads as 0.
        assertEquals(0, preferences.getOldCacheSizeMB());
    }
}
