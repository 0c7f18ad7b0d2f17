package com.torvilor.readycloud.other;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.torvilor.readycloud.data.CacheManager;
import com.torvilor.readycloud.data.model.Device;
import com.torvilor.readycloud.data.model.File;
import com.torvilor.readycloud.data.model.ModelFabric;
import com.torvilor.readycloud.data.model.Share;
import com.torvilor.readycloud.di.AppComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The start as the manifest runs it, and the ObjectBox cache that the component builds. */
@RunWith(RobolectricTestRunner.class)
public class ReadyCloudApplicationTest {

    @Test
    public void startBuildsTheComponentAndBindsTheService() {
        ReadyCloudApplication app = (ReadyCloudApplication) RuntimeEnvironment.getApplication();

        assertNotNull(App.getComponent().readyCloudClient());
        assertEquals(ReadyCloudService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void cacheKeepsDeviceShareAndFileAndFindsThemAgain() {
        AppComponent component = App.getComponent();
        ModelFabric fabric = component.modelFabric();
        CacheManager cache = component.cacheManager();

        Device device = fabric.newDevice();
        device.setReadyCloudId(7);
        device.setAlias("HomeNAS");
        device.setModelAndFirmware("RN104", "6.9.0");
        cache.setDevices(singletonList(device)).toBlocking().single();
        Device cached = cache.getDevices().toBlocking().single().get(0);

        Share share = fabric.newShare();
        share.setName("Photos");
        share.setPath("/data/Photos");
        cache.setShares(cached, singletonList(share)).toBlocking().single();

        File photo = fabric.newFile();
        photo.setName("a.jpg");
        photo.setReadyCloudDeviceId(7);
        photo.setPath("/data/Photos/a.jpg");
        cache.setChildren(cached, "/data/Photos", singletonList(photo)).toBlocking().single();

        assertEquals("HomeNAS", cached.getAlias());
        List<Share> shares = cached.getShares().toBlocking().single();
        assertEquals("Photos", shares.get(0).getName());
        // Neither the stored share nor the one read back has a comment.
        assertEquals(shares.get(0), share);
        File folder = cache.getFile(cached, "/data/Photos").toBlocking().single();
        assertEquals("a.jpg", folder.getChildren().toBlocking().single().get(0).getName());
        assertEquals(7, cache.getFile(cached, "/data/Photos/a.jpg").toBlocking().single().getReadyCloudDeviceId());
    }
}
