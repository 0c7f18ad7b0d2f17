/*
 * An OkHttp interceptor that, outside testing mode, rejects non-HTTPS requests before sending
 * them, then hands each response's peer certificates and request host to the application callback
 * for checking.
 */
package com.talradex.network;

import android.support.annotation.NonNull;

import com.talradex.APIGuard;

import java.io.IOException;

import util.TextUtils;
import app.text.ErrorMessages;
import app.text.LogTags;
import app.text.TraceLogger;

import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CertCheckInterceptor implements Interceptor {
	private final APIGuard.Callback appCallback;

	public CertCheckInterceptor(@NonNull APIGuard.Callback callback) {
		appCallback = callback;
	}

	@Override
	public Response intercept(@NonNull final Chain chain) throws IOException {
		Request request = chain.request();
		// Throwing here stops the chain before any network traffic, so a plain HTTP request fails
		// with the HTTPS-only error code.
		if (!TextUtils.isTestingMode() && !request.isHttps()) {
			throw new IOException(ErrorMessages.DefaultError.ERROR_HTTPS_ONLY.getCode());
		}

		Response response = chain.proceed(request);
		Handshake handshake = null;
		if (response != null) {
			handshake = response.handshake();
		} else {
			TraceLogger.log(LogTags.LogLevel.TAG_NETWORK, ErrorMessages.ErrorCode.ERROR_NO_HANDSHAKE);
		}

		// The check runs after the response arrives, and is skipped when no handshake exists.
		if (!TextUtils.isTestingMode() && appCallback != null && handshake != null) {
			appCallback.checkCertificates(handshake.peerCertificates(), request.url().host());
		}

		return response;
	}
}
