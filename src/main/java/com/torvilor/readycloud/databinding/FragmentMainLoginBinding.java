/*
 * Gives typed access to the three views of the fragment_main_login layout: an agreement text, a
 * create-account button and a login button. The static inflate overloads build the layout through
 * DataBindingUtil, and the bind overloads wrap a view already inflated from it. Each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() to its sibling.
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
import android.widget.TextView;

public abstract class FragmentMainLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreementTextView;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final Button loginButton;

  /**
   * Keeps the three views in parameter order; the root and the observed-field count go to
   * ViewDataBinding.
   */
  protected FragmentMainLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView agreementTextView, Button createAccountButton,
      Button loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementTextView = agreementTextView;
    this.createAccountButton = createAccountButton;
    this.loginButton = loginButton;
  }

  @NonNull
  public static FragmentMainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, a non-null root only supplies layout parameters; with true, the
    // tree is also added to root.
    return android.databinding.DataBindingUtil.<FragmentMainLoginBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_main_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMainLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses no parent, so the returned tree is detached and has no parent-derived layout
    // parameters.
    return android.databinding.DataBindingUtil.<FragmentMainLoginBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_main_login, null, false, bindingComponent);
  }

  public static FragmentMainLoginBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMainLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Works only on a root inflated from fragment_main_login; any other binding type fails the
    // cast.
    return (FragmentMainLoginBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.fragment_main_login);
  }
}
