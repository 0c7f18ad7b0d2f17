package com.torvilor.readycloud.presentation.login;

import com.torvilor.readycloud.presentation.mvp.View;

/**
 * Login form for an existing account.
 */
public interface ExistingLoginView extends View {

    void setEmail(String email);

    void setPassword(String password);

    void enableLogin(boolean enabled);

    String getEmail();

    void showEmailError();

    String getPassword();

    void showPasswordError();

    /**
     * Receives a full address that is opened as given.
     */
    void showWebUrl(String url);

    void navigateToDevices();

    void hideEmailError();

    void hidePasswordError();

    /**
     * While this returns true the presenter keeps the email error hidden; the same holds for
     * isPasswordEdited.
     */
    boolean isEmailEdited();

    boolean isPasswordEdited();

    void showLoginProgress();

    void hideLoginProgress();

    void showError(Throwable error);
}
