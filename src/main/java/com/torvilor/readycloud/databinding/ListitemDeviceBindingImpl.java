/*
 * Keeps a device row in step with a DeviceVO. The device's alias, icon, tint and mark fill the
 * label and the icon, and its isRemoving observable swaps the delete button for a progress bar.
 * Changes arrive three ways, each ORing a bit into mDirtyFlags under the instance lock and then
 * requesting a rebind: 0x1 when isRemoving fires, 0x2 from setDevice, and 0x4 from invalidateAll.
 * executeBindings later takes and clears those bits and updates only the views whose inputs they
 * cover.
 */
package com.torvilor.readycloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ListitemDeviceBindingImpl extends ListitemDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    @NonNull
    private final com.torvilor.readycloud.presentation.views.MarkableImageView mboundView3;

    public ListitemDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and collects the five tagged views into an array indexed
        // by tag; with no includes and no id map, tags alone locate them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListitemDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of watched observable fields, here only device.isRemoving in slot 0;
        // array index 0 is the swipe root, 1 the button, 4 the label.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            );
        // Clears the lookup tags that mapBindings relied on; setRootTag then stores this binding
        // on the root so a later bind(root) returns it.
        this.deleteButton.setTag(null);
        this.deviceName.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.torvilor.readycloud.presentation.views.MarkableImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.swipe.setTag(null);
        setRootTag(root);
        // Schedules the first full bind with bit 0x4, which passes both the 0x7 and the 0x6 checks
        // in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment, not OR: a full refresh makes any pending finer bits irrelevant,
                // since 0x4 alone satisfies every mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the device variable, id 3, is known here; any other id leaves the binding untouched
        // and returns false.
        if (3 == variableId) {
            setDevice((com.torvilor.readycloud.presentation.model.DeviceVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable com.torvilor.readycloud.presentation.model.DeviceVO Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding under the same id 3 that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the registration made in executeBindings for device.isRemoving; any
                // other slot is ignored and reports no change.
                return onChangeDeviceIsRemoving((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceIsRemoving(android.databinding.ObservableBoolean DeviceIsRemoving, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals that the whole observable changed, which for an ObservableBoolean
            // means its value; bit 0x1 makes the next pass re-read it, and returning true has the
            // base class schedule that pass.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a change that lands during this pass
        // sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean deviceIsRemovingGet = null;
        boolean deviceIsRemovingGetBoolean = false;
        int deviceIsRemovingViewGONEViewVISIBLE = 0;
        java.lang.String deviceAlias = null;
        com.torvilor.readycloud.presentation.model.DeviceVO device = mDevice;
        android.graphics.drawable.Drawable deviceIcon = null;
        int deviceIsRemovingViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable deviceMark = null;
        int deviceTint = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                // With a null device the observable stays null, its get is skipped and the boolean
                // stays false.
                if (device != null) {
                    // read device.isRemoving
                    deviceIsRemovingGet = device.isRemoving;
                }
                // Re-registers slot 0 on every pass so the listener follows a replaced device or
                // isRemoving object; passing null drops the previous listener.
                updateRegistration(0, deviceIsRemovingGet);


                if (deviceIsRemovingGet != null) {
                    // read device.isRemoving.get()
                    deviceIsRemovingGetBoolean = deviceIsRemovingGet.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(deviceIsRemovingGetBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read device.isRemoving.get() ? View.GONE : View.VISIBLE
                deviceIsRemovingViewGONEViewVISIBLE = ((deviceIsRemovingGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read device.isRemoving.get() ? View.VISIBLE : View.GONE
                deviceIsRemovingViewVISIBLEViewGONE = ((deviceIsRemovingGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Alias, icon, tint and mark are plain getters with no listener, so only setDevice
            // (0x2) or invalidateAll (0x4) refresh them, never isRemoving firing alone (0x1).
            if ((dirtyFlags & 0x6L) != 0) {

                    if (device != null) {
                        // read device.alias
                        deviceAlias = device.getAlias();
                        // read device.icon
                        deviceIcon = device.getIcon();
                        // read device.tint
                        deviceTint = device.getTint();
                        // read device.mark
                        deviceMark = device.getMark();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The two visibilities are complementary: isRemoving true gives the button GONE and
            // the progress bar VISIBLE, while false or a null device gives the reverse.
            this.deleteButton.setVisibility(deviceIsRemovingViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(deviceIsRemovingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.deviceName, deviceAlias);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, deviceIcon);
            // showMark runs after the icon drawable is set, so it acts on the view with its final
            // image already in place.
            com.torvilor.readycloud.binding.BindingAdapters.showMark(this.mboundView3, deviceMark);
                // ImageView.setImageTintList exists only from API 21, so older devices keep the
                // icon untinted; a null device gives tint 0, which becomes a single-color state
                // list.
                if (getBuildSdkInt() >= 21) {

                    this.mboundView3.setImageTintList(android.databinding.adapters.Converters.convertColorToColorStateList(deviceTint));
                }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
