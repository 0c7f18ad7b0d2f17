package com.torvilor.readycloud.presentation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.torvilor.readycloud.presentation.mvp.Presenter;
import com.torvilor.readycloud.presentation.mvp.View;

/**
 * Injects the activity, attaches it to its presenter and forwards start and stop. The presenter
 * may be null for activities that have none.
 */
public abstract class BaseActivity extends AppCompatActivity implements View {

    /**
     * onRequestPermissionsResult acts only on this code and leaves other codes to super.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * Holds one pending request. A second request made before the answer replaces the first
     * callback.
     */
    private PermissionCallback permissionCallback;

    protected abstract Presenter getPresenter();

    protected abstract void injectFields();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first so that getPresenter returns the injected presenter and not
        // null.
        injectFields();
        if (getPresenter() != null) {
            getPresenter().attachView(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    protected void onStop() {
        // The presenter stops before super.onStop, the reverse of the order in onStart.
        if (getPresenter() != null) {
            getPresenter().onStop();
        }
        super.onStop();
    }

    /**
     * Answers at once when access is already granted, otherwise after the user's choice.
     */
    public void checkExternalStoragePermission(PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // Runs synchronously, inside this call.
            callback.onResult(true);
        } else {
            permissionCallback = callback;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result with no stored callback, such as one arriving after the callback was already
        // used, is ignored.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && permissionCallback != null) {
            // An empty result array counts as denied.
            permissionCallback.onResult(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            // Cleared so that a later result with the same code does not call the callback again.
            permissionCallback = null;
        }
    }
}
