/*
 * Gives typed access to the six views of the fragment_existing_login layout: the email and
 * password inputs, the login button, its progress bar, an error label and a forgot-password label.
 * Callers get an instance either from the static inflate overloads, which build the layout through
 * DataBindingUtil, or from the bind overloads, which attach to a view already inflated from that
 * layout. Overloads without a component argument delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.torvilor.readycloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class FragmentExistingLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final EditText passwordEditText;

  /**
   * Assigns the views in parameter order without null checks; the super call receives the root and
   * the count of observed fields.
   */
  protected FragmentExistingLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText emailEditText, TextView error, TextView forgotPassword,
      Button loginButton, ProgressBar loginProgress, EditText passwordEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEditText = emailEditText;
    this.error = error;
    this.forgotPassword = forgotPassword;
    this.loginButton = loginButton;
    this.loginProgress = loginProgress;
    this.passwordEditText = passwordEditText;
  }

  @NonNull
  public static FragmentExistingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and leaves the work to the four-argument form.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentExistingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, a non-null root only shapes the layout parameters; when it is
    // true, the inflated tree is also added under root.
    return android.databinding.DataBindingUtil.<FragmentExistingLoginBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_existing_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentExistingLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentExistingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false yields a detached tree that the caller must add
    // somewhere itself.
    return android.databinding.DataBindingUtil.<FragmentExistingLoginBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_existing_login, null, false, bindingComponent);
  }

  public static FragmentExistingLoginBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentExistingLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects the root view of a fragment_existing_login inflation; the cast fails if the binding
    // belongs to another type.
    return (FragmentExistingLoginBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.fragment_existing_login);
  }
}
