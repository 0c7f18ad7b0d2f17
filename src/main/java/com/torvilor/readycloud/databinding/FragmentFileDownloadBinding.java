/*
 * Binds the fragment_file_download layout, which holds a preview image and a download progress
 * bar, to a FileVO variable. The file is kept in the protected mFile field; subclasses fill it
 * through the abstract setFile, and getFile reads it back. The static inflate and bind overloads
 * create or attach the binding for that layout, and those without a component argument delegate
 * using DataBindingUtil.getDefaultComponent().
 */
package com.torvilor.readycloud.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torvilor.readycloud.presentation.model.FileVO;

public abstract class FragmentFileDownloadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView filePreview;

  @NonNull
  public final ProgressBar progressDownloadFile;

  @Bindable
  protected FileVO mFile;

  /**
   * Keeps the two views handed in, in parameter order, after passing the root and observed-field
   * count to ViewDataBinding.
   */
  protected FragmentFileDownloadBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView filePreview, ProgressBar progressDownloadFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filePreview = filePreview;
    this.progressDownloadFile = progressDownloadFile;
  }

  /**
   * Each concrete binding decides how a new file is stored and which views are refreshed.
   */
  public abstract void setFile(@Nullable FileVO file);

  @Nullable
  public FileVO getFile() {
    // Returns whatever was last stored in mFile, or null before any file was set.
    return mFile;
  }

  @NonNull
  public static FragmentFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the tree under root; false lets a non-null root only shape the layout
    // parameters.
    return android.databinding.DataBindingUtil.<FragmentFileDownloadBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_file_download, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller attaches the returned root.
    return android.databinding.DataBindingUtil.<FragmentFileDownloadBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_file_download, null, false, bindingComponent);
  }

  public static FragmentFileDownloadBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFileDownloadBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must come from fragment_file_download for the cast to this type to succeed.
    return (FragmentFileDownloadBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.fragment_file_download);
  }
}
