package com.talradex.network;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the device description as the user agent of the SDK's own requests.
 */
public class UserAgentInterceptor implements Interceptor {
	private final String userAgent;

	public UserAgentInterceptor(String userAgent) {
		this.userAgent = userAgent;
	}

	@Override
	public Response intercept(@NonNull Chain chain) throws IOException {
		// header() replaces any User-Agent set earlier, so the request carries exactly one.
		return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
	}
}
