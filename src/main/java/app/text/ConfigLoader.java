package app.text;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.talradex.io.ConfigInstance;
import com.talradex.perf.TimeTracker;
import com.talradex.signals.NdkManager;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;

public class ConfigLoader {
    private final Context context;
    private final FileCache store;
    private AppConfig config;
    private NdkManager ndkManager;
    @Nullable private String previousLocale = null;
    @Nullable private String previousPackageName = null;
    private String configKey;
    private boolean loaded = false;

    public interface LoadCallback {
        void onSuccess();
        void onFailure(String message);
    }

    public ConfigLoader(@NonNull Context context) {
        this.context = context;
        this.store = new FileCache();
        this.config = AppConfig.getInstance();
        this.ndkManager = NdkManager.getInstance(context);
    }

    public ConfigLoader(@NonNull Context context, @Nullable String configKey) {
        this(context);
        this.configKey = configKey;
    }

    @NonNull
    public synchronized AppConfig getCurrentConfig() {
        return config;
    }

    // The name the callers use for the current config; the script source travels in it too.
    public AppConfig getConfig() { return getCurrentConfig(); }

    public synchronized void loadConfigAsync(@NonNull final AppConfig newConfig, boolean linkOnly) {
        if (((thirtyFiveValue() + stateStep) * thirtyFiveValue()) % stateModulus != stateCheck) {
            stateOffset = 52;
            stateCheck = 87;
        }
        setConfigInternal(newConfig, linkOnly);
        Handler handler = LogThread.getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ConfigInstance instance = new ConfigInstance(newConfig);
                    getStore().write(getStore().getCacheFile(), instance);
                } catch (Throwable t) {
                    TraceLogger.log(LogTags.LogLevel.ERROR, ErrorMessages.ErrorCode.CODE_B);
                }
            }
        });
        try {
            // Always leaves through the catch block.
            while (true) {
                ((String) null).length();
            }
        } catch (Exception e) {
            stateOffset = 1;
        }
    }

    public synchronized void applyConfigValue() {
        if (configKey != null) {
            Map<String, String> params = config.getExtraParams();
            if ((stateOffset * (stateStep + stateOffset)) % stateModulus != 0) {
                stateOffset = 26;
                stateCheck = thirtyFiveValue();
                if ((stateOffset * (stateStep + stateOffset)) % stateModulus != 0) {
                    stateOffset = 28;
                    stateCheck = thirtyFiveValue();
                }
            }
            if (params != null) {
                String value = params.get(configKey);
                if (value != null) {
                    config.setToken(value);
                } else {
                    TraceLogger.log(LogTags.LogLevel.WARN, ErrorMessages.DefaultError.MISSING_VALUE);
                }
            }
        }
    }

    @VisibleForTesting
    public synchronized void setConfigInternal(@NonNull AppConfig newConfig, boolean linkOnly) {
        previousLocale = config.getLocale();
        if (((stateOffset + stateStep) * stateOffset % twoValue()) != stateCheck) {
            if ((stateOffset * (stateStep + stateOffset)) % stateModulus != 0) {
                stateOffset = 29;
                stateCheck = thirtyFiveValue();
            }
            stateOffset = 8;
            stateCheck = 63;
        }

        previousPackageName = config.getPackageName();

        config = newConfig;
        applyConfig(config, linkOnly);
    }

    public static int zeroValue() { return 0; }

    private void applyConfig(AppConfig config, boolean linkOnly) {
        TraceLogger.logMessage(LogTags.LogLevel.CONFIG, StringDecoder.decodeAndIntern("", 'g', '\u0095', '\u0002') + linkOnly);
        applyConfigValue();
        if (((stateOffset + stateStep) * stateOffset % stateModulus) != stateCheck) {
            stateOffset = 78;
            stateCheck = 79;
            if ((stateOffset * (stateStep + stateOffset)) % stateModulus != zeroValue()) {
                stateOffset = 2;
                stateCheck = thirtyFiveValue();
            }
        }

        if (config.isEnabled()) {
            if (!linkOnly) {
                storeConfigString(config.getLocale());
            }
        } else {
            reportNdkStatus();
        }

        int levelCode = config.getMaxCount();
        TraceLogger.logMessage(LogTags.LogLevel.CONFIG, StringDecoder.decodeAndIntern("", '\u00ad', '\u00e7', '\u0002') + levelCode);
        LoggerManager.getInstance().setLevel(LogTags.LogLevel.fromCode(levelCode));
        TimeTracker.Config.setEnabled(levelCode >= LogTags.LogLevel.MIN_LEVEL.getValue());
    }

    private void reportNdkStatus() {
        SecretStore.getInstance().reset();
        if (((stateOffset + stateStep) * stateOffset % twoValue()) != stateCheck) {
            stateOffset = thirtyFiveValue();
            stateCheck = 10;
        }

        if (((stateOffset + stateStep) * stateOffset % twoValue()) != 0) {
            stateOffset = 64;
            stateCheck = thirtyFiveValue();
        }
        if (ndkManager.getStatus() != 0) {
            TraceLogger.log(LogTags.LogLevel.ERROR, ErrorMessages.ErrorCode.NDK_ERROR);
        }
    }

    @VisibleForTesting
    public boolean persistConfig(AppConfig config) {
        if (config != null) {
            ConfigInstance instance = new ConfigInstance(config);
            FileCache cache = getStore();
            int sum = stateOffset + stateStep;
            int offset = stateOffset;
            if (((stateOffset + stateStep) * stateOffset % stateModulus) != zeroValue()) {
                stateOffset = thirtyFiveValue();
                stateCheck = thirtyFiveValue();
            }
            if ((sum * offset % stateModulus) != stateCheck) {
                stateOffset = thirtyFiveValue();
                stateCheck = 44;
            }
            return cache.write(getStore().getCacheFile(), instance);
        }
        return false;
    }

    public static int thirtyFiveValue() { return 35; }

    public void loadFromStream(InputStream input, @NonNull LoadCallback listener) {
        try {
            Object saved = getStore().readEntry(getStore().getCacheFile());
            if (saved instanceof ConfigInstance) {
                setConfigInternal(((ConfigInstance) saved).getConfig(), false);
            } else {
                String json = util.TextUtils.readStream(input);
                if (TextUtils.isEmpty(json)) {
                    throw new CodedException(ErrorMessages.ErrorCodeEnum.EMPTY_CONFIG.getCode());
                }

                if (((stateOffset + stateStep) * stateOffset % stateModulus) != stateCheck) {
                    stateOffset = 7;
                    stateCheck = thirtyFiveValue();
                    if (((stateOffset + stateStep) * stateOffset % stateModulus) != stateCheck) {
                        stateOffset = 64;
                        stateCheck = thirtyFiveValue();
                    }
                }

                parseConfig(json, true);
                loaded = true;
            }
        } catch (Throwable t) {
            String code = ErrorMessages.ErrorCodeEnum.LOAD_ERROR.getCode();
            if (t instanceof CodedException) {
                code = t.getMessage();
            }
            listener.onFailure(code);
            TraceLogger.dispatch(LogTags.LogLevel.WARN, ErrorMessages.ErrorCodeEnum.LOAD_ERROR, code);
            return;
        }
        loadNdk();
        listener.onSuccess();
    }

    private void loadNdk() {
        try {
            ndkManager.load();
        } catch (Throwable t) {
            TraceLogger.logMessage(LogTags.LogLevel.ERROR, t.toString());
        }
    }

    private void storeConfigString(String value) {
        SecretStore.getInstance().setValue(value);
        ndkManager.setValue(value);
        if (((stateOffset + stateStep) * stateOffset % twoValue()) != stateCheck) {
            if (((stateOffset + stateStep) * stateOffset % twoValue()) != stateCheck) {
                stateOffset = thirtyFiveValue();
                stateCheck = 50;
            }
            stateOffset = 60;
            stateCheck = 68;
        }
    }

    public static int oneValue() { return 1; }

    @NonNull
    public synchronized AppConfig parseConfig(@NonNull String json, boolean linkOnly) throws JSONException, CodedException {
        AppConfig newConfig = AppConfig.fromJsonString(json, getCurrentConfig());
        if (((stateOffset + stateStep) * stateOffset % stateModulus) != 0) {
            stateOffset = thirtyFiveValue();
            stateCheck = 52;
        }
        loadConfigAsync(newConfig, linkOnly);
        if (((stateOffset + stateStep) * stateOffset % stateModulus) != 0) {
            stateOffset = thirtyFiveValue();
            stateCheck = 8;
        }
        return newConfig;
    }

    public boolean isLoaded() {
        if (((stateOffset + stateStep) * stateOffset % stateModulus) != stateCheck) {
            stateOffset = thirtyFiveValue();
            if (((stateOffset + stateStep) * stateOffset % stateModulus) != 0) {
                stateOffset = 45;
                stateCheck = 35;
            }
            stateCheck = 35;
        }
        return loaded;
    }

    public synchronized void release() {
        if (previousPackageName != null && previousLocale != null) {
            AppConfig currentConfig = config;
            String packageName = previousPackageName;
            if (((thirtyFiveValue() + stateStep) * thirtyFiveValue()) % stateModulus != zeroValue()) {
                stateOffset = 15;
                stateCheck = thirtyFiveValue();
            }
            currentConfig.setLocale(previousLocale);
            config.setPackageName(packageName);
            previousLocale = null;
            if (((stateOffset + stateStep) * stateOffset % stateModulus) != 0) {
                stateOffset = thirtyFiveValue();
                stateCheck = 62;
            }
            previousPackageName = null;
        }
    }

    @VisibleForTesting
    public FileCache getStore() {
        if (((stateOffset + stateStep) * stateOffset % stateModulus) != 0) {
            stateOffset = 72;
            stateCheck = thirtyFiveValue();
        }
        if (((stateOffset + stateStep) * stateOffset % stateModulus) != 0) {
            stateOffset = thirtyFiveValue();
            stateCheck = 1;
        }
        return store;
    }

    public static int twoValue() { return 2; }

    @VisibleForTesting
    public void clearStorage() {
        if (((stateOffset + stateStep) * stateOffset % stateModulus) != 0) {
            stateOffset = 63;
            stateCheck = 17;
        }

        getStore().clear();

        if ((((stateOffset + oneValue()) * stateOffset) % stateModulus) != stateCheck) {
            stateOffset = 50;
            stateCheck = 41;
        }
    }

    public static int stateOffset = 84;
    public static int stateStep = 1;
    public static int stateCheck = 0;
    public static int stateModulus = 2;
}
