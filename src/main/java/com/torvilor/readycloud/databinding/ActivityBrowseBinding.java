/*
 * Gives typed access to the three views of the activity_browse layout: a content frame, a drawer
 * layout and a navigation view. The static inflate methods build the view tree and the binding
 * together through DataBindingUtil. The bind methods wrap a tree that was already inflated from
 * this layout. Each shorter overload fills in the default binding component and forwards to a
 * fuller one, so every public entry point ends in a single library call.
 */
package com.torvilor.readycloud.databinding;

public abstract class ActivityBrowseBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout contentLayout;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @android.support.annotation.NonNull
    public final android.support.design.widget.NavigationView navigationView;

    /**
     * A subclass finds the views in the inflated tree and passes them in. localFieldCount is the
     * number of observed fields the base class sets up listeners for.
     */
    protected ActivityBrowseBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, android.widget.FrameLayout contentLayout, android.support.v4.widget.DrawerLayout drawerLayout, android.support.design.widget.NavigationView navigationView) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }

    @android.support.annotation.NonNull
    public static ActivityBrowseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the component set for the whole app, or null if none was
        // set. Either value is passed through unchanged.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityBrowseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast narrows the library's generic result to this binding type for the
        // activity_browse layout id.
        return (ActivityBrowseBinding)android.databinding.DataBindingUtil.<ActivityBrowseBinding>inflate(inflater, com.torvilor.readycloud.R.layout.activity_browse, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActivityBrowseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityBrowseBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a detached tree. LayoutInflater then has
        // no parent from which to build layout parameters for the root view.
        return (ActivityBrowseBinding)android.databinding.DataBindingUtil.<ActivityBrowseBinding>inflate(inflater, com.torvilor.readycloud.R.layout.activity_browse, null, false, bindingComponent);
    }

    public static ActivityBrowseBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // The view is expected to be the root of an activity_browse tree, because the binding is
        // looked up by that layout id.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBrowseBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The base class bind returns the general binding type, so the result is cast back to this
        // class.
        return (ActivityBrowseBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.activity_browse);
    }
}
