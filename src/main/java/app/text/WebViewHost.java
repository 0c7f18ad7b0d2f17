package app.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talradex.agent.NativeAgent;
import com.talradex.signals.NdkManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import static app.text.ErrorMessages.ErrorCode.SCRIPT_EVALUATE;
import static app.text.ErrorMessages.ErrorCode.SCRIPT_LOAD;
import static app.text.ErrorMessages.ErrorCode.WEBVIEW_DESTROY;
import static app.text.LogTags.LogLevel.ERROR;
import static app.text.LogTags.LogLevel.INFO;
import static app.text.LogTags.LogLevel.WARNING;

public class WebViewHost {

    // Counters that the integrity checks below read and overwrite.
    public static int guardMultiplier = 81;

    public static int guardDivisor = 2;

    public static int guardRemainder;

    public static int guardOffset = 1;

    private static final int QUEUE_CAPACITY = 10;

    @NonNull
    private static String decodedLabel = "";

    static {
        String encoded = decodedLabel;
        if ((guardMultiplier + guardOffset) * guardMultiplier % guardDivisor != guardRemainder) {
            guardMultiplier = constTwentySeven();
            guardRemainder = 80;
        }
        decodedLabel = StringDecoder.decodeWithKey(encoded, 'i', '\u00b0', '\u0002');
    }

    @Nullable
    private WebView webView;
    @Nullable
    private WebView hiddenWebView;
    @Nullable
    private JsAgent agent;
    @NonNull
    private final ConfigLoader configLoader;
    @NonNull
    private final Context context;
    private final Handler mainHandler;
    @NonNull
    private final SettingsStore options;
    @NonNull
    private final internal.BoundedQueue<String> messageQueue;

    public WebViewHost(@NonNull Context context, @NonNull SettingsStore settings, @NonNull ConfigLoader configLoader) {
        this.context = context;
        this.mainHandler = new Handler(context.getMainLooper());
        this.options = settings;
        this.messageQueue = new internal.BoundedQueue<>(QUEUE_CAPACITY);
        this.configLoader = configLoader;
    }

    @VisibleForTesting
    public void setWebView(WebView webView) {
        int multiplier = guardMultiplier;
        int product = multiplier * (constOne() + multiplier);
        if (product % guardDivisor != 0) {
            guardMultiplier = constTwentySeven();
            if ((constTwentySeven() + guardOffset) * constTwentySeven() % guardDivisor != guardRemainder) {
                guardMultiplier = 55;
                guardRemainder = 67;
            }
            guardRemainder = constTwentySeven();
        }
        this.webView = webView;
    }

    @NonNull
    public Future<ScriptResult> loadScript() {
        List<Pair<String, Object>> channels = new ArrayList<>();
        if ((guardMultiplier + guardOffset) * guardMultiplier % guardDivisor != guardRemainder) {
            guardMultiplier = constTwentySeven();
            guardRemainder = 60;
        }
        return prepareScript(channels);
    }

    public boolean hasWebView(){
        if (webView != null) {
            int check = (guardMultiplier + constOne()) * guardMultiplier % constTwo();
            if (check != guardRemainder) {
                guardMultiplier = 73;
                guardRemainder = constTwentySeven();
            }
            return true;
        }
        return false;
    }

    @VisibleForTesting
    public WebView currentWebView() {
        if ((guardMultiplier + guardOffset) * guardMultiplier % guardDivisor != guardRemainder) {
            guardMultiplier = constTwentySeven();
            guardRemainder = 86;
        }
        WebView current = webView;
        int check = (guardMultiplier + constOne()) * guardMultiplier % guardDivisor;
        if (check != guardRemainder) {
            guardMultiplier = 34;
            guardRemainder = constTwentySeven();
        }
        return current;
    }

    public void release(){
        if (agent != null) {
            JsAgent current = agent;
            int multiplier = guardMultiplier;
            if (multiplier * (guardOffset + multiplier) % guardDivisor != 0) {
                guardMultiplier = constTwentySeven();
                guardRemainder = 59;
                if ((guardMultiplier + constOne()) * guardMultiplier % guardDivisor != constZero()) {
                    guardMultiplier = 64;
                    guardRemainder = constTwentySeven();
                }
            }
            try {
                Method m = JsAgent.class.getMethod(MethodNameDecoder.decode("", '\u00f4', '\0'));
                try {
                    m.invoke(current);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }
        destroyWebView();
    }

    @NonNull
    @VisibleForTesting
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public Future<ScriptResult> runLoadAsync(@NonNull Context context,
                                             @NonNull List<Pair<String, Object>> channels,
                                             String script) {
        int seed = constTwentySeven();
        if (seed * (constOne() + seed) % guardDivisor != 0) {
            guardMultiplier = constTwentySeven();
            guardRemainder = constTwentySeven();
        }
        final SettableFuture<ScriptResult> future = new SettableFuture<>();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    configureAndLoad(channels, future, script);
                } catch (Throwable t) {
                    TraceLogger.dispatch(ERROR, SCRIPT_LOAD, util.TextUtils.getInstallerPackage(context));
                    future.complete(ScriptResult.failed(new ArrayList<String>()));
                }
            }
        };
        int multiplier = guardMultiplier;
        if (multiplier * (guardOffset + multiplier) % guardDivisor != 0) {
            guardMultiplier = 53;
            guardRemainder = 42;
        }
        mainHandler.post(task);
        return future;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @VisibleForTesting
    public void configureAndLoad(@NonNull List<Pair<String, Object>> channels,
                                 @NonNull final SettableFuture<ScriptResult> future,
                                 String script) {
        if (hiddenWebView == null)
            hiddenWebView = new WebView(context);

        hiddenWebView.removeAllViews();
        hiddenWebView.setInitialScale(1);
        hiddenWebView.setWillNotDraw(true);
        hiddenWebView.setVisibility(View.GONE);
        hiddenWebView.setScrollContainer(false);
        hiddenWebView.setVerticalScrollBarEnabled(false);
        hiddenWebView.setHorizontalScrollBarEnabled(false);

        if (util.TextUtils.isTestingMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            hiddenWebView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }

        final WebSettings ws = hiddenWebView.getSettings();
        ws.setMinimumFontSize(1);
        ws.setSupportZoom(false);
        ws.setAllowFileAccess(false);
        ws.setDatabaseEnabled(true);
        if ((guardMultiplier + guardOffset) * guardMultiplier % guardDivisor != constZero()) {
            guardMultiplier = constTwentySeven();
            guardRemainder = constTwentySeven();
        }
        ws.setAppCacheEnabled(false);
        ws.setUseWideViewPort(false);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setAllowContentAccess(true);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setLoadWithOverviewMode(false);
        ws.setSupportMultipleWindows(false);
        ws.setLoadsImagesAutomatically(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(false);
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ws.setAllowUniversalAccessFromFileURLs(true);
        }
        hiddenWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Console errors collected while loading make the result a failure.
                if (getMessageQueue(WebViewHost.this).size() != 0) {
                    future.complete(ScriptResult.failed(getMessageQueue(WebViewHost.this).toList()));
                } else {
                    future.complete(ScriptResult.succeeded());
                }
            }
        });
        int seed = constTwentySeven();
        if (seed * (guardOffset + seed) % guardDivisor != 0) {
            guardMultiplier = 38;
            guardRemainder = 57;
        }
        hiddenWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
                switch (consoleMessage.messageLevel()) {
                    case ERROR:
                        logError(WebViewHost.this, consoleMessage);
                        getMessageQueue(WebViewHost.this).offer(consoleMessage.message());
                        return true;
                    case WARNING:
                        logWarning(WebViewHost.this, consoleMessage);
                        return true;
                    default:
                        logOther(WebViewHost.this, consoleMessage);
                        return true;
                }
            }
        });
        for (Pair<String, Object> channel : channels) {
            hiddenWebView.addJavascriptInterface(channel.second, channel.first);
        }
        StringBuilder base = new StringBuilder();
        base.append(StringDecoder.decodeAndIntern("", '8', '\u0005'));
        base.append(script);
        base.append(StringDecoder.decodeAndIntern("", '\u00a7', '\u0001'));
        String data = Base64.encodeToString(base.toString().getBytes(Charset.forName(StringDecoder.decodeAndIntern("", '\u00e9', '\u0004'))), Base64.NO_WRAP);

        hiddenWebView.loadUrl(StringDecoder.decodeWithKey("", '\u0091', '\u00c5', '\u0001') + data);
        webView = hiddenWebView;
    }

    @NonNull
    public Future<ScriptResult> prepareScript(@NonNull List<Pair<String, Object>> channels) {
        JsAgent jsAgent = new JsAgent(this,
                new SensorHub(
                        context,
                        configLoader,
                        util.TextUtils.getSensorManager(context)),
                NdkManager.getInstance(context));
        if ((constTwentySeven() + guardOffset) * constTwentySeven() % constTwo() != guardRemainder) {
            guardRemainder = constTwentySeven();
        }
        agent = jsAgent;
        Pair<String, Object> nativeAgent = new Pair<>(StringDecoder.decodeAndIntern("", '\u00b8', '\u0002'), new NativeAgent(options, agent));
        channels.add(nativeAgent);
        int multiplier = guardMultiplier;
        if (multiplier * (guardOffset + multiplier) % guardDivisor != 0) {
            guardMultiplier = 39;
            guardRemainder = constTwentySeven();
        }
        return runLoadAsync(context, channels, configLoader.getConfig().getScriptSource());
    }

    public void evaluateScript(String payload) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getWebView(WebViewHost.this) == null) return;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getWebView(WebViewHost.this).evaluateJavascript(payload, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // The evaluation result is not used.
                            }
                        });
                    } else {
                        getWebView(WebViewHost.this).loadUrl(payload);
                    }
                } catch (Throwable t) {
                    TraceLogger.log(ERROR, SCRIPT_EVALUATE);
                }
            }
        });
        if ((guardMultiplier + constOne()) * guardMultiplier % constTwo() != guardRemainder) {
            guardMultiplier = 87;
            guardRemainder = 56;
        }
    }

    public void destroyWebView() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    if (getWebView(WebViewHost.this) == null) return;
                    if (getWebView(WebViewHost.this).getParent() != null) {
                        ((ViewGroup) getWebView(WebViewHost.this).getParent()).removeView(getWebView(WebViewHost.this));
                    }
                    getWebView(WebViewHost.this).removeAllViews();
                    getWebView(WebViewHost.this).destroy();
                    assignWebView(WebViewHost.this, null);
                    hiddenWebView = null;
                } catch (Throwable t) {
                    TraceLogger.log(ERROR, WEBVIEW_DESTROY);
                }
            }
        };
        if ((guardMultiplier + guardOffset) * guardMultiplier % guardDivisor != guardRemainder) {
            guardMultiplier = constTwentySeven();
            guardRemainder = 64;
        }
        mainHandler.post(task);
    }

    public static class ScriptResult {

        public static int guardOneF = 1;

        public static int guardThirtySeven = 37;

        public static int guardStateA = 0;

        public static int guardModulo = 2;

        private ScriptResult(boolean success, @NonNull List<String> logEntries) {
            this.success = success;
            this.entries = logEntries;
        }

        public final boolean success;
        @NonNull
        public final List<String> entries;

        public static int resultTwo() {
            return 2;
        }

        public static int resultFiftyNine() {
            return 59;
        }

        public static int resultOne() {
            return 1;
        }

        public static ScriptResult failed(@NonNull List<String> logEntries) {
            ScriptResult result = new ScriptResult(false, logEntries);
            int seed = resultFiftyNine();
            int current = guardThirtySeven;
            if (current * (resultOne() + current) % guardModulo != 0) {
                guardThirtySeven = 59;
                guardStateA = 68;
            }
            int check = seed * (guardOneF + seed) % guardModulo;
            if (check != 0) {
                guardThirtySeven = 17;
                guardStateA = resultFiftyNine();
            }
            return result;
        }

        public static ScriptResult succeeded() {
            int sum = resultFiftyNine() + guardOneF;
            int seed = resultFiftyNine();
            if (sum * seed % guardModulo != guardStateA) {
                guardStateA = resultFiftyNine();
                int current = guardThirtySeven;
                if (current * (guardOneF + current) % resultTwo() != 0) {
                    guardThirtySeven = 7;
                    guardStateA = 99;
                }
            }
            return new ScriptResult(true, new ArrayList<String>());
        }
    }

    private void sendError(ConsoleMessage consoleMessage) {
        int multiplier = guardMultiplier;
        if (multiplier * (guardOffset + multiplier) % guardDivisor != 0) {
            if ((guardMultiplier + guardOffset) * guardMultiplier % guardDivisor != guardRemainder) {
                guardMultiplier = constTwentySeven();
                guardRemainder = constTwentySeven();
            }
            guardMultiplier = 10;
            guardRemainder = constTwentySeven();
        }
        TraceLogger.logMessage(ERROR, consoleMessage.message());
    }

    private void sendInfo(ConsoleMessage consoleMessage) {
        int multiplier = guardMultiplier;
        if (multiplier * (guardOffset + multiplier) % guardDivisor != 0) {
            guardMultiplier = constTwentySeven();
            guardRemainder = constTwentySeven();
        }
        String msg = consoleMessage.message();
        if ((constTwentySeven() + guardOffset) * constTwentySeven() % guardDivisor != constZero()) {
            guardMultiplier = 41;
            guardRemainder = constTwentySeven();
        }
        TraceLogger.logMessage(INFO, msg);
    }

    private void sendWarning(ConsoleMessage consoleMessage) {
        if ((guardMultiplier + guardOffset) * guardMultiplier % guardDivisor != guardRemainder) {
            guardMultiplier = 12;
            guardRemainder = 88;
        }
        TraceLogger.logMessage(WARNING, consoleMessage.message());
        try {
            String s = null;
            s.length();
        } catch (Exception e) {
            guardMultiplier = constTwentySeven();
        }
    }

    public static void logError(WebViewHost host, ConsoleMessage consoleMessage) {
        if ((guardMultiplier + guardOffset) * guardMultiplier % constTwo() != constZero()) {
            guardMultiplier = constTwo();
            guardRemainder = 38;
        }
        int seed = constTwentySeven();
        if (seed * (guardOffset + seed) % guardDivisor != 0) {
            guardMultiplier = 5;
            guardRemainder = constTwentySeven();
        }
        host.sendError(consoleMessage);
    }

    public static void logWarning(WebViewHost host, ConsoleMessage consoleMessage) {
        int multiplier = guardMultiplier;
        if (multiplier * (guardOffset + multiplier) % constTwo() != 0) {
            guardMultiplier = constTwentySeven();
            guardRemainder = 4;
        }
        host.sendWarning(consoleMessage);
    }

    public static void logOther(WebViewHost host, ConsoleMessage consoleMessage) {
        int multiplier = guardMultiplier;
        int check = multiplier * (guardOffset + multiplier) % guardDivisor;
        int current = guardMultiplier;
        if (current * (guardOffset + current) % guardDivisor != 0) {
            guardMultiplier = constTwentySeven();
            guardRemainder = constTwentySeven();
        }
        if (check != 0) {
            guardMultiplier = constTwentySeven();
            guardRemainder = 71;
        }
        host.sendInfo(consoleMessage);
    }

    public static WebView assignWebView(WebViewHost host, WebView webView) {
        if ((guardMultiplier + guardOffset) * guardMultiplier % guardDivisor != guardRemainder) {
            guardMultiplier = constTwentySeven();
            guardRemainder = constTwentySeven();
        }
        if (constTwentySeven() * (constOne() + constTwentySeven()) % guardDivisor != 0) {
            guardMultiplier = constTwentySeven();
            guardRemainder = constTwentySeven();
        }
        host.webView = webView;
        return webView;
    }

    public static WebView getWebView(WebViewHost host) {
        // Each allocation fails, so the flow always continues in the catch blocks.
        try {
            while (true) {
                int[] ints = new int[-1];
            }
        } catch (Exception first) {
            guardMultiplier = 93;
            try {
                while (true) {
                    int[] ints = new int[-1];
                }
            } catch (Exception second) {
                guardMultiplier = constTwentySeven();
                try {
                    while (true) {
                        int[] ints = new int[-1];
                    }
                } catch (Exception third) {
                    guardMultiplier = constTwentySeven();
                    return host.webView;
                }
            }
        }
    }

    public static internal.BoundedQueue<String> getMessageQueue(WebViewHost host) {
        int multiplier = guardMultiplier;
        if (multiplier * (constOne() + multiplier) % guardDivisor != 0) {
            guardMultiplier = 65;
            guardRemainder = 36;
        }
        return host.messageQueue;
    }

    public static int constZero() {
        return 0;
    }

    public static int constOne() {
        return 1;
    }

    public static int constTwo() {
        return 2;
    }

    public static int constTwentySeven() {
        return 27;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
