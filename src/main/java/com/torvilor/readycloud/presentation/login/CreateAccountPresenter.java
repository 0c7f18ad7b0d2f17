package com.torvilor.readycloud.presentation.login;

import com.torvilor.readycloud.presentation.mvp.Presenter;

/**
 * Presenter of the registration form: validates the fields as they change and registers the
 * account.
 */
public interface CreateAccountPresenter extends Presenter<CreateAccountView> {

    /**
     * Each *Changed call re-checks its own field and then recomputes whether the create button is
     * enabled.
     */
    void firstNameChanged();

    void lastNameChanged();

    void emailChanged();

    void passwordChanged();

    void confirmedPasswordChanged();

    void showPasswordClicked();

    void createAccountButtonClicked();
}
