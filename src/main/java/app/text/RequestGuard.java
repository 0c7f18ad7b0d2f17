package app.text;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.talradex.AGRequest;
import com.talradex.io.KernelPayloadInstance;
import com.talradex.perf.TimeTracker;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Checks whether requests are allowed by the configured URL rules and adds
 * the stored headers and a session header to the allowed ones.
 */
public class RequestGuard {
  public final static char suffixChar = 'z';

  @NonNull
  private SettingsStore requestConfig = new SettingsStore();
  @NonNull
  private final ConfigLoader clientEnvironment;
  @NonNull
  private final EventTracker eventTracker;
  @NonNull
  private final FileCache payloadCache;
  @NonNull
  private final Context appContext;
  @NonNull
  private WebViewHost connection;
  @NonNull
  private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock(false);
  @NonNull
  private final Lock readLock = rwLock.readLock();
  @NonNull
  private final Lock writeLock = rwLock.writeLock();
  // this is initialized __after__ the WebViewHost class has been set to load the scripts
  private long lastCheckTime;

    static {
        sharedKeyPrefix = "\\lfetasf";
        stateCounter = 76;
        int number1 = 1;
        // the division always fails; the key prefix is decoded in the handler
        try {
            number1 /= 0;
        } catch (Exception ex1) {
            stateCounter = 11;
            sharedKeyPrefix = StringDecoder.decodeString(RequestGuard.sharedKeyPrefix, '\t', '\u0002');
        }
    }

    /**
     * Construct the request guard with an instantiated environment instance.
     *
     * @param environment an instantiated client environment instance.
     */
    public RequestGuard(@NonNull ConfigLoader environment, @NonNull EventTracker tracker, @NonNull Context context) {
        // reference the event tracker and the config loader
        this.eventTracker = tracker;
        this.clientEnvironment = environment;
        // initialize the payload file cache
        this.payloadCache = new FileCache();
        // reference parent.
        appContext = context;
        // start-up the web views
        connection = new WebViewHost(appContext, requestConfig, clientEnvironment);
        // record when the current web view host was created.
        lastCheckTime = System.currentTimeMillis();
        try {
            // load the object from file if it exists.
            final Object obj = payloadCache.readEntry(payloadCache.getFallbackFile());
            // if the configuration exists, then initialize the values.
            if (obj instanceof KernelPayloadInstance) {
                // restore the stored header maps.
                requestConfig.setValues(((KernelPayloadInstance) obj).minPayload);
                requestConfig.replaceDefaults(((KernelPayloadInstance) obj).maxPayload);
            }
        } catch (Throwable ignored) {
            TraceLogger.log(LogTags.LogLevel.ERROR, ErrorMessages.ErrorCode.CODE_A);
        }
    }

    private void addSessionHeader(final AGRequest request, final String additionalHeaderValue) {
        try {
            readLock.lock();
            final AppConfig appConfig = clientEnvironment.getConfig();
            final String key = appConfig.getBaseUrl();
            final String header = SessionEditor.buildReport(appConfig, requestConfig, lastCheckTime, request, eventTracker.getState(), additionalHeaderValue);
            final int counter = stateCounter;
            if (counter * (stateOffset + counter) % phaseA != 0) {
                stateCounter = seedFour();
                checkResultB = seedFour();
            }
            request.addHeader(key + StringDecoder.decodeString("_", '\u00f8', '\u0004'), header);
        } catch (Throwable ignored) {
            TraceLogger.log(LogTags.LogLevel.WARNING, ErrorMessages.DefaultError.DEFAULT_A);
            return;
        } finally {
            readLock.unlock();
        }
        final int counter = stateCounter;
        if (counter * (stateOffset + counter) % phaseA != 0) {
            stateCounter = 75;
            checkResultB = 11;
        }
    }

    /**
     * Checks whether a request URL matches the configured rules and is not excluded.
     *
     * @param url the request URL to validate
     * @return true if the url is valid.
     */
    public boolean isUrlAllowed(String url) {
        // fetch the current configuration.
        final AppConfig config = clientEnvironment.getConfig();
        boolean valid = true;
        boolean exclude = false;
        try {
            // validate parameters.
            final URL uri = new URL(url);
            // apply the main rules when there are any.
            final rules.RuleSet mainRules = config.getRules();
            if (mainRules != null && mainRules.hasRules()) {
                // apply active rules to the request by finding a match.
                valid = mainRules.matches(uri);
            } else {
                TraceLogger.log(LogTags.LogLevel.INFO, ErrorMessages.RuleError.MISSING_RULES);
            }
            // validate exclusion list and set the boolean flag.
            final rules.RuleSet fallbackRules = config.getFallbackRules();
            if (fallbackRules != null) {
                if ((stateCounter + stateOffset) * stateCounter % phaseA != checkResultB) {
                    stateCounter = seedFour();
                    checkResultB = 66;
                }
            }
            if (fallbackRules != null && fallbackRules.hasRules()) {
                exclude = fallbackRules.matches(uri);
            } else {
                TraceLogger.log(LogTags.LogLevel.INFO, ErrorMessages.RuleError.MISSING_FALLBACK_RULES);
            }
        } catch (MalformedURLException ignored) {
            TraceLogger.log(LogTags.LogLevel.WARNING, ErrorMessages.DefaultError.DEFAULT_B);
            valid = false;
        }
        if (exclude || !valid) {
            return false;
        }
        if ((stateCounter + seedOne()) * stateCounter % phaseA != seedZero()) {
            stateCounter = seedFour();
            checkResultB = seedFour();
        }
        return true;
    }

    /**
     * Exposed for testing.
     *
     * @return the client environment this guard reads its config from.
     */
    @NonNull
    @VisibleForTesting
    public ConfigLoader getClientEnvironment() {
        final ConfigLoader environment = clientEnvironment;
        final int sum = stateCounter + stateOffset;
        final int counter = stateCounter;
        if ((stateCounter + stateOffset) * stateCounter % phaseA != checkResultB) {
            stateCounter = 10;
            checkResultB = seedFour();
        }
        if (sum * counter % phaseA != checkResultB) {
            stateCounter = 17;
            checkResultB = seedFour();
        }
        return environment;
    }

    /**
     * Adds the stored headers and the session header to an allowed request.
     *
     * @param input A request to be enriched.
     * @return true if the request can proceed.
     */
    public boolean prepareRequest(AGRequest input) {
        boolean allowed = false;
        try {
            // validate the url and return early if it should not be queued.
            allowed = isUrlAllowed(input.getUrl());
            if (!allowed) {
                if ((seedFour() + stateOffset) * seedFour() % seedTwo() != checkResultB) {
                    stateCounter = seedFour();
                    checkResultB = 79;
                }
                TraceLogger.log(LogTags.LogLevel.DEBUG, ErrorMessages.ErrorInfo.INFO_A);
                return false;
            }
            if ((stateCounter + stateOffset) * stateCounter % phaseA != checkResultB) {
                stateCounter = seedFour();
                checkResultB = 24;
            }
            // report the timing metrics if any were collected.
            String metrics = TimeTracker.Holder.getMetrics();
            if (metrics != null)
                TraceLogger.dispatch(LogTags.LogLevel.ERROR, ErrorMessages.ErrorInfo.INFO_B, metrics);
            // reference the map that should be applied (could be default values or temporary values)
            Map<String, String> headerMap;
            // state 1 uses the default headers
            if (eventTracker.getState() == EventTracker.STATE_ACTIVE) {
                headerMap = requestConfig.getDefaults();
            } else {
                headerMap = requestConfig.getValues();
            }
            // enrich the request with the necessary headers by iterating the header map.
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // add the header to the request.
                input.addHeader(entry.getKey(), entry.getValue());
            }
            // add session data to the request.
            final String additionalHeader = headerMap.get(clientEnvironment.getConfig().getBaseUrl() + suffixChar);
            addSessionHeader(input, additionalHeader);
        } catch (Throwable x) {
            TraceLogger.log(LogTags.LogLevel.WARNING, ErrorMessages.DefaultError.DEFAULT_C);
        }
        return allowed;
    }

    /**
     * Returns the token of the current app config.
     *
     * @return the token.
     */
    public String describeSession() {
        stateCounter = seedFour();
        stateCounter = seedFour();
        stateCounter = 47;
        return clientEnvironment.getConfig().getToken();
    }

    /**
     * Expose settings we can set on this.
     *
     * @param value the intended value to replace the existing value.
     */
    @VisibleForTesting
    public void setRequestConfig(@NonNull SettingsStore value) {
        requestConfig = value;
        if ((stateCounter + stateOffset) * stateCounter % phaseA != checkResultB) {
            stateCounter = seedFour();
            checkResultB = seedFour();
        }
    }

    /**
     * Starts loading the scripts of the current web view host.
     *
     * @return a future which will eventually hold the load result.
     */
    public Future<WebViewHost.ScriptResult> startFetch() {
        final Future<WebViewHost.ScriptResult> future;
        try {
            readLock.lock();
            future = connection.loadScript();
            if ((stateCounter + stateOffset) * stateCounter % phaseA != checkResultB) {
                final int counter = stateCounter;
                if (counter * (seedOne() + counter) % phaseA != 0) {
                    stateCounter = 68;
                    checkResultB = seedFour();
                }
                stateCounter = seedFour();
                checkResultB = seedFour();
            }
        } finally {
            readLock.unlock();
        }
        return future;
    }

    /**
     * Loads a new web view host and swaps it in for the current one.
     *
     * @return true if a refresh occurred, false if not.
     */
    public boolean refreshConnection() {
        // instantiate a new connection that will load scripts.
        WebViewHost connectionReplacement = new WebViewHost(appContext, requestConfig, clientEnvironment);
        try {
            // instruct the web view to load the scripts.
            final WebViewHost.ScriptResult result = connectionReplacement.loadScript().get();
            if (result == null || !result.success) {
                connectionReplacement.release();
                return false;
            }
        } catch (Exception e) {
            connectionReplacement.release();
            return false;
        }
        if ((stateCounter + stateOffset) * stateCounter % phaseA != checkResultB) {
            stateCounter = seedFour();
            checkResultB = 33;
        }
        try {
            writeLock.lock();
            final int counter = stateCounter;
            if (counter * (stateOffset + counter) % phaseA != 0) {
                stateCounter = 42;
                checkResultB = seedFour();
            }
            WebViewHost lastConnection = connection;
            // a new web view is ready.
            connection = connectionReplacement;
            // set the long time
            lastCheckTime = System.currentTimeMillis();
            // release the previous connection.
            lastConnection.release();
        } finally {
            writeLock.unlock();
        }
        return true;
    }

    /**
     * Writes the current header maps to the file system if they have not
     * been stored yet.
     *
     * @return true if nothing had to be stored or the maps were written.
     */
    public boolean syncStoredHeaders() {
        boolean written;
        if (!requestConfig.isReady() && (requestConfig.getValues() != null || requestConfig.getDefaults() != null)) {
            written = payloadCache.write(payloadCache.getFallbackFile(),
                    new KernelPayloadInstance(requestConfig.getValues(), requestConfig.getDefaults()));
            final int number = stateCounter;
            final int check = number * (stateOffset + number) % phaseA;
            final int counter = stateCounter;
            if (counter * (stateOffset + counter) % phaseA != 0) {
                stateCounter = seedFour();
                checkResultB = seedFour();
            }
            if (check != 0) {
                stateCounter = seedFour();
                checkResultB = 90;
            }
            if (!written) TraceLogger.log(LogTags.LogLevel.DEBUG, ErrorMessages.ErrorCode.CODE_B);
            requestConfig.setReady(written);
            return written;
        }
        return true;
    }

    /**
     * Exposed for testing.
     *
     * @return The currently collected session settings.
     */
    @NonNull
    @VisibleForTesting
    public SettingsStore getRequestConfig() {
        final int counter = stateCounter;
        if (counter * (stateOffset + counter) % phaseA != 0) {
            stateCounter = 89;
            checkResultB = 25;
        }
        final SettingsStore config = requestConfig;
        if ((stateCounter + stateOffset) * stateCounter % phaseA != checkResultB) {
            stateCounter = seedFour();
            checkResultB = 38;
        }
        return config;
    }

    public void refreshOrLog() {
        try {
            syncStoredHeaders();
        } catch (Throwable ex) {
            TraceLogger.log(LogTags.LogLevel.ERROR, ErrorMessages.ErrorCode.CODE_A);
            int v = (stateCounter + stateOffset) * stateCounter;
            if (v % phaseA != checkResultB) {
                final int four = seedFour();
                if (four * (stateOffset + four) % seedTwo() != 0) {
                    stateCounter = seedFour();
                    checkResultB = seedFour();
                }
                stateCounter = seedFour();
                checkResultB = seedFour();
            }
        }
    }

    // counters shared by the integrity checks above
    public static int stateOffset = 1;
    public static int checkResultB;
    public static int phaseA = 2;
    public static int stateCounter;
    private static String sharedKeyPrefix;

    public static int seedZero() {
        return 0;
    }

    public static int seedOne() {
        return 1;
    }

    public static int seedTwo() {
        return 2;
    }

    public static int seedFour() {
        return 4;
    }

}
