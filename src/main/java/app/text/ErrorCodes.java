package app.text;

/**
 * The client's log and error codes.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    /**
     * Codes are reported by their constant names, so renaming a constant changes the reported
     * text.
     */
    public enum General implements LogTags.ErrorCode {
        APPLICATION_MISSING, CALLBACK_MISSING, INVALID_ENCRYPTION_MODE, THREAD_NOT_RUNNING, REQUEST_MISSING,
        NOT_READY_FOR_REQUEST, RESPONSE_MISSING, NOT_READY_FOR_RESPONSE, TASK_SUBMIT_FAILED
    }

    public enum Config implements LogTags.ErrorCode { CONFIG_STREAM_MISSING, RESPONSE_PROCESSING_FAILED }

    public enum Headers implements LogTags.ErrorCode { REQUEST_DECORATED, REQUEST_UNDECORATED, TOKEN_MISSING, TOKEN_REJECTED }

    /**
     * Sent to the sensor sink when no sensor can be registered.
     */
    public enum Code implements LogTags.ErrorCode { SENSOR_UNAVAILABLE }
}
