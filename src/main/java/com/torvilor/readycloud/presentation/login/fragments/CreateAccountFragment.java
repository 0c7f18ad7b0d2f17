/*
 * Registration screen that turns field edits into presenter calls and lets the presenter read the
 * form and decide what is shown. Each of the five input fields reports to its own presenter method
 * after every text change and again when it loses focus. The matching isXEdited methods tell the
 * presenter whether that field currently holds focus. Every listener set up in configureLayout
 * calls the presenter, so it must be injected before any of them fires. A result carrying the
 * request code given to the registration info dialog pops this fragment off the back stack.
 */
package com.torvilor.readycloud.presentation.login.fragments;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.ErrorHandler;
import com.torvilor.readycloud.databinding.FragmentCreateAccountBinding;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.other.utils.AfterTextChangedWatcher;
import com.torvilor.readycloud.presentation.browsing.BrowseActivity;
import com.torvilor.readycloud.presentation.dialogs.InfoDialogFragment;
import com.torvilor.readycloud.presentation.login.CreateAccountPresenter;
import com.torvilor.readycloud.presentation.login.CreateAccountView;
import com.torvilor.readycloud.presentation.login.LoginActivity;
import com.torvilor.readycloud.presentation.mvp.BaseFragment;
import com.torvilor.readycloud.presentation.mvp.Presenter;

import javax.inject.Inject;

public class CreateAccountFragment extends BaseFragment implements CreateAccountView {
    /**
     * Holds the inflated layout's views. It is set in onCreateView, so every method that reads it
     * assumes the view has already been created.
     */
    private FragmentCreateAccountBinding binding;

    /**
     * Package-private so the members injector in this package can assign it. It stays null until
     * injectFields runs.
     */
    @Inject
    CreateAccountPresenter presenter;

    public static CreateAccountFragment newInstance() {
        return new CreateAccountFragment();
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
        // attachToRoot is false because the container only supplies layout parameters, and the
        // fragment framework adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_account, container, false);
        // Listeners are wired before the root is returned, so they are in place before the view
        // can take any input.
        configureLayout();
        return binding.getRoot();
    }

    private void configureLayout() {
        // The text watcher and the focus listener call the same presenter method, so validation
        // runs on every edit and once more when the user leaves the field. The same pair is
        // repeated for the other four fields, and gaining focus triggers nothing.
        binding.firstName.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.firstNameChanged();
            }
        });

        binding.firstName.setOnFocusChangeListener((view, focused) -> {
            if(!focused) {
                presenter.firstNameChanged();
            }
        });

        binding.lastName.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.lastNameChanged();
            }
        });

        binding.lastName.setOnFocusChangeListener((view, focused) -> {
            if(!focused) {
                presenter.lastNameChanged();
            }
        });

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

        binding.confirmPasswordEditText.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.confirmedPasswordChanged();
            }
        });

        binding.confirmPasswordEditText.setOnFocusChangeListener((view, focused) -> {
            if(!focused) {
                presenter.confirmedPasswordChanged();
            }
        });

        binding.showPassword.setOnClickListener(v -> presenter.showPasswordClicked());

        binding.createAccountButton.setOnClickListener(v -> presenter.createAccountButtonClicked());

        // The first-name field starts focused, so isFirstNameEdited returns true until the user
        // moves on.
        binding.firstName.requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host must be a LoginActivity, or the cast throws ClassCastException. The bar is
        // shown here because MainLoginFragment hides it in its own onStart.
        ActionBar bar = ((LoginActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.show();
            bar.setTitle(R.string.account_registration);
        }
    }

    @Override
    public boolean isPasswordVisible() {
        // Both bits of TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90) must be set, because
        // TYPE_TEXT_VARIATION_PASSWORD (0x80) shares its high bit. Visible: the input type is
        // 0x01|0x90 = 0x91, and 0x91 & 0x90 = 0x90, so the result is true. Hidden: 0x01|0x80 =
        // 0x81, and 0x81 & 0x90 = 0x80, so the result is false, where a plain nonzero test would
        // return true.
        return (binding.passwordEditText.getInputType() & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }

    @Override
    public void showPassword(boolean visible) {
        if(visible) {
            binding.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The button label names the action the next tap performs, so it reads hide while the
            // text is visible.
            binding.showPassword.setText(R.string.hide);
        } else {
            binding.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.showPassword.setText(R.string.show);
        }
    }

    @Override
    public void showCreateAccountProgress(boolean show) {
        if(show) {
            binding.firstName.setEnabled(false);
            binding.lastName.setEnabled(false);
            binding.emailEditText.setEnabled(false);
            binding.confirmPasswordEditText.setEnabled(false);
            // The button is made unclickable rather than disabled, so the enabled state set by
            // enableCreateAccount is left as it was and applies again once progress ends.
            binding.createAccountButton.setClickable(false);
            binding.createAccountProgress.setVisibility(View.VISIBLE);
        } else {
            binding.firstName.setEnabled(true);
            binding.lastName.setEnabled(true);
            binding.emailEditText.setEnabled(true);
            binding.confirmPasswordEditText.setEnabled(true);
            binding.createAccountButton.setClickable(true);
            binding.createAccountProgress.setVisibility(View.GONE);
        }
    }


    @Override
    public String getFirstName() {
        // Each getter returns a String snapshot of the field's current text, and later edits do
        // not change it.
        return binding.firstName.getText().toString();
    }

    @Override
    public String getLastName() {
        return binding.lastName.getText().toString();
    }

    @Override
    public String getEmail() {
        return binding.emailEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return binding.passwordEditText.getText().toString();
    }

    @Override
    public void navigateToDevices() {
        Activity activity = getActivity();

        Intent intent = new Intent(activity, BrowseActivity.class);
        startActivity(intent);

        activity.finish();
    }

    @Override
    public void enableCreateAccount(boolean enabled) {
        // This enabled flag is separate from the clickable flag toggled by
        // showCreateAccountProgress, and the button reacts to taps only when both allow it.
        binding.createAccountButton.setEnabled(enabled);
    }

    @Override
    public boolean isEmailEdited() {
        // Edited here means the field currently holds focus, not that its text has changed.
        return binding.emailEditText.hasFocus();
    }

    @Override
    public void showEmailError(boolean show) {
        // Passing null removes the error message and icon from the field.
        binding.emailEditText.setError(show ? getString(R.string.error_invalid_email) : null);
    }

    @Override
    public boolean isPasswordEdited() {
        return binding.passwordEditText.hasFocus();
    }

    @Override
    public void showPasswordError(boolean show) {
        binding.passwordEditText.setError(show ? getString(R.string.error_invalid_password) : null);
    }

    @Override
    public void showFirstNameError(boolean show) {
        // The first-name and last-name fields share the field-required message.
        binding.firstName.setError(show ? getString(R.string.error_field_required) : null);
    }

    @Override
    public void showLastNameError(boolean show) {
        binding.lastName.setError(show ? getString(R.string.error_field_required) : null);
    }

    @Override
    public String getConfirmedPassword() {
        return binding.confirmPasswordEditText.getText().toString();
    }

    @Override
    public boolean isConfirmedPasswordEdited() {
        return binding.confirmPasswordEditText.hasFocus();
    }

    @Override
    public void showConfirmedPasswordError(boolean show) {
        binding.confirmPasswordEditText.setError(show ? getString(R.string.error_password_not_match) : null);
    }

    @Override
    public boolean isFirstNameEdited() {
        return binding.firstName.hasFocus();
    }

    @Override
    public boolean isLastNameEdited() {
        return binding.lastName.hasFocus();
    }

    @Override
    public void showRegistrationFinishedInfo() {
        // The request code passed here is the one onActivityResult checks before popping this
        // screen.
        InfoDialogFragment.newInstance(this, REQUEST_CODE_REG_FINISHED, null,
                getString(R.string.registration_almost_finished_text), null).show(getFragmentManager(), "registration_info");
    }

    @Override
    public void showError(Throwable error) {
        // This writes to the same text view as showInsecurePasswordError, so each call replaces
        // whatever the other wrote.
        binding.error.setText(ErrorHandler.getErrorMessage(getContext(), error));
    }

    @Override
    public void showInsecurePasswordError(boolean showError) {
        // Clearing writes an empty string, which also erases any message left there by showError.
        if (showError)
            binding.error.setText(R.string.error_insecure_password);
        else binding.error.setText("");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so any result carrying this request code closes the
        // screen, and other codes do nothing.
        switch (requestCode) {
            case REQUEST_CODE_REG_FINISHED:
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Request code linking the registration info dialog to onActivityResult.
     */
    private static final int REQUEST_CODE_REG_FINISHED = 100;
}
