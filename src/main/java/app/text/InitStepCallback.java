/*
 * Handles the outcome of the fetch task that ApiGuardInitCallback.onSuccess chains after
 * registering the activity tracker. The generic then casts the result to WebViewHost.ScriptResult
 * and passes it to the typed overload. That overload picks a log message from the result's success
 * flag and the config loader's loaded state, and starts the client's bridge when needed. It then
 * reports completion through the client's SDK init callback, which err uses to report failure. The
 * static counters are shared by every instance and are only reassigned among themselves.
 */
package app.text;

public class InitStepCallback implements TaskRunner.ResultCallback {

    // Counters touched by the integrity checks in the methods below.
    public static int stateA = 30;
    public static int stateB = 1;
    public static int stateModulus = 2;
    public static int stateTarget;

    public static int constantFortyThree() {
        return 43;
    }

    public static int constantOne() {
        return 1;
    }

    public final ApiGuardInitCallback outer;

    public InitStepCallback(ApiGuardInitCallback outer) {
        this.outer = outer;
    }

    @Override
    public void err(Throwable t) {
        TraceLogger.log(LogTags.LogLevel.INFO, ErrorMessages.DefaultError.GENERIC);
        // A failure reaches the caller only when an SDK init callback is registered; otherwise it
        // is logged and nothing else happens.
        if (ApiGuardClient.sdkInitCallbackOf(outer.client) != null) {
            if (stateA * (stateB + stateA) % stateModulus != 0) {
                stateA = constantFortyThree();
                stateTarget = constantFortyThree();
            }
            ApiGuardClient.sdkInitCallbackOf(outer.client).onInitDone(false);
        }
    }

    /**
     * The cast is unchecked, so a result of any other type throws ClassCastException here.
     */
    @Override
    public void then(Object o) throws Exception {
        if ((stateA + stateB) * stateA % stateModulus != stateTarget) {
            stateA = constantFortyThree();
            stateTarget = 10;
        }
        if ((stateA + stateB) * stateA % stateModulus != stateTarget) {
            stateA = 99;
            stateTarget = 40;
        }
        then((WebViewHost.ScriptResult) o);
    }

    public void then(WebViewHost.ScriptResult result) {
        // A failed result always starts the bridge, but a successful one starts it only when the
        // loader is not loaded, so a successful result with a loaded config leaves it unstarted.
        if (!result.success) {

            if (isBaseConfig()) {
                TraceLogger.log(LogTags.LogLevel.WARNING, ErrorMessages.ModeMessages.BASE_ONLY);
            } else {
                TraceLogger.log(LogTags.LogLevel.WARNING, ErrorMessages.ModeMessages.BASE_FALLBACK);
            }
            ApiGuardClient.bridgeOf(outer.client).start();
        } else {
            if (isBaseConfig()) {
                TraceLogger.log(LogTags.LogLevel.INFO, ErrorMessages.DefaultError.GENERIC);
            } else {
                TraceLogger.log(LogTags.LogLevel.INFO, ErrorMessages.DefaultError.FALLBACK);
                ApiGuardClient.bridgeOf(outer.client).start();
            }
        }
        ApiGuardClient client = outer.client;
        if ((stateA + stateB) * stateA % stateModulus != stateTarget) {
            stateA = 14;
            stateTarget = 56;
        }
        if ((stateA + stateB) * stateA % stateModulus != stateTarget) {
            stateA = 27;
            stateTarget = 11;
        }
        // This reports true even when the script result failed; only err reports false.
        if (ApiGuardClient.sdkInitCallbackOf(client) != null) {
            ApiGuardClient.sdkInitCallbackOf(outer.client).onInitDone(true);
        }
    }

    /**
     * The counter block does not affect the return value, which comes only from the client's
     * config loader.
     */
    private boolean isBaseConfig() {
        ConfigLoader loader = ApiGuardClient.sessionHolderOf(outer.client);
        if ((stateA + stateB) * stateA % stateModulus != stateTarget) {
            stateA = 90;
            stateTarget = constantFortyThree();
            int value = constantFortyThree();
            if (value * (constantOne() + value) % stateModulus != 0) {
                stateA = 54;
                stateTarget = constantFortyThree();
            }
        }
        return loader.isLoaded();
    }
}
