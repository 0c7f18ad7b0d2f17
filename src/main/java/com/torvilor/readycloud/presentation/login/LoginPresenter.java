package com.torvilor.readycloud.presentation.login;

import com.torvilor.readycloud.presentation.mvp.Presenter;

/**
 * Presenter of the sign-in entry screen, driven by its two buttons.
 */
public interface LoginPresenter extends Presenter<LoginView> {

    /**
     * Both only navigate; neither calls the server.
     */
    void loginButtonClicked();

    void createAccountButtonClicked();
}
