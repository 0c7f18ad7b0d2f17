/*
 * Declares the typed binding for the listitem_share layout: one label, shareName, driven by a
 * ShareVO variable. The factories inflate the layout or wrap an existing view, and without an
 * explicit DataBindingComponent they use DataBindingUtil's default. A concrete subclass implements
 * setShare to store mShare and schedule the rebind, and getShare returns what was last set.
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
import android.widget.TextView;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.presentation.model.ShareVO;

public abstract class ListitemShareBinding extends ViewDataBinding {

    @NonNull
    public final TextView shareName;

    @Bindable
    protected ShareVO mShare;

    protected ListitemShareBinding(DataBindingComponent bindingComponent, View root_,
            int localFieldCount, TextView shareName) {
        super(bindingComponent, root_, localFieldCount);
        this.shareName = shareName;
    }

    /**
     * Accepts null; implementations store the value in mShare.
     */
    public abstract void setShare(@Nullable ShareVO share);

    @Nullable
    public ShareVO getShare() {
        // Returns null before the first setShare call.
        return mShare;
    }

    @NonNull
    public static ListitemShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only provides layout parameters.
        return DataBindingUtil.<ListitemShareBinding>inflate(inflater, R.layout.listitem_share, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListitemShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates the row detached, so the caller places the view.
        return DataBindingUtil.<ListitemShareBinding>inflate(inflater, R.layout.listitem_share, null, false, bindingComponent);
    }

    public static ListitemShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListitemShareBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must come from listitem_share, because the layout id decides which binding
        // class is returned.
        return (ListitemShareBinding) bind(bindingComponent, view, R.layout.listitem_share);
    }
}
