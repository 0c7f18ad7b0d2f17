/*
 * Login screen for an existing account. The email and password fields report each edit and each
 * loss of focus to the presenter, which reads the values back through the getters and responds
 * through the show, hide and enable methods. The forgot-password and login buttons only forward
 * taps. showLoginProgress and hideLoginProgress lock and unlock the form around a login attempt,
 * and navigateToDevices replaces the login flow with BrowseActivity. Any Throwable passed to
 * showError, including a failed attempt to open a web page, ends up as text in the error view.
 */
package com.torvilor.readycloud.presentation.login.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.databinding.FragmentExistingLoginBinding;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.other.utils.AfterTextChangedWatcher;
import com.torvilor.readycloud.presentation.browsing.BrowseActivity;
import com.torvilor.readycloud.presentation.login.ExistingLoginPresenter;
import com.torvilor.readycloud.presentation.login.ExistingLoginView;
import com.torvilor.readycloud.presentation.login.LoginActivity;
import com.torvilor.readycloud.presentation.mvp.BaseFragment;
import com.torvilor.readycloud.presentation.mvp.Presenter;

import javax.inject.Inject;

public class ExistingLoginFragment extends BaseFragment implements ExistingLoginView {
    private FragmentExistingLoginBinding binding;

    /**
     * Package-private so ExistingLoginFragment_MembersInjector can assign it directly.
     */
    @Inject
    ExistingLoginPresenter presenter;

    public static ExistingLoginFragment newInstance() {
        return new ExistingLoginFragment();
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void injectFields() {
        App.getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_existing_login, container, false);
        configureLayout();
        return binding.getRoot();
    }

    private void configureLayout() {
        // Each field reports text changes and loss of focus to the same presenter method, so
        // validation runs while the user types and again when they leave the field.
        binding.emailEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.emailChanged();
            }
        });

        binding.emailEditText.setOnFocusChangeListener((view, focused) -> {
            if(!focused) {
                presenter.emailChanged();
            }
        });

        binding.passwordEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.passwordChanged();
            }
        });

        binding.passwordEditText.setOnFocusChangeListener((view, focused) -> {
            if(!focused) {
                presenter.passwordChanged();
            }
        });

        binding.forgotPassword.setOnClickListener(v -> presenter.forgotPasswordClicked());

        binding.loginButton.setOnClickListener(v -> presenter.loginButtonClicked());

        // The email field starts focused, so isEmailEdited returns true until the user leaves it.
        binding.emailEditText.requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the bar that MainLoginFragment hides. The cast requires a LoginActivity host.
        ActionBar bar = ((LoginActivity) getActivity()).getSupportActionBar();
        if(bar != null) {
            bar.show();
            bar.setTitle(R.string.account_login);
        }
    }

    @Override
    public void setEmail(String email) {
        // setText fires the text watcher added in configureLayout, so filling the field from code
        // also calls presenter.emailChanged.
        binding.emailEditText.setText(email);
    }

    @Override
    public void setPassword(String password) {
        // The same applies here: setting the text triggers presenter.passwordChanged.
        binding.passwordEditText.setText(password);
    }

    @Override
    public void enableLogin(boolean enabled) {
        binding.loginButton.setEnabled(enabled);
    }

    @Override
    public String getEmail() {
        return binding.emailEditText.getText().toString();
    }

    @Override
    public void showEmailError() {
        // Unlike the create-account screen, errors here are set and cleared by separate methods,
        // and hideEmailError passes null to clear.
        binding.emailEditText.setError(getString(R.string.error_invalid_email));
    }

    @Override
    public String getPassword() {
        return binding.passwordEditText.getText().toString();
    }

    @Override
    public void showPasswordError() {
        binding.passwordEditText.setError(getString(R.string.error_invalid_password));
    }

    @Override
    public void showWebUrl(String url) {
        try {
            // When no installed app can open the URL, startActivity throws
            // ActivityNotFoundException, and it is shown in the error view.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showError(e);
        }
    }

    @Override
    public void navigateToDevices() {
        Activity activity = getActivity();

        Intent intent = new Intent(activity, BrowseActivity.class);
        startActivity(intent);

        // Finishing the host removes it from the task, so pressing back in BrowseActivity does not
        // return here.
        activity.finish();
    }

    @Override
    public void hideEmailError() {
        binding.emailEditText.setError(null);
    }

    @Override
    public void hidePasswordError() {
        binding.passwordEditText.setError(null);
    }

    @Override
    public boolean isEmailEdited() {
        // Edited means the field currently holds focus.
        return binding.emailEditText.hasFocus();
    }

    @Override
    public boolean isPasswordEdited() {
        return binding.passwordEditText.hasFocus();
    }

    @Override
    public void showLoginProgress() {
        binding.loginProgress.setVisibility(View.VISIBLE);
        binding.emailEditText.setEnabled(false);
        binding.passwordEditText.setEnabled(false);
        // The login button is made unclickable rather than disabled, so the state set by
        // enableLogin is left untouched. Old error text is cleared at the start of each attempt.
        binding.loginButton.setClickable(false);
        binding.error.setText(null);
    }

    @Override
    public void hideLoginProgress() {
        // The error view is left as it is, so a message shown during the attempt stays visible.
        binding.loginProgress.setVisibility(View.GONE);
        binding.emailEditText.setEnabled(true);
        binding.passwordEditText.setEnabled(true);
        binding.loginButton.setClickable(true);
    }

    @Override
    public void showError(Throwable error) {
        binding.error.setText(ErrorHandler.getErrorMessage(getContext(), error));
    }
}
