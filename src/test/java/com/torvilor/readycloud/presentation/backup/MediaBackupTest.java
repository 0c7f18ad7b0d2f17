package com.torvilor.readycloud.presentation.backup;

import static com.torvilor.readycloud.testing.StandInServer.EMAIL;
import static com.torvilor.readycloud.testing.StandInServer.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.backup.BackupManager;
import com.torvilor.readycloud.data.backup.MediaData;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.BaseNavigationFragment;
import com.torvilor.readycloud.presentation.browsing.FolderFragment;
import com.torvilor.readycloud.presentation.model.FileVO;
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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** Media backup, the folder picker and uploads of shared files, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoundServiceApplication.class)
public class MediaBackupTest {
    private Application app;
    private long deviceId;

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric's network is a mobile one.
        new Preferences(app).setUseCellularData(true);
        new Preferences(app).storeCredentials(EMAIL, PASSWORD);
        App.getComponent().readyCloudClient().login(EMAIL, PASSWORD).toBlocking().single();
        deviceId = App.getComponent().readyCloudClient().updateDevices().toBlocking().single().get(0).getReadyCloudId();
    }

    @Test
    public void enablingBackupWithADestinationUploadsThePhotosAndListsThem() throws Exception {
        File photo = putInMediaStore("IMG_1.jpg", true);
        File missing = putInMediaStore("IMG_2.jpg", false);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        MediaBackupFragment fragment = MediaBackupFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Backup is off and has no destination: the button opens the folder picker.
        fragment.getView().findViewById(R.id.action_button).performClick();
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectBackupFolderActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(SelectBackupFolderActivity.DEVICE_ID, deviceId)
                .putExtra(SelectBackupFolderActivity.PATH, "/data/Photos"));

        ListView list = fragment.getView().findViewById(R.id.list);
        File uploaded = new File(StandInServer.share("Photos"), photo.getName());
        await(() -> uploaded.exists() && listed(list).contains(photo.getPath()));
        assertEquals(R.string.backup_group_today, list.getAdapter().getItem(0));
        assertFalse(listed(list).contains(missing.getPath()));
        assertFalse(new File(StandInServer.share("Photos"), missing.getName()).exists());
    }

    @Test
    public void chosenAlbumsUploadIntoAFolderPerAlbum() throws Exception {
        Preferences preferences = new Preferences(app);
        preferences.setCameraOnlyBackup(false);
        preferences.setAlbumsToBackup(new ArrayList<>(Collections.singletonList("Camera")));
        File photo = putInMediaStore("IMG_ALBUM.jpg", true);
        BackupManager backup = App.getComponent().backupManager();
        backup.setBackupFolder(deviceId, "/data/Photos");
        backup.enable(true);
        File uploaded = new File(StandInServer.share("Photos"), "Camera/" + photo.getName());
        await(uploaded::exists);
    }

    @Test
    public void mediaListenersHearOfAScanOnTheMainThreadUntilRemoved() throws Exception {
        BackupManager backup = App.getComponent().backupManager();
        List<Boolean> onMainThread = Collections.synchronizedList(new ArrayList<>());
        List<Integer> heardAfterRemoval = Collections.synchronizedList(new ArrayList<>());
        BackupManager.MediaListener removed = heardAfterRemoval::add;
        backup.addMediaListener(count -> onMainThread.add(Looper.myLooper() == Looper.getMainLooper()));
        backup.addMediaListener(removed);
        backup.removeMediaListener(removed);
        backup.rescan();
        await(() -> !onMainThread.isEmpty());
        assertFalse(onMainThread.contains(false));
        assertTrue(heardAfterRemoval.isEmpty());
    }

    @Test
    public void pickerCreatesAFolderAndReturnsItAsTheDestination() throws Exception {
        SelectBackupFolderActivity picker = pickerInPhotos(new Intent());
        shadowOf(picker).clickMenuItem(R.id.menu_create_folder);
        idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.folder_name)).setText("Backups");
        dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        File created = new File(StandInServer.share("Photos"), "Backups");
        await(() -> created.isDirectory() && !dialog.isShowing());

        click(picker, "Backups");
        await(() -> "/data/Photos/Backups".equals(((FolderFragment) picker.getActiveFragment()).getPath()));
        picker.findViewById(R.id.select_folder_button).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(deviceId, result.getLongExtra(SelectBackupFolderActivity.DEVICE_ID, 0));
        assertEquals("/data/Photos/Backups", result.getStringExtra(SelectBackupFolderActivity.PATH));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void sharedFileUploadsIntoTheChosenFolder() throws Exception {
        File shared = File.createTempFile("shared", ".txt");
        Files.write(shared.toPath(), "shared from another app".getBytes(StandardCharsets.UTF_8));
        SelectBackupFolderActivity picker = pickerInPhotos(new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared)));
        picker.findViewById(R.id.select_folder_button).performClick();
        File uploaded = new File(StandInServer.share("Photos"), shared.getName());
        await(uploaded::exists);
        assertEquals("shared from another app", new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sharedContentWithoutAFilePathUploadsItsStream() throws Exception {
        Robolectric.setupContentProvider(NoPathProvider.class, "nopath");
        Uri note = Uri.parse("content://nopath/note.txt");
        shadowOf(app.getContentResolver()).registerInputStream(note, new ByteArrayInputStream(NoPathProvider.CONTENT));
        SelectBackupFolderActivity picker = pickerInPhotos(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, note));
        picker.findViewById(R.id.select_folder_button).performClick();
        File uploaded = new File(StandInServer.share("Photos"), "note.txt");
        await(uploaded::exists);
        assertEquals("from a provider", new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.UTF_8));
    }

    /** Describes its item by a name and a size, with no DATA column. */
    public static class NoPathProvider extends ContentProvider {
        private static final byte[] CONTENT = "from a provider".getBytes(StandardCharsets.UTF_8);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), CONTENT.length});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "text/plain"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void cancelFromTheNotificationStopsTheUpload() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        InputStream stalled = new InputStream() {
            @Override
            public int read() {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
                return -1;
            }
        };
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        App.getComponent().transfersManager().uploadStream(stalled, "stalled.bin", 1000, "application/octet-stream", 0, deviceId, "/data/Photos");
        Notification progress = shadowOf(notifications).getAllNotifications().get(0);

        // A cancel that names no upload leaves the upload alone.
        app.sendBroadcast(new Intent("com.readycloud.action.CANCEL_UPLOAD_"));
        idle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        progress.actions[0].actionIntent.send();
        idle();
        release.countDown();

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        Thread.sleep(500);
        assertFalse(new File(StandInServer.share("Photos"), "stalled.bin").exists());
    }

    @Test
    public void uploadWhoseStreamFailsIsNotStoredAsDone() throws Exception {
        InputStream failing = new InputStream() {
            private int left = 10;

            @Override
            public int read() throws IOException {
                if (left-- > 0) {
                    return 'x';
                }
                throw new IOException("source gone");
            }
        };
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        File uploaded = new File(StandInServer.share("Photos"), "broken.bin");
        // A stream of unknown size.
        App.getComponent().transfersManager().uploadStream(failing, "broken.bin", -1, "application/octet-stream", 0, deviceId, "/data/Photos");
        await(() -> shadowOf(notifications).getAllNotifications().isEmpty() || uploaded.exists());
        assertFalse(uploaded.exists());
    }

    /** The files of the media the screen lists as uploaded. */
    private static Set<String> listed(ListView list) {
        Set<String> paths = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof List) {
                for (Object media : (List<?>) list.getAdapter().getItem(i)) {
                    paths.add(((MediaData) media).getFilePath());
                }
            }
        }
        return paths;
    }

    /** Opens the picker (with the given intent) and walks to the device's share Photos. */
    private SelectBackupFolderActivity pickerInPhotos(Intent intent) throws Exception {
        SelectBackupFolderActivity picker = Robolectric.buildActivity(SelectBackupFolderActivity.class, intent).setup().get();
        click(picker, StandInServer.DEVICE);
        click(picker, "Photos");
        await(() -> picker.getActiveFragment() instanceof FolderFragment);
        return picker;
    }

    /** Taps the row of the current level that shows the text, once the level has listed it. */
    private static void click(SelectBackupFolderActivity picker, String text) throws Exception {
        int[] position = {-1};
        BaseNavigationFragment[] level = {null};
        await(() -> {
            level[0] = picker.getActiveFragment();
            ListAdapter adapter = level[0] == null || level[0].getView() == null ? null : level[0].getListAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (text.equals(item instanceof FileVO ? ((FileVO) item).getName() : String.valueOf(item))) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        ListView list = level[0].getListView();
        list.performItemClick(list.getAdapter().getView(position[0], null, list), position[0], position[0]);
        idle();
    }

    /** Puts a photo in the media store's Camera album; its file, written or left missing. */
    private File putInMediaStore(String name, boolean written) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ContentValues bucket = new ContentValues();
        bucket.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        // The fake media store files every photo in its top folder's album.
        app.getContentResolver().update(uri, bucket, null, null);
        File file;
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        if (written) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "jpeg".getBytes(StandardCharsets.UTF_8));
        } else {
            file.delete();
        }
        app.getContentResolver().notifyChange(uri, null);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 30 s, the main looper's clock keeping pace (the app retries a failed upload after 10 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
