/*
 * Gives typed access to the views of the fragment_create_account layout through nine public final
 * fields: the name, email, password and confirm-password inputs, the create button, a progress
 * bar, an error label and a show-password label. The static inflate overloads build that layout
 * through DataBindingUtil, and the bind overloads attach to a view already inflated from it. Each
 * overload without a component argument forwards to its sibling, passing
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

public abstract class FragmentCreateAccountBinding extends ViewDataBinding {
  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final ProgressBar createAccountProgress;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView showPassword;

  /**
   * Stores each view exactly as handed in, with no checks, so callers must keep this parameter
   * order; _localFieldCount goes to ViewDataBinding as the number of observed fields.
   */
  protected FragmentCreateAccountBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText confirmPasswordEditText, Button createAccountButton,
      ProgressBar createAccountProgress, EditText emailEditText, TextView error, EditText firstName,
      EditText lastName, EditText passwordEditText, TextView showPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.createAccountButton = createAccountButton;
    this.createAccountProgress = createAccountProgress;
    this.emailEditText = emailEditText;
    this.error = error;
    this.firstName = firstName;
    this.lastName = lastName;
    this.passwordEditText = passwordEditText;
    this.showPassword = showPassword;
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Used when the caller has no component of its own; the four-argument overload does the
    // inflating.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated view is added to root; with false, a non-null root only
    // supplies layout parameters, as in LayoutInflater.
    return android.databinding.DataBindingUtil.<FragmentCreateAccountBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_create_account, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root is detached and gets no layout
    // parameters from a parent.
    return android.databinding.DataBindingUtil.<FragmentCreateAccountBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_create_account, null, false, bindingComponent);
  }

  public static FragmentCreateAccountBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCreateAccountBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view should be the root of a fragment_create_account inflation; the result of
    // ViewDataBinding.bind is cast to this type, so a binding of some other layout fails the cast.
    return (FragmentCreateAccountBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.fragment_create_account);
  }
}
