/*
 * Landing screen of the login flow, with a login button, a create-account button and an agreement
 * text containing links. Login navigation is passed to the host activity, which must implement
 * LoginView, while account creation opens an external browser. The action bar is hidden here and
 * shown again by the other login screens.
 */
package com.torvilor.readycloud.presentation.login.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.FragmentMainLoginBinding;
import com.torvilor.readycloud.other.App;
import com.torvilor.readycloud.presentation.login.LoginActivity;
import com.torvilor.readycloud.presentation.login.LoginPresenter;
import com.torvilor.readycloud.presentation.login.LoginView;
import com.torvilor.readycloud.presentation.mvp.BaseFragment;
import com.torvilor.readycloud.presentation.mvp.Presenter;

import javax.inject.Inject;

public class MainLoginFragment extends BaseFragment implements LoginView {

    private FragmentMainLoginBinding binding;

    @Inject
    LoginPresenter presenter;

    /**
     * The host activity, cast to LoginView in onAttach. Navigation requests are passed on to it.
     */
    private LoginView mDelegate;

    private void setupControls() {
        // Html.fromHtml turns the markup in the string resource into spans, and LinkMovementMethod
        // makes the links in them respond to taps.
        binding.agreementTextView.setText(Html.fromHtml(getString(R.string.agreement_link)));
        binding.agreementTextView.setMovementMethod(new LinkMovementMethod());

        binding.loginButton.setOnClickListener(v -> presenter.loginButtonClicked());
        binding.createAccountButton.setOnClickListener(v -> presenter.createAccountButtonClicked());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_login, container, false);
        setupControls();
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement LoginView.
        mDelegate = (LoginView) context;
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void injectFields() {
        App.getComponent().inject(this);
    }

    @Override
    public void onStart() {
        // CreateAccountFragment and ExistingLoginFragment show the bar again in their own onStart.
        super.onStart();
        ((LoginActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void navigateToAccountLogin() {
        // Login navigation is handled by the host, not by this fragment.
        mDelegate.navigateToAccountLogin();
    }

    @Override
    public void navigateToCreateAccount() {
        // Sign-up happens in an external browser, not in the app. With no app able to open it,
        // the error is shown instead.
        Uri uri = Uri.parse("https://accounts.example/signup/?redirectUrl=https:%2F%2Fstorage.example%2F");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The failure is handed to the presenter rather than to a view method of this
            // fragment.
            presenter.errorOccured(e);
        }
    }

    public static MainLoginFragment newInstance() {
        return new MainLoginFragment();
    }
}
