package app.text;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.talradex.AGRequest;
import com.talradex.AGResponse;
import com.talradex.AGState;
import com.talradex.APIGuard;
import com.talradex.NotReadyException;
import com.talradex.perf.TimeTracker;
import com.talradex.state.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ApiGuardClient
 *
 * This class represents the main SDK instance to which the app connects.
 */
public class ApiGuardClient {
    private static ApiGuardClient instance;
    private volatile ConfigLoader sessionHolder;
    private volatile RequestTransformer bridge;
    private volatile RequestGuard requestHandler;
    private String configKey;
    private String configName = TextDecoder.decode("", '\b', '\0');
    private static String lookupKey = "";
    private APIGuard.InitializationCallback initCallback;
    private SdkInitializedCallback sdkInitCallback;

    private final Object lock = new Object();

    private volatile AGState state = AGState.APIGuardStateNotReady;

    private static final Long      timeoutMillis      = 5000L;
    private static final Integer   pollIntervalMillis  = 10;

    // Encryption mode; initWithStream accepts 0 and 2
    private volatile int initMode = 2;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private OnReadyCallback readyCallback;

    static {
        lookupKey = TextDecoder.decodeWithSeed(lookupKey, '\u00fe', '\u00f8', '\u0003');
    }

    public interface OnReadyCallback {
        void onReady();
        void onFailure(String errorMessage);
    }

    public interface SdkInitializedCallback{
        void onInitDone(boolean success);
    }

    private ApiGuardClient() {
        LogThread.getInstance();
    }

    /**
     * Retrieves the singleton instance of {@code ApiGuardClient}.
     *
     * @return The singleton instance of the {@code ApiGuardClient}.
     */
    @NonNull
    public static synchronized ApiGuardClient getInstance() {
        if (instance == null) {
            instance = new ApiGuardClient();
        }
        return instance;
    }

    /* Convenient for unit testing to replace the request interceptor. */
    @VisibleForTesting
    public void setRequestHandler(RequestGuard testingHandler) {
        requestHandler = testingHandler;
    }

    /* Convenient for unit testing to replace the configuration file name. */
    @VisibleForTesting
    public void setConfigName(String configName) {
        this.configName = configName;
    }

    @VisibleForTesting
    public void updateReadyState(boolean ready) {
        notifyState(ready ? AGState.APIGuardStateReady : AGState.APIGuardStateNotReady);
    }

    @VisibleForTesting
    public void setReadyCallback(OnReadyCallback callback) {
        readyCallback = callback;
    }

    private void setConfigKey(String configKey) {
        if (TextUtils.isEmpty(configKey)) {
            throw new IllegalArgumentException(TextDecoder.decodeWithSeed("", '\u00ae', '\u00c5', '\u0002'));
        }
        this.configKey = configKey;
    }

    @VisibleForTesting
    public String getConfigName() {
        return configName;
    }

    @VisibleForTesting
    public void setSdkInitCallback(SdkInitializedCallback sdkInitCallback){
        this.sdkInitCallback = sdkInitCallback;
    }

    @VisibleForTesting
    public void setBridge (RequestTransformer bridge) {
        this.bridge = bridge;
    }

    @VisibleForTesting
    public RequestTransformer getBridge () {
        return bridge;
    }

    @VisibleForTesting
    public boolean isReady() {
        return state == AGState.APIGuardStateReady;
    }

    @VisibleForTesting
    public RequestGuard getRequestHandler(){
        return requestHandler;
    }

    @VisibleForTesting
    public void setSessionHolder(ConfigLoader sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    /**
     * Starts the initialization with a configuration file from the assets directory.
     * <p>
     * The call may throw {@code IllegalArgumentException}
     * if insufficient or incompatible parameters are passed.
     *
     * @param app           Reference to the client Application instance.
     * @param callback      Reference to APIGuard.Callback implementation.
     * @param configName    Name of the config file in the assets directory.
     * @param encryptionMode The encryption mode used for the requests (0 or 2).
     * @param appKey        Key handed to the configuration loader.
     */
    public synchronized void initFromAssets(@NonNull Application app, @NonNull APIGuard.Callback callback,
            @NonNull final String configName, final int encryptionMode, @NonNull String appKey) {
        if (!canInitialize()){
            TraceLogger.logMessage(LogTags.LogLevel.INFO,
                    TextDecoder.decodeWithSeed("", '\u0083', '\t', '\u0001') + state);
            return;
        }

        TimeTracker.Holder.saveInitializationStartTime();
        notifyState(AGState.APIGuardStateInProgress);

        try {
            initApplicationContext(app);

            setConfigKey(appKey);
            assignInitCallback (callback);
            registerListener(callback);
            InputStream stream = openAsset(app, configName);
            initWithStream (app, callback, stream, encryptionMode);

        } catch (Throwable e) {
            handleInitError(e);
        }
    }

    private void initApplicationContext (Application context) {
        if (context != null) {
            ApplicationContext.getInstance().initialize(context);
        } else {
            throw new IllegalArgumentException(ErrorCodes.General.APPLICATION_MISSING.getCode());
        }
    }

    private void assignInitCallback (APIGuard.Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(ErrorCodes.General.CALLBACK_MISSING.getCode());
        }

        if (callback instanceof APIGuard.InitializationCallback) {
            initCallback = (APIGuard.InitializationCallback) callback;
        }
    }

    private void registerListener(@NonNull APIGuard.Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(ErrorCodes.General.CALLBACK_MISSING.getCode());
        }
        LoggerManager.getInstance().init(callback);
    }

    private synchronized void initWithStream(@NonNull final Application app, @NonNull final APIGuard.Callback callback,
                                             @NonNull final InputStream stream, final int encryptionMode)
            throws IllegalArgumentException {

        if (encryptionMode != 0 && encryptionMode != 2) {
            util.TextUtils.closeQuietly(stream);
            throw new IllegalArgumentException(ErrorCodes.General.INVALID_ENCRYPTION_MODE.getCode());
        }

        this.initMode = encryptionMode;

        try {
            LogThread.getHandler().post(new Runnable() {
                public void run() {
                    runStreamInit(ApiGuardClient.this, app, stream, callback);
                }
            });
        } catch (Throwable e) {
            TraceLogger.dispatch(LogTags.LogLevel.ERROR, ErrorCodes.General.THREAD_NOT_RUNNING, e.toString());
            throw new IllegalThreadStateException(ErrorCodes.General.THREAD_NOT_RUNNING.getCode());
        }
    }

    private void startInit (Application app, InputStream stream, APIGuard.Callback callback) {
        if (stream == null) {
            TraceLogger.logMessage(LogTags.LogLevel.ERROR, ErrorCodes.Config.CONFIG_STREAM_MISSING.getCode());
        }

        Context context = ApplicationContext.get();
        if (context == null) {
            TraceLogger.log(LogTags.LogLevel.WARN, ErrorCodes.General.APPLICATION_MISSING);
            return;
        }

        sessionHolder = new ConfigLoader(context, configKey);
        EventTracker tracker = new EventTracker(context);
        tracker.register();

        requestHandler = new RequestGuard(sessionHolder, tracker, context);

        sessionHolder.loadFromStream(stream, new ApiGuardInitCallback(this, callback, context, app));
    }

    public static void runStreamInit(ApiGuardClient client, Application app, InputStream stream, APIGuard.Callback callback) {
        client.startInit(app, stream, callback);
    }

    public static void dispatchInitFailure(ApiGuardClient client, String message) {
        client.notifyInitFailure(message);
    }

    public static RequestTransformer bridgeOf(ApiGuardClient client) {
        return client.bridge;
    }

    public static RequestGuard requestHandlerOf(ApiGuardClient client) {
        return client.requestHandler;
    }

    public static void dispatchInitSuccess(ApiGuardClient client) {
        client.notifySuccess();
    }

    public static SdkInitializedCallback sdkInitCallbackOf(ApiGuardClient client) {
        return client.sdkInitCallback;
    }

    public static ConfigLoader sessionHolderOf(ApiGuardClient client) {
        return client.sessionHolder;
    }

    public static RequestTransformer assignBridge(ApiGuardClient client, RequestTransformer bridge) {
        client.bridge = bridge;
        return bridge;
    }

    public static APIGuard.InitializationCallback initCallbackOf(ApiGuardClient client) {
        return client.initCallback;
    }

    public static void dispatchState(ApiGuardClient client, AGState state) {
        client.notifyState(state);
    }

    /**
     * Starts the initialization with a configuration file from the raw resources.
     * <p>
     * The call may throw {@code IllegalArgumentException}
     * if insufficient or incompatible parameters are passed.
     *
     * @param app           Reference to the client Application instance.
     * @param callback      Reference to APIGuard.Callback implementation.
     * @param resource      Resource ID of the SDK config file.
     * @param encryptionMode The encryption mode used for the requests (0 or 2).
     * @param appKey        Key handed to the configuration loader.
     */
    public synchronized void initFromResource (@NonNull Application app, @NonNull APIGuard.Callback callback,
                                               final @RawRes int resource, final int encryptionMode, @NonNull final String appKey) {
        if (!canInitialize()){
            TraceLogger.logMessage(LogTags.LogLevel.INFO,
                    TextDecoder.decode("", '\u00fc', '\u0004') + state);
            return;
        }

        TimeTracker.Holder.saveInitializationStartTime();
        notifyState(AGState.APIGuardStateInProgress);

        try {
            initApplicationContext(app);

            setConfigKey(appKey);
            assignInitCallback (callback);
            registerListener(callback);
            InputStream stream = app.getApplicationContext().getResources().openRawResource(resource);
            initWithStream (app, callback, stream, encryptionMode);

        } catch (Throwable e) {
            handleInitError(e);
        }
    }

    private void handleInitError(Throwable e){
        notifyState(AGState.APIGuardStateFailed);
        String errorMessage = e.getMessage();

        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = e.toString();
        }

        TraceLogger.logMessage(LogTags.LogLevel.WARN, errorMessage);
        notifyInitFailure(errorMessage);

        if (e instanceof IllegalArgumentException) {
            throw (IllegalArgumentException) e;
        }
    }

    // Initializes from the configured asset file; the application itself must implement APIGuard.Callback.
    public synchronized void initFromResource (@NonNull Application app, int encryptionMode) {
        if (!canInitialize()){
            TraceLogger.logMessage(LogTags.LogLevel.INFO,
                    TextDecoder.decode("", '\u00cc', '\u0003') + state);
            return;
        }

        TimeTracker.Holder.saveInitializationStartTime();
        notifyState(AGState.APIGuardStateInProgress);

        try {
            initApplicationContext(app);

            if (!(app instanceof APIGuard.Callback)) {
                throw new IllegalArgumentException(ErrorCodes.General.CALLBACK_MISSING.getCode());
            }

            APIGuard.Callback callback = (APIGuard.Callback) app;

            assignInitCallback(callback);
            registerListener(callback);
            InputStream stream = openAsset(app, getConfigName());
            initWithStream (app, callback, stream, encryptionMode);

        } catch (Throwable e) {
            handleInitError(e);
        }
    }

    // Initializes from a raw resource with the given encryption mode.
    public synchronized void initFromResource (@NonNull Application app, @NonNull APIGuard.Callback callback,
                                               final @RawRes int resource, final int encryptionMode) {
        if (!canInitialize()){
            TraceLogger.logMessage(LogTags.LogLevel.INFO,
                    TextDecoder.decode("", '\u00cc', '\u0001') + state);
            return;
        }

        TimeTracker.Holder.saveInitializationStartTime();
        notifyState(AGState.APIGuardStateInProgress);

        try {
            initApplicationContext(app);

            assignInitCallback(callback);
            registerListener(callback);
            InputStream stream = app.getApplicationContext().getResources().openRawResource(resource);
            initWithStream (app, callback, stream, encryptionMode);

        } catch (Throwable e) {
            handleInitError(e);
        }
    }

    /**
     * Starts the initialization with a configuration file from the assets directory.
     *
     * @param app      Reference to the application context.
     * @param callback Reference to the initialization implementation.
     * @param configName  File name of the configuration
     * @param encryptionMode Request encryption mode (0 or 2).
     */
    public synchronized void initWithConfig (@NonNull Application app, @NonNull APIGuard.Callback callback,
            @NonNull String configName, int encryptionMode) {

        if (!canInitialize()){
            TraceLogger.logMessage(LogTags.LogLevel.INFO,
                    TextDecoder.decode("", '\u0006', '\u0003') + state);
            return;
        }

        TimeTracker.Holder.saveInitializationStartTime();
        notifyState(AGState.APIGuardStateInProgress);

        try {
            initApplicationContext(app);
        } catch (Throwable e) {
            handleInitError(e);
            return;
        }

        try {
            assignInitCallback(callback);
            registerListener(callback);
            InputStream configStream = openAsset(app, configName);
            initWithStream (app, callback, configStream, encryptionMode);

        } catch (Throwable e) {
            handleInitError(e);
        }
    }

    public String getRemoteConfig() throws NotReadyException {
        return waitUntilReady() ? requestHandler.describeSession() : TextDecoder.decodeWithSeed("", '\u00c4', '<', '\u0002');
    }

    /**
     * Passes the request to the request handler, waiting for an ongoing
     * initialization when needed, and records the timing metrics.
     *
     * @param request   The request to prepare; {@code null} is only logged.
     */
    public void prepareRequest(@Nullable AGRequest request) throws NotReadyException {
        if (request == null) {
            TraceLogger.log(LogTags.LogLevel.WARN, ErrorCodes.General.REQUEST_MISSING);
            return;
        }

        long    start = System.currentTimeMillis();
        boolean transform = false;

        if (waitUntilReady()) {
            transform = requestHandler.prepareRequest(request);

        } else if (isInProgressOrReady() && requestHandler != null) {
            transform = requestHandler.prepareRequest(request);

        } else {
            TraceLogger.log(LogTags.LogLevel.WARN, ErrorCodes.General.NOT_READY_FOR_REQUEST);
        }

        if (!request.getHeaders().isEmpty()) {
            TraceLogger.log(LogTags.LogLevel.DEBUG, ErrorCodes.Headers.REQUEST_DECORATED);
        } else {
            TraceLogger.log(LogTags.LogLevel.DEBUG, ErrorCodes.Headers.REQUEST_UNDECORATED);
        }

        if (transform) {
            TimeTracker.Holder.setTransformRequestTime(System.currentTimeMillis() - start);
        } else {
            TimeTracker.Holder.updateUndecoratedRequestMetrics(System.currentTimeMillis() - start);
        }
    }

    /**
     * Reads the token header of a response and checks it against
     * the loaded configuration.
     */
    public void handleResponse(@Nullable AGResponse response) throws NotReadyException {
        if (response == null) {
            TraceLogger.log(LogTags.LogLevel.WARN, ErrorCodes.General.RESPONSE_MISSING);
            return;
        }

        if (!waitUntilReady() || sessionHolder == null) {
            TraceLogger.log(LogTags.LogLevel.WARN, ErrorCodes.General.NOT_READY_FOR_RESPONSE);
            return;
        }

        try {
            String token = util.TextUtils.findValueIgnoreCase(response.getHeaders(),
                    sessionHolder.getConfig().getTokenHeader());
            if (TextUtils.isEmpty(token)) {
                TraceLogger.log(LogTags.LogLevel.DEBUG, ErrorCodes.Headers.TOKEN_MISSING);
                return;
            }

            if (!token.equals(TextDecoder.decode("", '\u009d', '\u0001'))
                    && !sessionHolder.getConfig().setToken(token)) {
                TraceLogger.log(LogTags.LogLevel.DEBUG, ErrorCodes.Headers.TOKEN_REJECTED);
            } else {
                // The bridge is queried; its answer is not used here
                isBridgeReady();
            }

        } catch (Throwable e) {
            TraceLogger.dispatch(LogTags.LogLevel.ERROR, ErrorCodes.Config.RESPONSE_PROCESSING_FAILED, e.toString());
        }
    }

    /**
     * Init status checker that determines if instance is already
     * initialized or in the init process.
     *
     * @return true if init process is started or completed, false otherwise.
     */
    private boolean isInProgressOrReady() {
        return (state == AGState.APIGuardStateInProgress ||
                state == AGState.APIGuardStateReady);
    }

    /**
     * Init status checker that determines if it's possible to proceed
     * with init process.
     *
     * @return true if init process is not started or failed, false otherwise.
     */
    private boolean canInitialize() {
        return (state == AGState.APIGuardStateNotReady ||
                state == AGState.APIGuardStateFailed);
    }

    /**
     * State modification processor.
     *
     * @param newState      New readiness state
     */
    private void notifyState(@NonNull AGState newState) {
        synchronized (lock) {
            state = newState;
            LoggerManager.getInstance().onStateChange(state);
        }
    }

    /**
     * Initialization exception handler that notifies the
     * callbacks in case of config and/or communication
     * errors.
     *
     * @param message       Status message
     */
    private void notifyInitFailure(String message) {
        if (initCallback != null) {
            Callable failure = new Callable() {
                @Override
                public Object call() throws Exception {
                    initCallback.onInitializationFailure(message);
                    return null;
                }
            };
            submitTask(failure);
        }
        if (readyCallback != null) {
            readyCallback.onFailure(message);
        }
    }

    /**
     * Initialization notification that notifies the callback
     * if initialization is done properly.
     */
    private void notifySuccess() {
        if (initCallback != null) {
            Callable success = new Callable() {
                @Override
                public Object call() throws Exception {
                    TraceLogger.logMessage(LogTags.LogLevel.INFO, TextDecoder.decodeWithSeed("", '\u0097', 'q', '\u0001'));
                    initCallback.onInitializationSuccess();
                    return null;
                }
            };
            submitTask(success);
        }
        if (readyCallback != null) {
            readyCallback.onReady();
        }
    }

    private void submitTask(Callable task) {
        try {
            executor.submit(task);
        } catch (Throwable e) {
            TraceLogger.dispatch(LogTags.LogLevel.WARN, ErrorCodes.General.TASK_SUBMIT_FAILED, e.toString());
        }
    }

    /**
     * getState
     * <p>
     * Returns the current state of session initialization:
     * {@code APIGuardStateNotReady}, {@code APIGuardStateInProgress},
     * {@code APIGuardStateReady} or {@code APIGuardStateFailed}.
     *
     * @return The current state of session initialization.
     */
    @NonNull
    public AGState getState() {
        return state;
    }

    /*
     * Wait for the ready state if applicable. Sleep the current thread in small portions.
     */
    private boolean waitUntilReady() throws NotReadyException {
        if (isReady()) {
            return true;
        }

        if (state == AGState.APIGuardStateInProgress &&
                initMode == 0) {
            // wait for a while and retry till timeout
            long ready = System.currentTimeMillis() + timeoutMillis;

            try {
                do {
                    if (isReady()) {
                        return true;
                    }
                    Thread.sleep(pollIntervalMillis);
                } while (System.currentTimeMillis() < ready);
            } catch (InterruptedException e) {
                throw new NotReadyException(TextDecoder.decodeWithSeed("", '\u00c0', '\u00e0', '\u0003'));
            }
        }

        return false;
    }

    /**
     * Ready to use status flag.
     *
     * @return the bridge's availability, false if there is no bridge.
     */
    public boolean isBridgeReady() {
        if (bridge != null) {
            return bridge.isAvailable();
        }
        return false;
    }

    /*
     * Marks the client as not ready, drops the singleton, releases the bridge
     * and shuts the executor down.
     */
    public synchronized void shutdown() {
        updateReadyState(false);
        instance = null;
        if (bridge != null) {
            bridge.release();
            bridge = null;
        }
        executor.shutdown();
    }

    @VisibleForTesting
    public void close() {
        if (sessionHolder != null) {
            sessionHolder.clearStorage();
        }
    }

    public InputStream openAsset(@NonNull Application app, String configName) throws IOException {
        return app.getApplicationContext().getResources().getAssets().open(configName);
    }

    @VisibleForTesting
    public ConfigLoader getSessionHolder() {
        return sessionHolder;
    }

    @VisibleForTesting
    public boolean persistConfig(AppConfig settings) {
        return (sessionHolder != null && sessionHolder.persistConfig(settings));
    }
}
