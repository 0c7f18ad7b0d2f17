/*
 * Declares the typed binding for the listitem_device layout: a swipeable row with a delete button
 * and a name label, driven by one DeviceVO variable. Callers inflate the layout or wrap an
 * existing view through the static factories. They then pass the device to setDevice, which the
 * concrete subclass implements to store mDevice and schedule a rebind. getDevice reads back
 * whatever was last set.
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
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.torvilor.readycloud.R;
import com.torvilor.readycloud.presentation.model.DeviceVO;

public abstract class ListitemDeviceBinding extends ViewDataBinding {
    @NonNull
    public final Button deleteButton;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final SwipeLayout swipe;

    @Bindable
    protected DeviceVO mDevice;

    protected ListitemDeviceBinding(DataBindingComponent bindingComponent, View root_,
            int localFieldCount, Button deleteButton, TextView deviceName, SwipeLayout swipe) {
        super(bindingComponent, root_, localFieldCount);
        this.deleteButton = deleteButton;
        this.deviceName = deviceName;
        this.swipe = swipe;
    }

    /**
     * Accepts null; implementations store the value in mDevice and request a rebind.
     */
    public abstract void setDevice(@Nullable DeviceVO device);

    @Nullable
    public DeviceVO getDevice() {
        // Returns the last value passed to setDevice, or null before any call.
        return mDevice;
    }

    @NonNull
    public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates listitem_device; when attachToRoot is false, the parent only supplies layout
        // parameters and the row is not added to it.
        return DataBindingUtil.<ListitemDeviceBinding>inflate(inflater,
                R.layout.listitem_device, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the row is inflated detached and the caller must place it in a
        // container.
        return DataBindingUtil.<ListitemDeviceBinding>inflate(inflater,
                R.layout.listitem_device, null, false, bindingComponent);
    }

    public static ListitemDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListitemDeviceBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must come from listitem_device, because the library maps that layout id to its
        // binding class and returns the binding for this view.
        return (ListitemDeviceBinding) bind(bindingComponent, view, R.layout.listitem_device);
    }
}
