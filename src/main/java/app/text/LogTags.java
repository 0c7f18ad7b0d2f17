package app.text;

/**
 * A log sink that the LoggerManager feeds.
 */
public interface LogTags {
    void disable();

    void enable();

    LogLevel getLogLevel();

    void setLogLevel(LogLevel level);

    void log(Descriptor descriptor);

    /**
     * Levels from the most to the least important; filtering compares this order. Each level has the
     * code of its android.util.Log counterpart, and the other names share the code of the level they
     * stand beside.
     */
    enum LogLevel {
        /**
         * Because aliases share codes, fromCode returns the first level for each code: 6 gives
         * ERROR, 5 gives WARN, 3 gives DEBUG and 2 gives VERBOSE.
         */
        FATAL(7), ERROR(6), TAG_NETWORK(6), WARN(5), WARNING(5), level(5), INFO(4), DEFAULT(4),
        DEBUG(3), CONFIG(3), VERBOSE(2), MIN_LEVEL(2);

        private final int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        // The first level with this code; INFO for an unknown code.
        public static LogLevel fromCode(int code) {
            for (LogLevel level : values()) {
                if (level.value == code) {
                    return level;
                }
            }
            return INFO;
        }
    }

    interface ErrorCode {
        // The catalogue's codes are their names.
        default String getCode() {
            return toString();
        }
    }
}
