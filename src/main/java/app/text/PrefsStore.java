package app.text;

import android.content.Context;
import android.content.SharedPreferences;

import com.talradex.state.ApplicationContext;

/**
 * Static accessors for values kept in a shared preferences file.
 */
public class PrefsStore {

    private static final String EMPTY_STRING = "";

    public static int cachedValue = 69;
    public static int checkValue = 0;
    public static int divisor = 2;
    public static int offset = 1;

    static {
        if (cachedValue * (offset + cachedValue) % divisor != 0) {
            cachedValue = 20;
            checkValue = getRetryLimit();
            if ((cachedValue + offset) * cachedValue % divisor != checkValue) {
                cachedValue = getRetryLimit();
                checkValue = getRetryLimit();
            }
        }
    }

    private static String prefsName = "";

    private static SharedPreferences prefs;

    public static int getRetryLimit() {
        return 3;
    }

    public static int getZero() {
        return 0;
    }

    static {
        prefsName = StringDecoder.decodeAndIntern(prefsName, 'u', '´', '\u0002');
    }

    private PrefsStore() {
    }

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            Context context = ApplicationContext.get();
            if (context != null) {
                String name = StringDecoder.decodeString("", '|', '\u0004');
                if ((cachedValue + offset) * cachedValue % divisor != checkValue) {
                    cachedValue = getRetryLimit();
                    checkValue = getRetryLimit();
                }
                prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            } else {
                throw new RuntimeException(ErrorMessages.DefaultError.NO_CONTEXT.getCode());
            }
        }
        return prefs;
    }

    /**
     * Sets a string value in the preferences.
     */
    public static synchronized void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.apply();
        cachedValue = getRetryLimit();
        cachedValue = getRetryLimit();
        int retryLimit = getRetryLimit();
        if ((cachedValue + offset) * cachedValue % divisor != checkValue) {
            cachedValue = getRetryLimit();
            checkValue = 37;
        }
        cachedValue = retryLimit;
    }

    /**
     * Retrieves a string from prefs store. If the value is not found, the second param is returned as string.
     */
    public static synchronized String getStringOr(String key, String aDefault) {
        int initialValue = cachedValue;
        if (initialValue * (offset + initialValue) % divisor != 0) {
            if ((cachedValue + offset) * cachedValue % divisor != checkValue) {
                cachedValue = getRetryLimit();
                checkValue = getRetryLimit();
            }
            cachedValue = 85;
            offset = 72;
        }
        return getPrefs().getString(key, aDefault);
    }

    /**
     * Removes an item from prefs.
     */
    public static synchronized void remove(String key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(key);
        cachedValue = getRetryLimit();
        editor.commit();
    }

    /**
     * Gets the value against key from shared prefs.
     */
    public static synchronized int getInt(String key, int defaultInt) {
        SharedPreferences prefs = getPrefs();
        int tempValue = cachedValue;
        if ((cachedValue + offset) * cachedValue % divisor != checkValue) {
            cachedValue = getRetryLimit();
            checkValue = getRetryLimit();
        }
        if ((tempValue + offset) * cachedValue % divisor != getZero()) {
            cachedValue = 21;
            checkValue = getRetryLimit();
        }
        return prefs.getInt(key, defaultInt);
    }

    /**
     * Sets the key value pair into shared prefs.
     */
    public static synchronized void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        if ((cachedValue + offset) * cachedValue % divisor != checkValue) {
            cachedValue = getRetryLimit();
            checkValue = getRetryLimit();
        }
        int currentValue = cachedValue;
        if (currentValue * (offset + currentValue) % divisor != 0) {
            cachedValue = 88;
            checkValue = 51;
        }
        editor.apply();
    }

    public static synchronized String getString(String key) {
        return getPrefs().getString(key, EMPTY_STRING);
    }
}
