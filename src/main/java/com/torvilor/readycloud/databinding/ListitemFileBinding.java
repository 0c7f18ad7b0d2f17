/*
 * Declares the typed binding for the listitem_file layout. It exposes only the more image directly
 * and takes one FileVO variable. The static factories inflate the layout or wrap an existing view,
 * using DataBindingUtil's default component unless one is given. setFile, implemented by the
 * concrete subclass, supplies the file, and getFile returns the last one set.
 */
package com.torvilor.readycloud.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.presentation.model.FileVO;

public abstract class ListitemFileBinding extends ViewDataBinding {

    @NonNull
    public final ImageView more;

    @Bindable
    protected FileVO mFile;

    protected ListitemFileBinding(DataBindingComponent bindingComponent, View root_,
            int localFieldCount, ImageView more) {
        super(bindingComponent, root_, localFieldCount);
        this.more = more;
    }

    /**
     * Accepts null; the shown subclass then binds the fallback icon and empty texts.
     */
    public abstract void setFile(@Nullable FileVO file);

    @Nullable
    public FileVO getFile() {
        // Returns null until setFile is first called.
        return mFile;
    }

    @NonNull
    public static ListitemFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only provides layout parameters and the row is not
        // added to it.
        return DataBindingUtil.<ListitemFileBinding>inflate(inflater, R.layout.listitem_file, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListitemFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so placing the returned root view in a container is up to the
        // caller.
        return DataBindingUtil.<ListitemFileBinding>inflate(inflater, R.layout.listitem_file, null, false, bindingComponent);
    }

    public static ListitemFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListitemFileBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from listitem_file, since the layout id selects
        // the binding class the library produces.
        return (ListitemFileBinding) bind(bindingComponent, view, R.layout.listitem_file);
    }
}
