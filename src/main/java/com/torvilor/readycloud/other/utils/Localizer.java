package com.torvilor.readycloud.other.utils;

import com.torvilor.readycloud.data.model.ReadyCloudError;

/**
 * Provides a localized string for a specific system component.
 * Mainly aimed for error messages.
 */
public interface Localizer {
  String getErrorMessage(ReadyCloudError.ErrorCode errorCode);
}
