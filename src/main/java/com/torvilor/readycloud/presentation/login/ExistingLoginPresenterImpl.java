package com.torvilor.readycloud.presentation.login;

import android.text.TextUtils;
import android.util.Patterns;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.data.network.ReadyCloudApiConstants;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class ExistingLoginPresenterImpl extends BasePresenter<ExistingLoginView> implements ExistingLoginPresenter {

    /**
     * Built once, at class load, from the portal host and the API's reset path.
     */
    private static final String FORGOT_PASSWORD_URL = "https://portal.example" + ReadyCloudApiConstants.PATH_FORGOT_PASSWORD;

    private final ReadyCloudClient readyCloudClient;
    private final Preferences preferences;

    @Inject
    ExistingLoginPresenterImpl(final ErrorHandler errorHandler, final ReadyCloudClient readyCloudClient, final Preferences preferences) {
        super(errorHandler);
        this.readyCloudClient = readyCloudClient;
        this.preferences = preferences;
    }

    @Override
    protected void onViewAttached() {
        // The stored credentials prefill the form; the text watchers then validate them. A field
        // with nothing stored is left untouched, so it shows no error before the user leaves it.
        if (preferences.getUser() != null) {
            view.setEmail(preferences.getUser());
        }
        if (preferences.getPassword() != null) {
            view.setPassword(preferences.getPassword());
        }
    }

    private boolean isEmailValid() {
        return Patterns.EMAIL_ADDRESS.matcher(view.getEmail()).matches();
    }

    private boolean isPasswordValid() {
        return !TextUtils.isEmpty(view.getPassword());
    }

    private void updateLoginButton() {
        // Login needs a valid address and any non-empty password; unlike registration, there is no
        // minimum length.
        view.enableLogin(isEmailValid() && isPasswordValid());
    }

    /**
     * A field's error shows only once the user has left it; while it is being edited it stays
     * hidden.
     */
    @Override
    public void emailChanged() {
        // A valid value, or a field still being edited, hides the error.
        if (isEmailValid() || view.isEmailEdited()) {
            view.hideEmailError();
        } else {
            view.showEmailError();
        }
        updateLoginButton();
    }

    @Override
    public void passwordChanged() {
        if (isPasswordValid() || view.isPasswordEdited()) {
            view.hidePasswordError();
        } else {
            view.showPasswordError();
        }
        updateLoginButton();
    }

    @Override
    public void forgotPasswordClicked() {
        view.showWebUrl(FORGOT_PASSWORD_URL);
    }

    @Override
    public void loginButtonClicked() {
        // The email and password are read before the request, so the stored credentials are
        // exactly the ones sent, even if the fields change meanwhile.
        final String email = view.getEmail();
        final String password = view.getPassword();
        view.showLoginProgress();
        addSubscription(readyCloudClient.login(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                            view.hideLoginProgress();
                            // Credentials are stored only after a successful login and before
                            // navigating. A failed login leaves the stored ones unchanged.
                            preferences.storeCredentials(email, password);
                            view.navigateToDevices();
                        },
                        error -> {
                            view.hideLoginProgress();
                            view.showError(error);
                        }));
    }
}
