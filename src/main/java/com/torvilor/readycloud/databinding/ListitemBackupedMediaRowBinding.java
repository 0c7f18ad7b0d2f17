/*
 * Holds the listitem_backuped_media_row layout as a typed object that exposes four image views and
 * has no bound variables. The static inflate methods build the view tree through DataBindingUtil
 * and return the binding. bind wraps a view that was already inflated from that layout. Overloads
 * without a DataBindingComponent pass the default component, and overloads without a parent
 * inflate the row detached.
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
import android.widget.ImageView;

import com.torvilor.readycloud.R;

public abstract class ListitemBackupedMediaRowBinding extends ViewDataBinding {

    /**
     * The four image slots of the row are assigned once by the constructor and stay fixed for the
     * life of the binding.
     */
    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    protected ListitemBackupedMediaRowBinding(DataBindingComponent bindingComponent, View root_,
            int localFieldCount, ImageView image1, ImageView image2, ImageView image3, ImageView image4) {
        // localFieldCount is passed straight to ViewDataBinding, which sizes its table of observed
        // fields from it.
        super(bindingComponent, root_, localFieldCount);
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
    }

    @NonNull
    public static ListitemBackupedMediaRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, so binding adapters installed through
        // DataBindingUtil.setDefaultComponent apply to this row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemBackupedMediaRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot follows LayoutInflater: when true the row is added to root, and when false
        // root only supplies layout parameters.
        return DataBindingUtil.<ListitemBackupedMediaRowBinding>inflate(inflater,
                R.layout.listitem_backuped_media_row, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListitemBackupedMediaRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemBackupedMediaRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attach, the row comes back detached and the caller must add it
        // to a container.
        return DataBindingUtil.<ListitemBackupedMediaRowBinding>inflate(inflater,
                R.layout.listitem_backuped_media_row, null, false, bindingComponent);
    }

    public static ListitemBackupedMediaRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListitemBackupedMediaRowBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must have been inflated from listitem_backuped_media_row, because the layout id
        // tells the library which binding class to build or look up before the cast.
        return (ListitemBackupedMediaRowBinding) bind(bindingComponent, view, R.layout.listitem_backuped_media_row);
    }
}
