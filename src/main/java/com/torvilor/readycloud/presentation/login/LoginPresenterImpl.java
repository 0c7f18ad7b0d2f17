package com.torvilor.readycloud.presentation.login;

import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.data.Preferences;
import com.torvilor.readycloud.data.ReadyCloudClient;
import com.torvilor.readycloud.presentation.mvp.BasePresenter;

import javax.inject.Inject;

public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {

    @Inject
    LoginPresenterImpl(final ErrorHandler errorHandler, final ReadyCloudClient readyCloudClient, final Preferences preferences) {
        super(errorHandler);
    }

    /**
     * The view does the navigation; LoginActivity puts the next screen on the back stack.
     */
    @Override
    public void loginButtonClicked() {
        view.navigateToAccountLogin();
    }

    @Override
    public void createAccountButtonClicked() {
        view.navigateToCreateAccount();
    }
}
