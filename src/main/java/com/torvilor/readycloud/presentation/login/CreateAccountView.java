package com.torvilor.readycloud.presentation.login;

import com.torvilor.readycloud.presentation.mvp.View;

/**
 * Registration form.
 */
public interface CreateAccountView extends View {

    boolean isPasswordVisible();

    void showPassword(boolean visible);

    void showCreateAccountProgress(boolean show);

    String getFirstName();

    String getLastName();

    String getEmail();

    String getPassword();

    /**
     * Each isXEdited below is read by the presenter: while it returns true, that field's error
     * stays hidden.
     */
    void navigateToDevices();

    void enableCreateAccount(boolean enabled);

    boolean isEmailEdited();

    void showEmailError(boolean show);

    boolean isPasswordEdited();

    void showPasswordError(boolean show);

    void showFirstNameError(boolean show);

    void showLastNameError(boolean show);

    String getConfirmedPassword();

    boolean isConfirmedPasswordEdited();

    void showConfirmedPasswordError(boolean show);

    boolean isFirstNameEdited();

    boolean isLastNameEdited();

    void showRegistrationFinishedInfo();

    void showError(Throwable error);

    /**
     * This is shown only while the password is non-empty, shorter than the minimum and not being
     * edited.
     */
    void showInsecurePasswordError(boolean showError);
}
