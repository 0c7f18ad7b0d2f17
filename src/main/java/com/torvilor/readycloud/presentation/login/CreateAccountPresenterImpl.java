package com.torvilor.readycloud.presentation.login;

import android.text.TextUtils;
import android.util.Patterns;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The create button is enabled only while all five field checks pass at once.
 */
public class CreateAccountPresenterImpl extends BasePresenter<CreateAccountView> implements CreateAccountPresenter {

    /**
     * Shorter passwords are reported as insecure.
     */
    private static final int MIN_SECURE_PASSWORD_LENGTH = 8;

    private final ReadyCloudClient readyCloudClient;

    @Inject
    CreateAccountPresenterImpl(final ErrorHandler errorHandler, final ReadyCloudClient readyCloudClient, final Preferences preferences) {
        super(errorHandler);
        this.readyCloudClient = readyCloudClient;
    }

    private boolean isEmailValid() {
        // matches() requires the whole text to be an address, not just part of it.
        return Patterns.EMAIL_ADDRESS.matcher(view.getEmail()).matches();
    }

    private boolean isPasswordSecure() {
        // A 7-character password fails this check and an 8-character one passes.
        return view.getPassword().length() >= MIN_SECURE_PASSWORD_LENGTH;
    }

    private boolean isConfirmedPasswordValid() {
        // This is an exact, case-sensitive comparison. Two empty fields count as equal, but an
        // empty password already fails isPasswordSecure.
        return view.getConfirmedPassword().equals(view.getPassword());
    }

    private void updateCreateButton() {
        view.enableCreateAccount(!TextUtils.isEmpty(view.getFirstName())
                && !TextUtils.isEmpty(view.getLastName())
                && isEmailValid()
                && isPasswordSecure()
                && isConfirmedPasswordValid());
    }

    /**
     * As in the login form, a field's error shows only once the user has left the field.
     */
    @Override
    public void firstNameChanged() {
        view.showFirstNameError(TextUtils.isEmpty(view.getFirstName()) && !view.isFirstNameEdited());
        updateCreateButton();
    }

    @Override
    public void lastNameChanged() {
        view.showLastNameError(TextUtils.isEmpty(view.getLastName()) && !view.isLastNameEdited());
        updateCreateButton();
    }

    @Override
    public void emailChanged() {
        view.showEmailError(!isEmailValid() && !view.isEmailEdited());
        updateCreateButton();
    }

    @Override
    public void passwordChanged() {
        boolean empty = TextUtils.isEmpty(view.getPassword());
        boolean edited = view.isPasswordEdited();
        view.showPasswordError(empty && !edited);
        // The insecure hint is skipped for an empty password, which gets showPasswordError
        // instead, so at most one of the two shows.
        view.showInsecurePasswordError(!empty && !isPasswordSecure() && !edited);
        updateCreateButton();
    }

    @Override
    public void confirmedPasswordChanged() {
        view.showConfirmedPasswordError(!isConfirmedPasswordValid() && !view.isConfirmedPasswordEdited());
        updateCreateButton();
    }

    @Override
    public void showPasswordClicked() {
        view.showPassword(!view.isPasswordVisible());
    }

    @Override
    public void createAccountButtonClicked() {
        // Progress is shown before the request and hidden again in both outcomes.
        view.showCreateAccountProgress(true);
        // Results are observed on the main thread because both callbacks touch the view.
        addSubscription(readyCloudClient.registerAccount(view.getEmail(), view.getFirstName(), view.getLastName(), view.getPassword())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                            view.showCreateAccountProgress(false);
                            // Success does not navigate; the user is only told that registration
                            // finished.
                            view.showRegistrationFinishedInfo();
                        },
                        error -> {
                            view.showCreateAccountProgress(false);
                            view.showError(error);
                        }));
    }
}
