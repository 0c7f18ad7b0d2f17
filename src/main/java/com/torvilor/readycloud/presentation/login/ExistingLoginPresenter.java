package com.torvilor.readycloud.presentation.login;

import com.torvilor.readycloud.presentation.mvp.Presenter;

/**
 * Presenter of the login form: validates the fields as they change and runs the login.
 */
public interface ExistingLoginPresenter extends Presenter<ExistingLoginView> {

    void emailChanged();

    void passwordChanged();

    /**
     * Opens the password-reset page and leaves the form as it is.
     */
    void forgotPasswordClicked();

    void loginButtonClicked();
}
