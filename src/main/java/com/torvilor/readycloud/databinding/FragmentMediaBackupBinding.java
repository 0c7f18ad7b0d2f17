/*
 * Gives typed access to the seven views of the fragment_media_backup layout: an action button,
 * destination, details and status labels, a photo image, a list and an upload progress bar.
 * Instances come from the static inflate overloads, which build the layout through
 * DataBindingUtil, or from the bind overloads, which wrap an already inflated view of that layout.
 * Overloads without a component argument delegate with DataBindingUtil.getDefaultComponent(), so
 * every path ends in one DataBindingUtil call or ViewDataBinding.bind.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class FragmentMediaBackupBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView backupDestination;

  @NonNull
  public final TextView detailsLabel;

  @NonNull
  public final ImageView imageViewPhoto;

  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final TextView statusLabel;

  /**
   * Stores the seven views in parameter order, unchecked; the root and the observed-field count go
   * to the ViewDataBinding constructor.
   */
  protected FragmentMediaBackupBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, TextView backupDestination, TextView detailsLabel,
      ImageView imageViewPhoto, ListView list, ProgressBar progressUpload, TextView statusLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.backupDestination = backupDestination;
    this.detailsLabel = detailsLabel;
    this.imageViewPhoto = imageViewPhoto;
    this.list = list;
    this.progressUpload = progressUpload;
    this.statusLabel = statusLabel;
  }

  @NonNull
  public static FragmentMediaBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; the four-argument form performs the inflation.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMediaBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the tree is added under root; with false, a non-null root only
    // provides layout parameters.
    return android.databinding.DataBindingUtil.<FragmentMediaBackupBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_media_backup, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMediaBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMediaBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return android.databinding.DataBindingUtil.<FragmentMediaBackupBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_media_backup, null, false, bindingComponent);
  }

  public static FragmentMediaBackupBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMediaBackupBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view has to be a fragment_media_backup root; otherwise the cast of the result throws.
    return (FragmentMediaBackupBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.fragment_media_backup);
  }
}
