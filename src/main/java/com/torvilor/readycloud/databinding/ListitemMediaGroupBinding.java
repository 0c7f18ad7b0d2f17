/*
 * Holds the listitem_media_group layout as a typed object that exposes its title label and has no
 * bound variables, so callers set the title text on the view directly. The inflate overloads
 * either attach the row to a parent or return it detached, and fall back to the default
 * DataBindingComponent when none is given. bind wraps a view that already exists.
 */
package com.torvilor.readycloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilor.readycloud.R;

public abstract class ListitemMediaGroupBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;

    protected ListitemMediaGroupBinding(DataBindingComponent bindingComponent, View root_,
            int localFieldCount, TextView title) {
        // localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed
        // fields from it.
        super(bindingComponent, root_, localFieldCount);
        this.title = title;
    }

    @NonNull
    public static ListitemMediaGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, so adapters installed with
        // DataBindingUtil.setDefaultComponent apply here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemMediaGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the row is not
        // added to it.
        return DataBindingUtil.<ListitemMediaGroupBinding>inflate(inflater, R.layout.listitem_media_group, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListitemMediaGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemMediaGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the caller must add the returned root view itself.
        return DataBindingUtil.<ListitemMediaGroupBinding>inflate(inflater, R.layout.listitem_media_group, null, false, bindingComponent);
    }

    public static ListitemMediaGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListitemMediaGroupBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Expects a view inflated from listitem_media_group, because the layout id picks the
        // binding class before the cast.
        return (ListitemMediaGroupBinding) bind(bindingComponent, view, R.layout.listitem_media_group);
    }
}
