/*
 * Dagger factory for ErrorHandler. Each get() asks the Context provider again and builds a new
 * instance, so any single-instance behaviour comes from the component that uses it.
 * newErrorHandler builds one from a Context already at hand.
 */
package com.torvilor.readycloud.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorHandler_Factory implements Factory<ErrorHandler> {
  private final Provider<Context> contextProvider;

  public ErrorHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorHandler get() {
    return provideInstance(contextProvider);
  }

  public static ErrorHandler provideInstance(Provider<Context> contextProvider) {
    return new ErrorHandler(contextProvider.get());
  }

  public static ErrorHandler_Factory create(Provider<Context> contextProvider) {
    return new ErrorHandler_Factory(contextProvider);
  }

  public static ErrorHandler newErrorHandler(Context context) {
    return new ErrorHandler(context);
  }
}
