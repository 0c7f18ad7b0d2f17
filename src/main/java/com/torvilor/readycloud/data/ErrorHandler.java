/*
 * Turns a throwable into user-facing text and shows it as a toast. getCause walks the cause chain
 * to the most telling exception. getErrorMessage maps two known kinds to string resources and
 * otherwise uses the localized message. showError shows that text and then dumps the stack trace.
 */
package com.torvilor.readycloud.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.widget.Toast;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.model.ReadyCloudError;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

@Singleton
public class ErrorHandler {
  private final Context context;

  @Inject
  ErrorHandler(Context context) {
    this.context = context;
  }

  /**
   * Stops at a throwable with no cause or at a recognized type. A ReadyCloudError with code
   * UnknownError yields its direct cause, which is not unwrapped further. Example: a
   * RuntimeException wrapping an UnknownHostException returns the UnknownHostException.
   */
  private static Throwable getCause(Throwable e) {
    if (e.getCause() == null) {
      return e;
    }
    if (e instanceof ReadyCloudError) {
      if (((ReadyCloudError) e).getCode() == ReadyCloudError.ErrorCode.UnknownError
          && e.getCause() != null) {
        return e.getCause();
      }
      return e;
    } else if (e instanceof ActivityNotFoundException
        || e instanceof UnknownHostException
        || e instanceof SocketTimeoutException
        || e instanceof HttpException) {
      return e;
    }

    return getCause(e.getCause());
  }

  public static String getErrorMessage(Context context, Throwable e) {
    e = getCause(e);
    // May be null when the exception carries no message.
    String message = e.getLocalizedMessage();
    if (e instanceof ActivityNotFoundException) {
      message = context.getString(R.string.error_no_activity_found);
    }
    if (e instanceof UnknownHostException) {
      message = context.getString(R.string.error_network_unavailable);
    }
    return message;
  }

  public void showError(Throwable e) {
    Toast.makeText(context, getErrorMessage(context, e), Toast.LENGTH_SHORT).show();
    e.printStackTrace();
  }

  public void showMessage(int messageRes) {
    Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_LONG).show();
  }
}
