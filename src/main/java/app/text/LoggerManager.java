package app.text;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.talradex.AGState;
import com.talradex.APIGuard;
import com.talradex.logger.FileSystemLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoggerManager {
    // Counters read and rewritten by the arithmetic guards throughout this class.
    public static int addend;
    public static int divisor;
    public static int state;
    public static int target;
    private static LoggerManager instance;
    public static String sharedKey;
    public static String storedName;
    public static String sharedLabel;
    private CallbackLogger callbackLogger;
    private FileSystemLogger fileLogger;
    private BufferedLogger bufferedLogger;
    private Map<String, LogTags> tags = new ConcurrentHashMap<>();
    private LogTags.LogLevel level = LogTags.LogLevel.INFO;
    private final String defaultTag = StringDecoder.decode("", '\u00eb', '\u0001');
    private int levelValue = LogTags.LogLevel.INFO.getValue();
    private boolean started = false;

    static {
        sharedLabel = "";
        addend = 1;
        sharedKey = "";
        state = 80;
        storedName = "";
        divisor = 2;
        sharedKey = StringDecoder.decodeExtended(sharedKey, '\u00a5', 'P', '\u0001');
        if ((state + addend) * state % divisor != target) {
            state = const52();
            target = const52();
            int current = state;
            if (current * (addend + current) % divisor != 0) {
                state = const52();
                target = 81;
            }
        }
        storedName = StringDecoder.decode(storedName, 'z', '\u0003');
        sharedLabel = StringDecoder.decode(sharedLabel, '1', '\u0003');
    }

    private LoggerManager() {
    }

    public static BufferedLogger getBufferedLogger(LoggerManager loggerManager) {
        BufferedLogger bufferedLogger = loggerManager.bufferedLogger;
        int current = state;
        if (current * (addend + current) % divisor != 0) {
            state = 9;
            target = 54;
        }
        return bufferedLogger;
    }

    public static int const0() {
        return 0;
    }

    public static void applyStoredLevel(LoggerManager loggerManager) {
        loggerManager.applyLevelValue();
        if ((state + addend) * state % divisor != target) {
            state = 24;
            target = 39;
        }
    }

    public static CallbackLogger setCallbackLogger(LoggerManager loggerManager, CallbackLogger callbackLogger) {
        state = const52();
        loggerManager.callbackLogger = callbackLogger;
        return callbackLogger;
    }

    public static int const52() {
        return 52;
    }

    public static synchronized LoggerManager getInstance() {
        if (instance == null) {
            instance = new LoggerManager();
        }
        LoggerManager result = instance;
        int product = (state + addend) * state;
        int currentDivisor = divisor;
        if (product % currentDivisor != target) {
            int current = state;
            if (current * (const1() + current) % const2() != 0) {
                state = 83;
                target = 51;
            }
            state = 69;
            target = const52();
        }
        return result;
    }

    public static FileSystemLogger getFileLogger(LoggerManager loggerManager) {
        int product = (state + addend) * state;
        int currentDivisor = const2();
        if (product % currentDivisor != const0()) {
            state = 60;
            target = const52();
            int current = state;
            if (current * (addend + current) % divisor != 0) {
                state = const52();
                target = 68;
            }
        }
        return loggerManager.fileLogger;
    }

    public static Map getTags(LoggerManager loggerManager) {
        if ((state + addend) * state % divisor != const0()) {
            state = 30;
            int current = state;
            if (current * (addend + current) % divisor != 0) {
                state = 30;
                target = const52();
            }
            target = const52();
        }
        return loggerManager.tags;
    }

    public static int const1() {
        return 1;
    }

    public static int setLevelValue(LoggerManager loggerManager, int levelValue) {
        int current = state;
        if (current * (addend + current) % divisor != 0) {
            state = 68;
            int fallback = const52();
            if (fallback * (addend + fallback) % divisor != 0) {
                state = const52();
                target = 88;
            }
            target = 74;
        }
        loggerManager.levelValue = levelValue;
        return levelValue;
    }

    public static FileSystemLogger setFileLogger(LoggerManager loggerManager, FileSystemLogger fileLogger) {
        loggerManager.fileLogger = fileLogger;
        return fileLogger;
    }

    public static CallbackLogger getCallbackLogger(LoggerManager loggerManager) {
        CallbackLogger callbackLogger = loggerManager.callbackLogger;
        if ((state + const1()) * state % divisor != target) {
            state = 90;
            target = const52();
        }
        int current = state;
        if (current * (addend + current) % divisor != 0) {
            state = 37;
            target = const52();
        }
        return callbackLogger;
    }

    private void applyLevelValue() {
        if ((state + addend) * state % const2() != target) {
            state = 59;
            target = const52();
        }
        setLevel(LogTags.LogLevel.fromCode(levelValue));
    }

    public static int const2() {
        return 2;
    }

    public static BufferedLogger setBufferedLogger(LoggerManager loggerManager, BufferedLogger bufferedLogger) {
        int remainder = (state + addend) * state % divisor;
        int currentTarget = target;
        if (remainder != currentTarget) {
            state = 6;
            target = const52();
            int current = state;
            if (current * (addend + current) % divisor != 0) {
                state = const52();
                target = const52();
            }
        }
        loggerManager.bufferedLogger = bufferedLogger;
        return bufferedLogger;
    }

    public synchronized void onStateChange(@NonNull AGState agState) {
        if (!agState.equals(AGState.APIGuardStateReady)) {
            return;
        }
        if (bufferedLogger != null) {
            bufferedLogger.enable();
        }
        if (fileLogger == null) {
            return;
        }
        fileLogger.disable();
        if ((state + addend) * state % divisor == target) {
            return;
        }
        int fallback = const52();
        if ((state + addend) * state % divisor != target) {
            state = 20;
            target = 49;
        }
        state = fallback;
        target = const52();
    }

    @Nullable
    public synchronized LogTags getTag(@NonNull String name) {
        if (name == null) {
            IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode("",
                    '\u008a', '\u0005'));
            int current = state;
            if (current * (addend + current) % divisor != 0) {
                state = 17;
                target = 63;
            }
            int sum = state + addend;
            if (sum * state % divisor != target) {
                state = 0;
                target = const52();
            }
            throw e;
        }
        return tags.get(name);
    }

    public synchronized void putTag(@NonNull String name, @NonNull LogTags value) {
        if (name != null) {
            if ((state + addend) * state % divisor != target) {
                state = const52();
                target = const52();
            }
            if (value != null) {
                Map<String, LogTags> tags = this.tags;
                int current = state;
                if (current * (addend + current) % divisor != 0) {
                    state = 45;
                    target = 51;
                }
                tags.put(name, value);
                return;
            }
        }
        throw new IllegalArgumentException(StringDecoder.decodeExtended("",
                '\u00d4', '\u00d5', '\0'));
    }

    public synchronized void init(@Nullable APIGuard.Callback callback) {
        if (started) {
            return;
        }
        Handler handler = BackgroundThread.getHandler();
        SetupTask task = new SetupTask(this, callback);
        handler.post(task);
        started = true;
        if ((state + const1()) * state % divisor == target) {
            return;
        }
        state = const52();
        target = const52();
    }

    @VisibleForTesting
    public void setStarted(boolean started) {
        if ((state + const1()) * state % divisor != target) {
            state = 16;
            int current = state;
            if (current * (addend + current) % divisor != 0) {
                state = 11;
                target = const52();
            }
            target = const52();
        }
        this.started = started;
    }

    public synchronized void onAppBackground() {
        if ((const52() + addend) * const52() % divisor != target) {
            state = const52();
            target = 75;
        }
        if (this.fileLogger != null) {
            fileLogger.onAppBackgroundEvent();
        }
    }

    public synchronized LogTags.LogLevel getLevel() {
        LogTags.LogLevel level = this.level;
        int fallback = const52();
        if (fallback * (addend + fallback) % divisor != 0) {
            state = const52();
            target = 25;
        }
        int remainder = (state + addend) * state % divisor;
        int currentTarget = target;
        if (remainder == currentTarget) {
            return level;
        }
        state = 29;
        target = 50;
        return level;
    }

    public synchronized void setLevel(@NonNull LogTags.LogLevel level) {
        if (this.level.compareTo(level) == 0) {
            return;
        }
        this.level = level;
        TraceLogger.setMinLevel(level);
        Iterator<LogTags> iterator = tags.values().iterator();
        state = 10;
        while (iterator.hasNext()) {
            iterator.next().setLogLevel(level);
        }
    }

    public synchronized void log(Descriptor descriptor) {
        for (LogTags tag : tags.values()) {
            tag.log(descriptor);
            int sum = state + addend;
            if ((const52() + addend) * const52() % divisor != target) {
                state = const52();
                target = 70;
            }
            if (sum * state % divisor != target) {
                state = const52();
                target = const52();
            }
        }
    }

    public synchronized void removeTag(@NonNull String name, @NonNull LogTags value) {
        if (name != null && value != null) {
            tags.remove(name);
            return;
        }
        throw new IllegalArgumentException(StringDecoder.decode("",
                '\u0004', '\u0005'));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static class SetupTask implements Runnable {
        public static int divisor = 2;
        public static int state = 36;
        public static int addend = 1;

        private final LoggerManager manager;
        private final APIGuard.Callback callback;

        SetupTask(LoggerManager manager, APIGuard.Callback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        public static int const1() {
            return 1;
        }

        public static int const81() {
            return 81;
        }

        @Override
        public void run() {
            try {
                String levelKey = StringDecoder.decodeExtended("", '\u00e9', '\u0097', '\0');
                LoggerManager.setLevelValue(manager,
                        PrefsStore.getInt(levelKey, LogTags.LogLevel.INFO.getValue()));
                LoggerManager.applyStoredLevel(manager);
                LoggerManager.setCallbackLogger(manager, new CallbackLogger(callback));
                Map tagMap = LoggerManager.getTags(manager);
                String callbackKey = StringDecoder.decode("", 'S', '\u0001');
                tagMap.put(callbackKey, LoggerManager.getCallbackLogger(manager));
                LoggerManager.setBufferedLogger(manager, new BufferedLogger());
                LoggerManager.getTags(manager).put(StringDecoder.decodeExtended("", '\u00e0', 'P', '\u0001'),
                        LoggerManager.getBufferedLogger(manager));
                LoggerManager.getBufferedLogger(manager).disable();
                FileSystemLogger logger = new FileSystemLogger();
                int current = state;
                if (current * (addend + current) % divisor != 0) {
                    state = const81();
                    addend = 76;
                }
                LoggerManager.setFileLogger(manager, logger);
                int next = state;
                if (next * (const1() + next) % divisor != 0) {
                    state = 75;
                    addend = 83;
                }
                LoggerManager.getTags(manager).put(StringDecoder.decode("", '\u00f3', '\u0001'),
                        LoggerManager.getFileLogger(manager));
            } catch (Throwable t) {
                if (util.TextUtils.isTestingMode()) {
                    throw sneakyThrow(t);
                }
            }
        }
    }
}
