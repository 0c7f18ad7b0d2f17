package com.torvilor.readycloud.di;

import android.content.Context;

import com.torvilor.readycloud.data.CachingProxy;
import com.torvilor.readycloud.data.LocalFilesManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The app's ModelModule with the caching proxy on a free port from 18790 up (below the ports the
 * system hands out on its own): every test builds an app of its own, while the proxy of an earlier
 * test keeps its port for the life of the test JVM.
 */
public class FreePortModelModule extends ModelModule {
    public FreePortModelModule(Context context) {
        super(context);
    }

    @Override
    CachingProxy providesCachingProxy(LocalFilesManager filesManager) {
        int port = 18790;
        while (true) {
            try (ServerSocket free = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
                break;
            } catch (IOException inUse) {
                port++;
            }
        }
        return new CachingProxy(port, filesManager);
    }
}
