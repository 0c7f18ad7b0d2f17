package com.talradex;

/**
 * Checked, so callers of transformRequest must catch or declare it.
 */
public class NotReadyException extends Exception {
    public NotReadyException(String message) {
        super(message);
    }
}
