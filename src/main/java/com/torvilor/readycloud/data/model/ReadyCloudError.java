package com.torvilor.readycloud.data.model;

import com.torvilor.readycloud.other.utils.Localizer;

/**
 * Unchecked so it can travel through Rx chains; the code tells callers how to react.
 */
public class ReadyCloudError extends RuntimeException {

    public ErrorCode getCode() {
        return errorCode;
    }

    public enum ErrorCode {
        UnknownError,           // Any unrecognized error
        NetworkError,           // Couldn't connect to the internet
        ServerError,            // Specific error reported with nml error code
        InvalidCredentials,     // Email/password combination
        EmailNotConfirmed,      // Confirm your email first
        AccountLocked,
        InvalidResource,        // Requested resource is not available
        AccountAlreadyExists,
        DeviceIsDeleted,
    }

    private final ErrorCode errorCode;
    private long nmlErrorCode;

    /**
     * The message comes from the localizer, so it must not be null.
     */
    public ReadyCloudError(ErrorCode errorCode, Localizer localizer, Throwable cause) {
        super(localizer.getErrorMessage(errorCode), cause);
        this.errorCode = errorCode;
    }

    /**
     * Always ServerError; the server's own code is kept alongside.
     */
    public ReadyCloudError(long nmlErrorCode, String msg, Throwable err) {
        super(msg, err);
        this.errorCode = ErrorCode.ServerError;
        this.nmlErrorCode = nmlErrorCode;
    }
}
