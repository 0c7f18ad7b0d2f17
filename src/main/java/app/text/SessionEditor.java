package app.text;

import com.talradex.AGRequest;

/**
 * Builds the session header of a guarded request.
 */
public final class SessionEditor {
    /**
     * Only static members; no instance is made.
     */
    private SessionEditor() {
    }

    // How the session report is composed is not in this tree; the value the script stored for the
    // session header is passed on as it is (none while nothing has been stored).
    public static String buildReport(AppConfig config, SettingsStore store, long lastCheckTime, AGRequest request,
                                     int trackerState, String headerValue) {
        // Only headerValue is read; the other arguments are ignored, and a null value is returned
        // as null.
        return headerValue;
    }
}
