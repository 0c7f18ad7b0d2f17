/*
 * Declares the typed binding for the listitem_folder layout: a swipe row with a delete button,
 * driven by a FileVO variable, the same model type the file row uses. The static factories inflate
 * the layout or wrap an already inflated view, defaulting to DataBindingUtil's default component.
 * setFile, left to the concrete subclass, supplies the folder, and getFile returns the last one
 * set.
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
import android.widget.Button;

import com.daimajia.swipe.SwipeLayout;
import com.torvilor.readycloud.R;
import com.torvilor.readycloud.presentation.model.FileVO;

public abstract class ListitemFolderBinding extends ViewDataBinding {

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final SwipeLayout swipe;

    @Bindable
    protected FileVO mFile;

    protected ListitemFolderBinding(DataBindingComponent bindingComponent, View root_,
            int localFieldCount, Button deleteButton, SwipeLayout swipe) {
        super(bindingComponent, root_, localFieldCount);
        this.deleteButton = deleteButton;
        this.swipe = swipe;
    }

    /**
     * Accepts null.
     */
    public abstract void setFile(@Nullable FileVO file);

    @Nullable
    public FileVO getFile() {
        // Returns null until setFile is first called.
        return mFile;
    }

    @NonNull
    public static ListitemFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the row to root; false only borrows root's layout parameters.
        return DataBindingUtil.<ListitemFolderBinding>inflate(inflater, R.layout.listitem_folder, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListitemFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemFolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller places the returned root view in a container.
        return DataBindingUtil.<ListitemFolderBinding>inflate(inflater, R.layout.listitem_folder, null, false, bindingComponent);
    }

    public static ListitemFolderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListitemFolderBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if view was inflated from listitem_folder, since the layout id
        // selects which binding class the library builds.
        return (ListitemFolderBinding) bind(bindingComponent, view, R.layout.listitem_folder);
    }
}
