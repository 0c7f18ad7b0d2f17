/*
 * Maps a ReadyCloudError code to a localized message by picking a string resource and resolving it
 * through the injected Context.
 */
package com.torvilor.readycloud.other.utils;

import android.content.Context;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.model.ReadyCloudError;

import javax.inject.Inject;

public class AndroidLocalizer implements Localizer {

  private final Context context;

  @Inject
  public AndroidLocalizer(Context context) {
    this.context = context;
  }

  @Override
  public String getErrorMessage(ReadyCloudError.ErrorCode errorCode) {
    int messageId;
    // Switching on an enum throws NullPointerException when errorCode is null, before any case is
    // chosen.
    switch (errorCode) {
      case NetworkError:
        messageId = R.string.error_network;
        break;
      case ServerError:
        messageId = R.string.error_server;
        break;
      case InvalidCredentials:
        messageId = R.string.error_invalid_credentials;
        break;
      case EmailNotConfirmed:
        messageId = R.string.error_email_not_confirmed;
        break;
      case AccountLocked:
        messageId = R.string.error_account_locked;
        break;
      case AccountAlreadyExists:
        messageId = R.string.error_account_already_exists;
        break;
      case InvalidResource:
        messageId = R.string.error_invalid_resource;
        break;
      case DeviceIsDeleted:
        messageId = R.string.error_device_is_deleted;
        break;
      // Any code not listed above falls back to the generic unknown-error text.
      default:
        messageId = R.string.error_unknown;
        break;
    }
    // Resolved through the Context's resources, so the text follows that Context's current locale
    // configuration.
    return context.getString(messageId);
  }
}
