package com.talradex;

import android.app.Application;

import com.talradex.state.ApplicationContext;
import com.torvilor.readycloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.cert.Certificate;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.text.ConfigLoader;
import app.text.EventTracker;
import app.text.RequestGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APIGuardTest {
    private static final String LOGIN = "https://readycloud-api.torvilor.com/auth/j_spring_security_check";

    // As App starts it. The hidden strings are empty (the config's charset among them), so the config
    // cannot be read and the failure callback runs.
    @Test
    public void initializeAsAppCallsItReachesTheCallback() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] outcome = new String[1];
        APIGuard.InitializationCallback callback = new APIGuard.InitializationCallback() {
            public void onInitializationSuccess() { outcome[0] = "success"; done.countDown(); }
            public void onInitializationFailure(String message) { outcome[0] = message; done.countDown(); }
            public void checkCertificates(List<Certificate> chain, String host) { }
            public void log(String message) { }
        };
        new APIGuard().initialize(RuntimeEnvironment.getApplication(), callback, R.raw.netgearandroid, 2, "rcprod");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("LOAD_ERROR", outcome[0]);
    }

    // As ReadyCloudClient.getAPIGuardHeaders does for login: while the SDK is not ready nothing is
    // added and nothing is thrown, so login goes out without the headers.
    @Test
    public void transformRequestOnLoginAddsNoHeadersWhenNotReady() throws Exception {
        AGRequest request = new AGRequest.Builder().post(null).url(LOGIN).build();
        new APIGuard().transformRequest(request);
        assertTrue(request.getHeaders().isEmpty());
    }

    // The header maps are kept in the fallback file: a guard made on the next run restores them and
    // puts them on an allowed request.
    @Test
    public void headerMapsKeptBetweenRunsDecorateTheNextRun() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.getInstance().initialize(app);
        ConfigLoader loader = new ConfigLoader(app, "rcprod");
        RequestGuard first = new RequestGuard(loader, new EventTracker(app), app);
        first.getRequestConfig().initialize(new String[] {"X-Guard", "1"});
        assertTrue(first.syncPayloadLimits());

        AGRequest request = new AGRequest.Builder().url(LOGIN).build();
        assertTrue(new RequestGuard(loader, new EventTracker(app), app).prepareRequest(request));
        assertEquals("1", request.getHeaders().get("X-Guard"));
    }
}
