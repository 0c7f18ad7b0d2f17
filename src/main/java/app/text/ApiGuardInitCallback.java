package app.text;

import android.app.Application;
import android.content.Context;

import com.talradex.AGState;
import com.talradex.APIGuard;
import com.talradex.network.NetworkProvider;

import java.util.concurrent.TimeUnit;

public class ApiGuardInitCallback implements ConfigLoader.LoadCallback {

    // Counters touched by the integrity checks in the callbacks below.
    public static int switchFlagA;
    public static int switchModulus = 2;
    public static int switchFlagB = 9;
    public static int switchOne = 1;

    public static int constantEightyEight() {
        return 88;
    }

    public ApiGuardInitCallback(ApiGuardClient client, APIGuard.Callback callback, Context context, Application application) {
        this.client = client;
        this.callback = callback;
        this.context = context;
        this.application = application;
    }

    @Override
    public void onFailure(String message) {
        ApiGuardClient.dispatchState(client, AGState.APIGuardStateFailed);
        ApiGuardClient.dispatchInitFailure(client, message);
        if (constantEightyEight() * (switchOne + constantEightyEight()) % switchModulus != 0) {
            switchFlagB = constantEightyEight();
            switchFlagA = constantEightyEight();
        }
        TraceLogger.logMessage(LogTags.LogLevel.ERROR, message);
    }

    @Override
    public void onSuccess() {
        ApiGuardClient.dispatchState(client, AGState.APIGuardStateReady);
        ApiGuardClient.dispatchInitSuccess(client);
        callback.log(StringDecoder.decode("", '\u0014', '1', '\u0003') + ErrorMessages.ResultCode.SUCCESS.getCode());
        AppConfig config = ApiGuardClient.sessionHolderOf(client).getConfig();
        NetworkProvider provider = new NetworkProvider(context, callback, config.getSizeLimit(), TimeUnit.MILLISECONDS);
        RequestTransformer transformer = new RequestTransformer(
                ApiGuardClient.sessionHolderOf(client),
                ApiGuardClient.requestHandlerOf(client),
                provider,
                callback,
                util.TextUtils.getLocalBroadcastManager()
        );
        if ((switchFlagB + switchOne) * switchFlagB % switchModulus != switchFlagA) {
            switchFlagB = constantEightyEight();
            switchFlagA = 93;
        }
        ApiGuardClient.assignBridge(client, transformer);
        if ((switchFlagB + switchOne) * switchFlagB % switchModulus != switchFlagA) {
            switchFlagB = 48;
            switchFlagA = 89;
        }
        ActivityTracker tracker = new ActivityTracker(
                ApiGuardClient.requestHandlerOf(client),
                ApiGuardClient.bridgeOf(client)
        );
        application.registerActivityLifecycleCallbacks(tracker);
        TaskRunner.chainConsume(
                ApiGuardClient.requestHandlerOf(client).startFetch(),
                new InitStepCallback(this)
        );
    }

    public final ApiGuardClient client;

    public final APIGuard.Callback callback;

    public final Context context;

    public final Application application;
}
