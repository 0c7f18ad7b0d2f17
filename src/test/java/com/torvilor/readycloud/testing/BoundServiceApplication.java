package com.torvilor.readycloud.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.torvilor.readycloud.di.AppComponent;
import com.torvilor.readycloud.di.DaggerAppComponent;
import com.torvilor.readycloud.di.FreePortModelModule;
import com.torvilor.readycloud.other.ReadyCloudApplication;
import com.torvilor.readycloud.other.ReadyCloudService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The app as a device runs it: the service it starts is created and its binder handed to the app's
 * bind (Robolectric on its own creates no service and binds a null binder). Its caching proxy takes
 * a free port (FreePortModelModule).
 */
public class BoundServiceApplication extends ReadyCloudApplication {
    @Override
    public void onCreate() {
        ServiceController<ReadyCloudService> service = Robolectric.buildService(ReadyCloudService.class);
        // Registered before super.onCreate so a bind made during it gets this binder, not null.
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, ReadyCloudService.class),
                service.get().onBind(null));
        super.onCreate();
        // onBind above ran before the service's onCreate, which runs only here, after the app's.
        service.create();
    }

    @Override
    protected AppComponent buildComponent() {
        return DaggerAppComponent.builder().modelModule(new FreePortModelModule(getApplicationContext())).build();
    }
}
