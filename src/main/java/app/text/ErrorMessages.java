package app.text;

/**
 * The SDK's log and error codes.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    /**
     * getCode returns the constant name, so mixed-case names such as missingArray are reported
     * exactly as written. Renaming one changes the logged text.
     */
    public enum ErrorCode implements LogTags.ErrorCode {
        READ_FAILED, ERROR_NO_HANDSHAKE, ERROR_SSL_SETUP, CODE_A, CODE_B, SUCCESS, NDK_ERROR, missingArray,
        invalidPair, UNKNOWN, EXECUTION_FAILED, INTERRUPTED, TIMEOUT, UNEXPECTED, RETRY, UNKNOWN_MODE,
        UNKNOWN_OPERATOR, COLLECTION_FAILED, MISSING_PROPERTY, TIMING, SCRIPT_LOAD, SCRIPT_EVALUATE,
        WEBVIEW_DESTROY
    }

    public enum DefaultError implements LogTags.ErrorCode {
        ERROR_HTTPS_ONLY, ERROR_INVALID_URL, ERROR_NO_NETWORK, GENERIC, FALLBACK, DEFAULT, DEFAULT_A,
        DEFAULT_B, DEFAULT_C, MISSING_VALUE, NO_CONTEXT
    }

    public enum ResultCode implements LogTags.ErrorCode { SUCCESS }

    public enum ModeMessages implements LogTags.ErrorCode { BASE_ONLY, BASE_FALLBACK }

    public enum RuleError implements LogTags.ErrorCode { MISSING_RULES, MISSING_FALLBACK_RULES }

    public enum ErrorInfo implements LogTags.ErrorCode { INFO_A, INFO_B }

    /**
     * These are the codes a load listener's onFailure receives.
     */
    public enum ErrorCodeEnum implements LogTags.ErrorCode { EMPTY_CONFIG, LOAD_ERROR }
}
