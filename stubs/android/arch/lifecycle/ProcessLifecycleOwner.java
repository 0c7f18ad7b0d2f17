// Stands in for ProcessLifecycleOwner (android.arch.lifecycle extensions): the app's lifecycle,
// ON_START when its first activity starts and ON_STOP when its last one stops. It follows the
// activities of the running Application, found on the first get().
package android.arch.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

public class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {

    private static ProcessLifecycleOwner instance;

    private final Application app;
    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private int started;

    private ProcessLifecycleOwner(Application app) {
        this.app = app;
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        app.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized ProcessLifecycleOwner get() {
        Application app = ActivityThread.currentApplication();
        // A new Application (a new process, or a new test) gets a new owner.
        if (instance == null || instance.app != app) {
            instance = new ProcessLifecycleOwner(app);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Sends ON_STOP at once and never ON_RESUME or ON_PAUSE; the library delays ON_STOP and
        // sends both.
        if (--started == 0) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
