package com.torvilor.readycloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvilor.readycloud.R;

/**
 * Binding base for the drawer header; the layout has no views with ids and no variables.
 */
public abstract class NavigationHeaderBinding extends ViewDataBinding {

    /**
     * localFieldCount is the number of observed fields. The implementation passes 0.
     */
    protected NavigationHeaderBinding(DataBindingComponent bindingComponent, View root_,
            int localFieldCount) {
        super(bindingComponent, root_, localFieldCount);
    }

    @NonNull
    public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id ties this call to navigation_header. The cast holds only for a binding of
        // that layout.
        return DataBindingUtil.<NavigationHeaderBinding>inflate(inflater, R.layout.navigation_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the layout_* attributes on the header's root are not applied.
        return DataBindingUtil.<NavigationHeaderBinding>inflate(inflater, R.layout.navigation_header, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a navigation_header layout.
     */
    public static NavigationHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static NavigationHeaderBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only when the view was inflated from navigation_header.
        return (NavigationHeaderBinding) bind(bindingComponent, view, R.layout.navigation_header);
    }
}
