/*
 * Gives typed access to the three views of the image_pager layout: an error label, a zoomable
 * PhotoView and a progress bar. The static inflate overloads build the layout through
 * DataBindingUtil, and the bind overloads wrap an already inflated view of it; those without a
 * component argument delegate with DataBindingUtil.getDefaultComponent().
 */
package com.torvilor.readycloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

public abstract class ImagePagerBinding extends ViewDataBinding {
  @NonNull
  public final TextView error;

  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Keeps the three views in parameter order; the root and observed-field count go to
   * ViewDataBinding.
   */
  protected ImagePagerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView error, PhotoView imageView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the tree under root; false lets a non-null root only shape the layout
    // parameters.
    return android.databinding.DataBindingUtil.<ImagePagerBinding>inflate(inflater, com.torvilor.readycloud.R.layout.image_pager, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the caller must attach the returned root.
    return android.databinding.DataBindingUtil.<ImagePagerBinding>inflate(inflater, com.torvilor.readycloud.R.layout.image_pager, null, false, bindingComponent);
  }

  public static ImagePagerBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ImagePagerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be an image_pager root for the cast to succeed.
    return (ImagePagerBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.image_pager);
  }
}
