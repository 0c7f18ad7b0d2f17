package com.torvilor.readycloud.presentation.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.databinding.ActivityLoginBinding;
import com.torvilor.readycloud.presentation.login.fragments.CreateAccountFragment;
import com.torvilor.readycloud.presentation.login.fragments.ExistingLoginFragment;
import com.torvilor.readycloud.presentation.login.fragments.MainLoginFragment;

/**
 * Hosts the sign-in fragments: the entry screen first, then account login or account creation on
 * the back stack.
 */
public class LoginActivity extends AppCompatActivity implements LoginView {

    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // On recreation the fragment manager restores the current fragment and back stack itself;
        // adding the entry screen again would replace the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.contentLayout.getId(), MainLoginFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Pushed onto the back stack, so Back returns to the entry screen. The entry screen itself is
     * not on the stack, so Back from it leaves the activity.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(binding.contentLayout.getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void navigateToAccountLogin() {
        showFragment(ExistingLoginFragment.newInstance());
    }

    @Override
    public void navigateToCreateAccount() {
        showFragment(CreateAccountFragment.newInstance());
    }
}
