package com.talradex.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.webkit.URLUtil;

import com.talradex.APIGuard;

import java.io.IOException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import util.TextUtils;
import app.text.ErrorMessages;
import app.text.LogTags;
import core.Messages;
import app.text.TraceLogger;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class NetworkProvider {
	@NonNull
	private final Context context;
	@VisibleForTesting
	private final OkHttpClient.Builder httpClientBuilder;
	@NonNull
	private Call.Factory callFactory;


	//region Callback
	public interface Callback {
		void onSuccess(Response response);
		void onFailure(String errorCode);
	}

	public NetworkProvider(@NonNull Context appContext, @Nullable APIGuard.Callback callback, long timeout,
						   TimeUnit timeUnit) {
		context = appContext;

		httpClientBuilder = new OkHttpClient.Builder()
				.addInterceptor(new UserAgentInterceptor(TextUtils.getDeviceInfo()))
				.connectTimeout(timeout, timeUnit)
				.readTimeout(timeout, timeUnit)
				.writeTimeout(timeout, timeUnit);

		if (callback != null) {
			httpClientBuilder.addInterceptor(new CertCheckInterceptor(callback));
		}

		// Offer compatibility for SDK 16 to 21
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
				Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			httpClientBuilder.connectionSpecs(Collections.singletonList(
					new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
							.tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1)
							.build()));

			try {
				TrustManagerFactory trustManagerFactory =
						TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagerFactory.init((KeyStore) null);
				TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
				if (trustManagers.length == 1 || trustManagers[0] instanceof X509TrustManager) {
					X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
					SSLSocketFactory sslSocketFactory = new ModernTLSSocketFactory(trustManager);
					httpClientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
				}

			} catch (Throwable e) {
				TraceLogger.dispatch(LogTags.LogLevel.TAG_NETWORK, ErrorMessages.ErrorCode.ERROR_SSL_SETUP,
						e.toString());
			}
		}

		callFactory = httpClientBuilder.build();
	}
	//endregion

	//region Download
	@NonNull
	private Request addHeaders(@NonNull Request request, @NonNull Map<String, String> headers) {
		return request.newBuilder().headers(Headers.of(headers)).build();
	}

	@Nullable
	@VisibleForTesting
	public Response downloadBlocking(@NonNull String url,
								@Nullable Map<String, String> headers,
								@NonNull Map<String, String> parameters) throws IOException {
		HttpUrl parsedUrl = HttpUrl.parse(url);
		if (parsedUrl == null || !URLUtil.isNetworkUrl(url)) {
			throw new IOException(ErrorMessages.DefaultError.ERROR_INVALID_URL.getCode());
		}

		if (context == null || !isNetworkConnected(context)) {
			throw new IOException(ErrorMessages.DefaultError.ERROR_NO_NETWORK.getCode());
		}

		HttpUrl.Builder finalUrl = parsedUrl.newBuilder();
		// Always add the provided parameters
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			finalUrl.addQueryParameter(entry.getKey(), entry.getValue());
		}

		Request request = new Request.Builder().url(finalUrl.build())
				.cacheControl(new CacheControl.Builder().noCache().build())
				.build();

		if (headers != null) {
			request = addHeaders(request, headers);
		}

		return executeRequest(request);
	}


	@Nullable
	@VisibleForTesting
	public Response executeRequest(@NonNull Request request) throws IOException {
		return callFactory.newCall(request).execute();
	}


	@Nullable
	public Response fetch(@NonNull String url, @Nullable Map<String, String> headers, @NonNull Map<String,
			String> parameters) throws IOException {
		return downloadBlocking(url, headers, parameters);
	}


	@VisibleForTesting
	public OkHttpClient.Builder getHttpClientBuilder() {
		return httpClientBuilder;
	}

	@VisibleForTesting
	public boolean isNetworkConnected(@NonNull Context context) {
		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Messages.decode("@MMNFEWM[O[a",
						'\u00db', '\u0004'));
		NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
		return activeNetwork != null && activeNetwork.isConnected();
	}

	@VisibleForTesting
	public void setCallFactory(@NonNull okhttp3.Call.Factory callFactory) {
		this.callFactory = callFactory;
	}
	//endregion
}
