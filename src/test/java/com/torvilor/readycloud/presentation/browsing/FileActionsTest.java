package com.torvilor.readycloud.presentation.browsing;

import static com.torvilor.readycloud.testing.StandInServer.EMAIL;
import static com.torvilor.readycloud.testing.StandInServer.PASSWORD;
import static com.torvilor.readycloud.testing.StandInServer.share;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.image_view.ImagePagerActivity;
import com.torvilor.readycloud.testing.BoundServiceApplication;
import com.torvilor.readycloud.testing.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** File actions from a folder against the stand-in: download, delete, web link, image pager, open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoundServiceApplication.class)
public class FileActionsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ReadyCloudClient client;
    private Device device;
    private BrowseActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.get();
        new Preferences(context).storeCredentials(EMAIL, PASSWORD);
        client = App.getComponent().readyCloudClient();
        // Login must succeed before devices can be listed. The first device reported is the one
        // used throughout.
        assertTrue(client.login(EMAIL, PASSWORD).toBlocking().single());
        device = client.updateDevices().toBlocking().single().get(0);
        client.updateShares(device).toBlocking().single(); // caches the shares' root folders, as browsing does
    }

    /**
     * At most 1000 rounds of idle plus 10 ms sleep. An already-true condition returns without
     * idling the looper.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Asks the device for the folder on every call, so files written to the share during the test
     * are found. A missing name fails with that name.
     */
    private File file(String share, String name) {
        for (File f : client.updateFolder(device, "/data/" + share).toBlocking().single()) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new AssertionError(name);
    }

    /** The app's main screen showing the share's folder once it has loaded. */
    private FolderFragment openFolder(String share) throws InterruptedException {
        activity = Robolectric.setupActivity(BrowseActivity.class);
        // Jumps straight to the folder, skipping the device and share levels.
        activity.navigateToFolder(device, "/data/" + share);
        // The adapter being set marks the folder as loaded.
        waitFor(() -> activity.getActiveFragment() instanceof FolderFragment
                && ((FolderFragment) activity.getActiveFragment()).getListAdapter() != null);
        return (FolderFragment) activity.getActiveFragment();
    }

    @Test
    public void downloadStoresTheDevicesBytes() throws Exception {
        byte[] bytes = new byte[100_000];
        // Seeded, so the bytes are the same on every run.
        new java.util.Random(1).nextBytes(bytes);
        Files.write(new java.io.File(share("Documents"), "data.bin").toPath(), bytes);
        FolderFragment folder = openFolder("Documents");
        folder.presenter.downloadFileMenuClicked(file("Documents", "data.bin"));
        // Back in the folder, which offers to open the downloaded file.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("open_file") != null);
        assertTrue(activity.getActiveFragment() instanceof FolderFragment);
        // Downloads go under external files storage when it exists, otherwise internal storage, as
        // Download/<device id>/<remote path>.
        java.io.File root = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        java.io.File local = new java.io.File(root, "Download/" + device.getReadyCloudId() + "/data/Documents/data.bin");
        assertArrayEquals(bytes, Files.readAllBytes(local.toPath()));
    }

    @Test
    public void deleteRemovesTheFileOnTheDevice() throws Exception {
        java.io.File onDevice = new java.io.File(share("Documents"), "old.txt");
        Files.write(onDevice.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        FolderFragment folder = openFolder("Documents");
        int rows = folder.getListAdapter().getCount();
        folder.presenter.deleteFileMenuClicked("old.txt");
        // The row disappears right away, without waiting. The removal on the device is awaited
        // separately.
        assertEquals(rows - 1, folder.getListAdapter().getCount());
        waitFor(() -> !onDevice.exists());
    }

    @Test
    public void openingProgressStaysOnBack() throws Exception {
        FolderFragment folder = openFolder("Documents");
        folder.showOpeningNotification(file("Documents", "hello.txt"));
        // Commits the dialog's transaction now, so the tag lookup finds it.
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog progress = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("open_file")).getDialog();
        progress.onBackPressed();
        // The progress dialog ignores back.
        assertTrue(progress.isShowing());
    }

    @Test
    public void webLinkKeepsPasswordAndDownloadLimit() throws Exception {
        file("Documents", "hello.txt"); // the folder is cached, as after browsing to it
        Intent intent = new Intent(context, CreateWebLinkActivity.class)
                .putExtra("device_id", device.getReadyCloudId()).putExtra("path", "/data/Documents/hello.txt");
        CreateWebLinkActivity form = Robolectric.buildActivity(CreateWebLinkActivity.class, intent).setup().get();
        ((android.widget.CheckBox) form.findViewById(R.id.requiresPasswordCheckBox)).setChecked(true);
        ((android.widget.EditText) form.findViewById(R.id.passwordEditText)).setText("pw");
        ((android.widget.EditText) form.findViewById(R.id.numberOfDownloads)).setText("1");
        form.findViewById(R.id.createButton).performClick();
        waitFor(form::isFinishing);
        Intent chooser = shadowOf(form).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // A download limit of 1: refused without the password, served once with it, then gone.
        assertEquals(403, status(link));
        assertEquals(200, status(link + "?password=pw"));
        assertEquals(404, status(link + "?password=pw")); // the one download is used up
    }

    private static int status(String url) throws Exception {
        // getResponseCode returns error statuses instead of throwing, so 403 and 404 can be
        // compared.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        int code = c.getResponseCode();
        c.disconnect();
        return code;
    }

    @Test
    public void imagePagerShowsTheSecondImageOnTheSecondPage() throws Exception {
        // a.png is 2×1 and b.png is 3×5, so a 3×5 bitmap shows the pager opened on b.png.
        ImageIO.write(new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB), "png", new java.io.File(share("Photos"), "a.png"));
        ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "png", new java.io.File(share("Photos"), "b.png"));
        List<File> images = client.updateFolder(device, "/data/Photos").toBlocking().single();
        // Sorted by name, so index 1 is b.png whatever order the device returns.
        images.sort((x, y) -> x.getName().compareTo(y.getName()));
        // A plain activity only to capture the intent the pager is started with.
        Activity launcher = Robolectric.setupActivity(Activity.class);
        ImagePagerActivity.startActivity(launcher, images, 1);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        android.view.ViewGroup view = (android.view.ViewGroup) pager.findViewById(R.id.pager);
        waitFor(() -> shown(view) != null);
        assertEquals(3, shown(view).getWidth());
        assertEquals(5, shown(view).getHeight());
    }

    @Test
    public void imagePagerWithoutItsListFinishesAndFailedUrlsShowAnError() throws Exception {
        Activity launcher = Robolectric.setupActivity(Activity.class);
        ImagePagerActivity.startActivity(launcher, null, 0); // the list is gone, as after the process was recreated
        assertTrue(Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(launcher).getNextStartedActivity())
                .setup().get().isFinishing());

        File ofRemovedDevice = App.getComponent().modelFabric().newFile();
        ofRemovedDevice.setName("a.png");
        ofRemovedDevice.setPath("/data/Photos/a.png");
        // A device id other than the signed-in device's, so loading the image fails and a toast is
        // shown.
        ofRemovedDevice.setReadyCloudDeviceId(device.getReadyCloudId() + 1);
        ImagePagerActivity.startActivity(launcher, Collections.singletonList(ofRemovedDevice), 0);
        Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    /** The bitmap on the page the pager shows now, once loaded. */
    private static android.graphics.Bitmap shown(android.view.ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ImageView image = (ImageView) page.findViewById(R.id.imageView);
            // The current page is the child whose left edge matches the pager's scroll offset. It
            // only has a BitmapDrawable once loaded.
            if (page.getLeft() == pager.getScrollX() && image.getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) image.getDrawable()).getBitmap();
            }
        }
        return null;
    }

    @Test
    public void videoOnTheLanStreamsTheDevicesBytes() throws Exception {
        byte[] bytes = "not really a video".getBytes(StandardCharsets.UTF_8);
        Files.write(new java.io.File(share("Documents"), "clip.mp4").toPath(), bytes);
        FolderFragment folder = openFolder("Documents");
        folder.presenter.clickedOnFile(file("Documents", "clip.mp4"));
        // peek leaves the intent queued for getNextStartedActivity below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/mp4", view.getType());
        java.io.File root = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        java.io.File local = new java.io.File(root, "Download/" + device.getReadyCloudId() + "/data/Documents/clip.mp4");
        // A player's range request gets that part, which is not kept as the file.
        HttpURLConnection part = (HttpURLConnection) new URL(view.getDataString()).openConnection();
        // Bytes 4 to 9 inclusive of "not really a video" are "really", answered with 206 Partial
        // Content.
        part.setRequestProperty("Range", "bytes=4-9");
        assertEquals(206, part.getResponseCode());
        try (java.io.InputStream in = part.getInputStream()) {
            assertEquals("really", new String(org.apache.commons.io.IOUtils.toByteArray(in), StandardCharsets.UTF_8));
        }
        // A partial fetch does not create the local copy.
        assertFalse(local.exists());
        HttpURLConnection c = (HttpURLConnection) new URL(view.getDataString()).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            assertArrayEquals(bytes, org.apache.commons.io.IOUtils.toByteArray(in));
        }
        // The full response reports the whole file's length.
        assertEquals(bytes.length, c.getContentLength());
        // The streamed file is kept, so it opens from the device's storage next time.
        waitFor(() -> local.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(local.toPath()));
    }

    @Test
    public void openingACachedFileHandsOnItsContentUri() throws Exception {
        // last() blocks until the download completes, so the file is cached before the folder
        // opens.
        client.downloadFile(device.getReadyCloudId(), "/data/Documents/hello.txt").toBlocking().last();
        FolderFragment folder = openFolder("Documents");
        folder.presenter.clickedOnFile(file("Documents", "hello.txt"));
        // A cached file opens without waiting.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.torvilor.readycloud.fileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + device.getReadyCloudId() + "/data/Documents/hello.txt"));
        assertEquals("text/plain", view.getType());
        // The receiving app needs this grant to read the content URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
