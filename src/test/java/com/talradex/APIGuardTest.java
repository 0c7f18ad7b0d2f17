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
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.text.AppConfig;
import app.text.BackgroundThread;
import app.text.ConfigLoader;
import app.text.EventTracker;
import app.text.Preconditions;
import app.text.RequestGuard;
import app.text.TaskRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
        assertTrue(first.syncStoredHeaders());

        AGRequest request = new AGRequest.Builder().url(LOGIN).build();
        assertTrue(new RequestGuard(loader, new EventTracker(app), app).prepareRequest(request));
        assertEquals("1", request.getHeaders().get("X-Guard"));
    }

    // A chained step that itself throws reports that exception, not its (absent) cause.
    @Test
    public void chainedStepsReportWhatTheStepItselfThrew() throws Exception {
        final IllegalStateException broken = new IllegalStateException("broken");
        final Throwable[] seen = new Throwable[2];
        Future<Object> recovered = TaskRunner.chainWithRecovery(CompletableFuture.completedFuture("x"),
                new TaskRunner.ErrorTransformer<String, Object>() {
                    public Object transform(String input) { throw broken; }
                    public void recover(Throwable ex) { seen[0] = ex; }
                });
        Future<Void> consumed = TaskRunner.chainConsume(CompletableFuture.completedFuture("x"),
                new TaskRunner.ResultCallback<String>() {
                    public void then(String result) { throw broken; }
                    public void err(Throwable ex) { seen[1] = ex; }
                });
        for (Future<?> future : new Future<?>[] {recovered, consumed}) {
            try {
                future.get(5, TimeUnit.SECONDS);
                fail();
            } catch (ExecutionException e) {
                assertSame(broken, e.getCause());
            }
        }
        assertSame(broken, seen[0]);
        assertSame(broken, seen[1]);
    }

    // Each chained step runs on a thread of its own, which ends once the step is done.
    @Test
    public void chainedStepsLeaveNoThreadBehind() throws Exception {
        final Thread[] workers = new Thread[3];
        TaskRunner.chainWithRecovery(CompletableFuture.completedFuture("x"),
                new TaskRunner.ErrorTransformer<String, Object>() {
                    public Object transform(String input) { workers[0] = Thread.currentThread(); return input; }
                    public void recover(Throwable ex) { }
                }).get(5, TimeUnit.SECONDS);
        TaskRunner.chainTransform(CompletableFuture.completedFuture("x"),
                new TaskRunner.Transformer<String, Object>() {
                    public Object transform(String input) { workers[1] = Thread.currentThread(); return input; }
                }).get(5, TimeUnit.SECONDS);
        TaskRunner.chainConsume(CompletableFuture.completedFuture("x"),
                new TaskRunner.ResultCallback<String>() {
                    public void then(String result) { workers[2] = Thread.currentThread(); }
                    public void err(Throwable ex) { }
                }).get(5, TimeUnit.SECONDS);
        for (Thread worker : workers) {
            worker.join(5000);
            assertFalse(worker.isAlive());
        }
    }

    // Work posted through the background handler after the thread was quit still runs.
    @Test
    public void backgroundHandlerRunsWorkAfterTheThreadWasQuit() throws Exception {
        BackgroundThread.getHandler();
        BackgroundThread.quitThread();
        CountDownLatch ran = new CountDownLatch(1);
        BackgroundThread.getHandler().post(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    // Release gives the current config the locale and the package name of the one before, each in its own field.
    @Test
    public void releaseRestoresLocaleAndPackageName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContext.getInstance().initialize(app);
        ConfigLoader loader = new ConfigLoader(app);
        loader.setConfigInternal(AppConfig.fromJsonString("{\"locale\":\"en\",\"packageName\":\"com.example\"}", null), true);
        loader.setConfigInternal(AppConfig.fromJsonString("{}", null), true);
        loader.release();
        assertEquals("en", loader.getCurrentConfig().getLocale());
        assertEquals("com.example", loader.getCurrentConfig().getPackageName());
    }

    // In testing mode the main-thread assertion passes on the main thread and fails elsewhere.
    @Test
    public void assertMainThreadFailsOnlyOffTheMainThread() throws Exception {
        util.FlagHolder.testingMode = true;
        try {
            Preconditions.assertMainThread();
            final Throwable[] thrown = new Throwable[1];
            Thread other = new Thread(() -> {
                try {
                    Preconditions.assertMainThread();
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            });
            other.start();
            other.join();
            assertTrue(thrown[0] instanceof AssertionError);
        } finally {
            util.FlagHolder.testingMode = false;
        }
    }
}
