package app.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rules.RuleSet;

/**
 * The SDK config read from the app's config file (JSON). Every key is optional.
 */
public class AppConfig implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances written to the cache file readable while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A shared default, created lazily under the class lock by getInstance.
     */
    private static AppConfig instance;

    private final Map<String, String> extraParams = new HashMap<>();
    private String locale = "";
    private String packageName = "";
    private boolean enabled;
    /**
     * Defaults to the code of INFO, which is 4.
     */
    private int maxCount = LogTags.LogLevel.INFO.getValue();
    private long sizeLimit;
    private String tokenHeader = "";
    private String token = "";
    private String baseUrl = "";
    private RuleSet rules = new RuleSet();
    private RuleSet fallbackRules = new RuleSet();
    private String scriptSource = "";

    // The config in force until one is loaded.
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    // A file holds the whole config, so the current one is not needed to read it.
    @NonNull
    public static AppConfig fromJsonString(@NonNull String json, @Nullable AppConfig current) throws JSONException {
        // Throws JSONException when the text is not a JSON object. Missing string keys read as
        // empty, enabled as false and sizeLimit as 0.
        JSONObject o = new JSONObject(json);
        AppConfig config = new AppConfig();
        JSONObject params = o.optJSONObject("extraParams");
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.extraParams.put(key, params.getString(key));
            }
        }
        config.locale = o.optString("locale");
        config.packageName = o.optString("packageName");
        config.enabled = o.optBoolean("enabled");
        // Unlike the other fields, maxCount keeps its default of 4 when the key is absent or not a
        // number.
        config.maxCount = o.optInt("maxCount", config.maxCount);
        config.sizeLimit = o.optLong("sizeLimit");
        config.tokenHeader = o.optString("tokenHeader");
        config.token = o.optString("token");
        config.baseUrl = o.optString("baseUrl");
        config.rules = new RuleSet(o.optJSONArray("rules"));
        config.fallbackRules = new RuleSet(o.optJSONArray("fallbackRules"));
        // The JSON key is script, not scriptSource.
        config.scriptSource = o.optString("script");
        return config;
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers show in this config.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    // The token handed over by the app's settings or by a response.
    public synchronized boolean setToken(String token) {
        this.token = token;
        return true;
    }

    public synchronized String getToken() {
        return token;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public long getSizeLimit() {
        return sizeLimit;
    }

    public String getTokenHeader() {
        return tokenHeader;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public RuleSet getRules() {
        return rules;
    }

    public RuleSet getFallbackRules() {
        return fallbackRules;
    }

    public String getScriptSource() {
        return scriptSource;
    }
}
