/*
 * Application subclass that loads native libraries in its constructor and then, in onCreate, sets
 * up crash reporting, a static context, a main-thread Handler, the image loader and Model. It
 * passes Model the connection type found at startup. A connectivity receiver sends each new
 * connection type to Model and Crashlytics. After startup and after each connectivity broadcast it
 * asks RCService to log in; if the service is not yet bound, it starts and binds it, and the login
 * then runs in onServiceConnected. It also listens to downloads and clears finished ones from
 * TransferManager's downloading set.
 */
package com.torvilor.readycloud;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.torvilor.readycloud.model.Model;
import com.torvilor.readycloud.model.TransferManager;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.fabric.sdk.android.Fabric;

public class RCApplication extends Application implements TransferManager.DownloadsListener {
    private static final String TAG = "RCApplication";
    /**
     * Null until onCreate, so static helpers that use it, such as Preferences, must not run
     * earlier.
     */
    private static Context appContext;
    public static Context appContext() {
        return appContext;
    }

    private static Handler mainHandler;
    /**
     * mainHandler is created in onCreate on the main thread; calling this earlier throws
     * NullPointerException.
     */
    public static void postDelayedOnMainThread(Runnable runnable, int delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public RCApplication() {
        // A load failure is caught as an Error and only printed, so the application still starts
        // without the libraries.
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("readycloud");
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public enum State {
        UNKNOWN,
        CONNECTED,
        NOT_CONNECTED
    }

    /**
     * Registered in onCreate for CONNECTIVITY_ACTION; it runs on the main thread for each
     * connectivity broadcast.
     */
    BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (noConnectivity) {
                mState = State.NOT_CONNECTED;
            } else {
                mState = State.CONNECTED;
            }
            ConnectivityManager cm = (ConnectivityManager) RCApplication.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The type comes from the currently active network, not from the network named in the
            // broadcast.
            mNetworkInfo = cm.getActiveNetworkInfo();
            mReason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
            mIsFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
            int conType = connectionType(mNetworkInfo);

            Model.connectionChanged(conType);
            Crashlytics.setInt("connection_type", conType);

            // Each change retries login; RCService.autoLogin ignores the call when already online
            // or logging in.
            autoLogin();
        }
    };

    // Maps the Android network type to the code passed to Model: 1 when not connected, 0 for unlisted types.
    private static int connectionType(NetworkInfo netInfo) {
        int conType = Model.CONNECTION_TYPE_UNKNOWN;
        // For example, a connected Wi-Fi network gives CONNECTION_TYPE_WIFI, and a null netInfo
        // gives CONNECTION_TYPE_DISCONNECTED.
        if (netInfo != null && netInfo.isConnected()) {
            switch (netInfo.getType()) {
                case ConnectivityManager.TYPE_WIMAX:
                    conType = Model.CONNECTION_TYPE_WIMAX;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    conType = Model.CONNECTION_TYPE_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    conType = Model.CONNECTION_TYPE_MOBILE;
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    conType = Model.CONNECTION_TYPE_BLUETOOTH;
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    conType = Model.CONNECTION_TYPE_ETHERNET;
                    break;
            }
        } else {
            conType = Model.CONNECTION_TYPE_DISCONNECTED;
        }
        return conType;
    }

    /**
     * These four fields are overwritten by the receiver on each broadcast.
     */
    private State mState = State.UNKNOWN;
    protected NetworkInfo mNetworkInfo;
    protected String mReason;
    protected boolean mIsFailover;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();

        // Crashlytics is initialized first so that the later setup steps can log to it.
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());

        // Set before CrashlyticsManager, Model and Preferences run, since they may reach the
        // context through appContext().
        appContext = this;

        mainHandler = new Handler();

        CrashlyticsManager.initialize();

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Keeps one size per image in a 10 MB frequency-limited memory cache and loads images on
        // two threads.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(10 * 1024 * 1024))
                .threadPoolSize(2)
                .imageDownloader(new CustomImageDownloader(this))
                .build();

        // Initialize ImageLoader with configuration.
        imageLoader.init(config);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Model is initialized with the current connection type before the receiver is registered,
        // so it never starts without one.
        int conType = connectionType(cm.getActiveNetworkInfo());

        Model.initialize(conType);
        TransferManager.addDownloadsListener(this);

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStateReceiver, filter);
        Crashlytics.setUserIdentifier(Preferences.getUser());

        autoLogin();
    }

    @Override
    public void onTerminate() {
        Crashlytics.log("RCApplication.onTerminate");
        super.onTerminate();
        // Unbinds only while the binding is connected.
        if (mService != null) {
            unbindService(mServiceConnection);
        }
    }

    /**
     * Set when the binding connects and cleared when it disconnects; autoLogin binds again
     * whenever this is null.
     */
    RCService mService;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Crashlytics.log("RCApplication.onServiceConnected: " + name);
            mService = ((RCService.RCBinder) service).getService();
            // The first login after startup happens here, because autoLogin could only start and
            // bind the service while mService was null.
            mService.autoLogin();
        }

        public void onServiceDisconnected(ComponentName name) {
            Crashlytics.log("RCApplication.onServiceDisconnected " + name);
            mService = null;
        }
    };

    /**
     * While unbound, startService keeps the service running beyond the binding, and BIND_IMPORTANT
     * binds it at raised priority.
     */
    private void autoLogin() {
        if (mService != null) {
            mService.autoLogin();
        } else {
            Intent intent = new Intent(this, RCService.class);
            startService(intent);
            bindService(intent, mServiceConnection, Context.BIND_IMPORTANT);
        }
    }

    @Override
    public void onDownloadStarted(String smbUrl) {
        Crashlytics.log("Started download: " + smbUrl);
    }

    @Override
    public boolean onDownloadProgress(String smbUrl, long progress, long total) {
        // Always returns true; progress is not tracked here.
        return true;
    }

    @Override
    public void onDownloadFinish(String smbUrl, RuntimeException e) {
        // The removal and the log happen only for URLs that are still marked as downloading.
        if (TransferManager.isFileDownloading(smbUrl)) {
            TransferManager.removeDownloadingSmbUrl(smbUrl);
            Crashlytics.log(smbUrl + " removed. " + (e == null ? "" : e.getMessage()));
        }
    }
}
