/*
 * Gives typed access to the views of the fragment_refreshing_list layout. It has two
 * SwipeRefreshLayout instances: one holds the list, and the other holds a scroll view with an
 * empty-state text, next to a logo image. The static inflate overloads build the layout through
 * DataBindingUtil, and the bind overloads wrap a view already inflated from it. Any overload
 * lacking a component argument passes DataBindingUtil.getDefaultComponent() to its sibling.
 */
package com.torvilor.readycloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class FragmentRefreshingListBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout emptySwipeRefreshLayout;

  @NonNull
  public final ScrollView emptySwipeRefreshLayoutScrollView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ListView list;

  @NonNull
  public final ImageView rcLogoImage;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Assigns the six views in parameter order; both refresh layouts share one type, so swapping
   * those two arguments would compile and bind the wrong view.
   */
  protected FragmentRefreshingListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SwipeRefreshLayout emptySwipeRefreshLayout,
      ScrollView emptySwipeRefreshLayoutScrollView, TextView emptyText, ListView list,
      ImageView rcLogoImage, SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptySwipeRefreshLayout = emptySwipeRefreshLayout;
    this.emptySwipeRefreshLayoutScrollView = emptySwipeRefreshLayoutScrollView;
    this.emptyText = emptyText;
    this.list = list;
    this.rcLogoImage = rcLogoImage;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static FragmentRefreshingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRefreshingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the tree is added under root; with false, a non-null root only
    // decides the layout parameters.
    return android.databinding.DataBindingUtil.<FragmentRefreshingListBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_refreshing_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRefreshingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRefreshingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes no parent and false, returning a detached tree the caller must place.
    return android.databinding.DataBindingUtil.<FragmentRefreshingListBinding>inflate(inflater, com.torvilor.readycloud.R.layout.fragment_refreshing_list, null, false, bindingComponent);
  }

  public static FragmentRefreshingListBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRefreshingListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Requires a root inflated from fragment_refreshing_list; a binding of another type fails the
    // cast.
    return (FragmentRefreshingListBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.fragment_refreshing_list);
  }
}
