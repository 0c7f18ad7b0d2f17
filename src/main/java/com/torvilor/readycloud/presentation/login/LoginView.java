package com.torvilor.readycloud.presentation.login;

import com.torvilor.readycloud.presentation.mvp.View;

/**
 * Entry screen of the sign-in: leads to the account login or to the account creation.
 */
public interface LoginView extends View {

    /**
     * Each call puts its screen above this one, so Back returns here.
     */
    void navigateToAccountLogin();

    void navigateToCreateAccount();
}
