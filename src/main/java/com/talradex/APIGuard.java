package com.talradex;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import java.io.IOException;
import java.security.cert.Certificate;
import java.util.List;

import app.text.ApiGuardClient;

/**
 * The app's entry point. It keeps no state: every instance works on the one ApiGuardClient.
 */
public class APIGuard {

    public interface Callback {
        void checkCertificates(List<Certificate> chain, String host) throws IOException;

        void log(String message);
    }

    public interface InitializationCallback extends Callback {
        void onInitializationSuccess();

        void onInitializationFailure(String message);
    }

    /**
     * Delegates to the shared ApiGuardClient, so a second call works on the same client as the
     * first.
     */
    public void initialize(@NonNull Application app, @NonNull Callback callback, @RawRes int resource,
                           int encryptionMode, @NonNull String appKey) {
        ApiGuardClient.getInstance().initFromResource(app, callback, resource, encryptionMode, appKey);
    }

    /**
     * A null request is passed on as is. Any NotReadyException comes from
     * ApiGuardClient.prepareRequest.
     */
    public void transformRequest(@Nullable AGRequest request) throws NotReadyException {
        ApiGuardClient.getInstance().prepareRequest(request);
    }
}
