/*
 * Fills in the create-account binding: the constructor walks the inflated view tree once, uses the
 * static id-to-slot table to fill a ten-slot array, hands the nine identified views to the parent
 * constructor and keeps the root LinearLayout itself. There are no layout variables or observed
 * fields here. The dirty flag therefore only records that a rebind was asked for, and
 * executeBindings just clears it.
 */
package com.torvilor.readycloud.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentCreateAccountBindingImpl extends FragmentCreateAccountBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array returned by mapBindings; slot 0 is kept for the root view,
        // so these views take slots 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torvilor.readycloud.R.id.firstName, 1);
        sViewsWithIds.put(com.torvilor.readycloud.R.id.lastName, 2);
        sViewsWithIds.put(com.torvilor.readycloud.R.id.emailEditText, 3);
        sViewsWithIds.put(com.torvilor.readycloud.R.id.passwordEditText, 4);
        sViewsWithIds.put(com.torvilor.readycloud.R.id.showPassword, 5);
        sViewsWithIds.put(com.torvilor.readycloud.R.id.confirmPasswordEditText, 6);
        sViewsWithIds.put(com.torvilor.readycloud.R.id.createAccountButton, 7);
        sViewsWithIds.put(com.torvilor.readycloud.R.id.create_account_progress, 8);
        sViewsWithIds.put(com.torvilor.readycloud.R.id.error, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCreateAccountBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root plus the nine views in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCreateAccountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are cast out of the array by slot; for example, R.id.passwordEditText was put at
        // slot 4, so bindings[4] becomes the eighth view argument, passwordEditText. A view of a
        // different type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the slot-0 view; setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with a single bit rather than adding to them; any nonzero
                // value counts as pending.
                mDirtyFlags = 0x1L;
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
        // Stores nothing and reports true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock invalidateAll uses; nothing needs
        // applying, and the reset is what makes hasPendingBindings return false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
