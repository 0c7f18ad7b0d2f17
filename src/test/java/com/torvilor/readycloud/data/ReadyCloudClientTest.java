package com.torvilor.readycloud.data;

import static com.torvilor.readycloud.testing.StandInServer.DEVICE;
import static com.torvilor.readycloud.testing.StandInServer.EMAIL;
import static com.torvilor.readycloud.testing.StandInServer.HELLO;
import static com.torvilor.readycloud.testing.StandInServer.PASSWORD;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.data.model.ReadyCloudError;
import com.torvilor.readycloud.data.model.Share;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.testing.StandInServer;
import com.torvilor.standin.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** ReadyCloudClient against the cloud/device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadyCloudClientTest {
    private StandIn standIn;
    private ReadyCloudClient client;

    @Before
    public void setUp() throws Exception {
        standIn = StandInServer.get();
        client = App.getComponent().readyCloudClient();
    }

    private Device device() {
        assertTrue(client.login(EMAIL, PASSWORD).toBlocking().single());
        return client.updateDevices().toBlocking().single().get(0);
    }

    private static ReadyCloudError.ErrorCode errorOf(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            Throwable t = e;
            while (!(t instanceof ReadyCloudError) && t.getCause() != null) {
                t = t.getCause();
            }
            return ((ReadyCloudError) t).getCode();
        }
        throw new AssertionError("no error");
    }

    @Test
    public void loginChecksThePassword() {
        assertEquals(ReadyCloudError.ErrorCode.InvalidCredentials, errorOf(() -> client.login(EMAIL, "wrong").toBlocking().single()));
        assertTrue(client.login(EMAIL, PASSWORD).toBlocking().single());
        assertTrue(client.isLoggedIn());
    }

    @Test
    public void listsTheAccountsDevices() {
        Device d = device();
        assertEquals(DEVICE, d.getAlias());
        assertTrue(d.isOnline());
        assertTrue(client.isOwned(d));
        assertFalse(d.isRouter());
    }

    private void browse(ReadyCloudClient.ConnectionMode mode) {
        Device d = device();
        List<String> names = new ArrayList<>();
        for (Share s : client.updateShares(d).toBlocking().single()) {
            names.add(s.getName() + " " + s.getPath());
        }
        assertEquals("[Documents /data/Documents, Photos /data/Photos]", names.toString());
        File hello = null;
        for (File f : client.updateFolder(d, "/data/Documents").toBlocking().single()) {
            hello = f.getPath().equals("/data/Documents/hello.txt") ? f : hello;
        }
        assertEquals(HELLO.length(), hello.getSize());
        // A failed LAN call falls back to the cloud and drops the LAN session, so this is checked last
        assertEquals(mode, client.getDeviceConnectionMode(d).toBlocking().single());
    }

    @Test
    public void browsesSharesAndFolderOverTheLan() {
        browse(ReadyCloudClient.ConnectionMode.LAN);
    }

    @Test
    public void browsesSharesAndFolderOverTheCloud() throws Exception {
        standIn.setDeviceSide(false);
        browse(ReadyCloudClient.ConnectionMode.WAN);
    }

    @Test
    public void downloadsTheFilesBytes() throws Exception {
        long id = device().getReadyCloudId();
        assertEquals(HELLO.length(), (long) client.downloadFile(id, "/data/Documents/hello.txt").toBlocking().last());
        java.io.File local = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Download/" + id + "/data/Documents/hello.txt");
        assertEquals(HELLO, new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void uploadedFileAppearsInTheDevicesFolder() throws Exception {
        standIn.setDeviceSide(false);
        java.io.File source = java.io.File.createTempFile("upload", ".txt");
        byte[] bytes = "uploaded through the cloud".getBytes(StandardCharsets.UTF_8);
        Files.write(source.toPath(), bytes);
        long id = device().getReadyCloudId();
        client.uploadFile(source.getPath(), "text/plain", 1500000000, id, "/data/Photos").toBlocking().last();
        java.io.File uploaded = new java.io.File(StandInServer.share("Photos"), source.getName());
        assertArrayEquals(bytes, Files.readAllBytes(uploaded.toPath()));
        assertEquals(1500000000000L, uploaded.lastModified());
    }

    private File document(Device d, String name) {
        client.updateShares(d).toBlocking().single(); // caches the shares' root folders, as browsing does
        for (File f : client.updateFolder(d, "/data/Documents").toBlocking().single()) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void namesAndPasswordsWithMarkupReachTheDevice() throws Exception {
        Device d = device();
        long id = d.getReadyCloudId();
        Files.write(new java.io.File(StandInServer.share("Documents"), "Tom & Jerry.txt").toPath(), HELLO.getBytes(StandardCharsets.UTF_8));
        File file = document(d, "Tom & Jerry.txt");
        String password = "<p&w> \uD83D\uDE00";
        String link = client.createWebLink(file, password, 0, 0, false).toBlocking().first();
        assertEquals(200, ((HttpURLConnection) new URL(link + "?password=" + URLEncoder.encode(password, "UTF-8")).openConnection()).getResponseCode());
        assertTrue(client.deleteFile(id, "/data/Documents/Tom & Jerry.txt").toBlocking().single());
        assertFalse(new java.io.File(StandInServer.share("Documents"), "Tom & Jerry.txt").exists());
        assertTrue(client.createFolder(id, "/data/Documents", "<Tom & Jerry>").toBlocking().single());
        assertTrue(new java.io.File(StandInServer.share("Documents"), "<Tom & Jerry>").isDirectory());
    }

    @Test
    public void lanSmbUrlBeforeTheLanSessionIsMade() {
        long id = device().getReadyCloudId();
        assertEquals("smb://tester%40example.com:secret@127.0.0.1/Documents/hello.txt",
                client.convertToLANSmbUrl("rcloud://" + id + "/Documents/hello.txt", null).toBlocking().single());
    }

    @Test
    public void lanTokensMadeAtOnceAreAccepted() throws Exception {
        Device d = device();
        assertEquals(ReadyCloudClient.ConnectionMode.LAN, client.getDeviceConnectionMode(d).toBlocking().single());
        File hello = document(d, "hello.txt");
        List<String> urls = rx.Observable.range(0, 400)
                .flatMap(i -> client.getDirectDownloadUrl(hello)).toList().toBlocking().single();
        for (String url : urls) {
            assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }
    }

    @Test
    public void offlineDeviceGivesAServerError() {
        standIn.setOnline(DEVICE, false);
        Device d = device();
        assertFalse(d.isOnline());
        assertEquals(ReadyCloudError.ErrorCode.ServerError, errorOf(() -> client.updateShares(d).toBlocking().single()));
    }
}
