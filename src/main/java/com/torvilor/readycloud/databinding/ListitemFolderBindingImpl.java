package com.torvilor.readycloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.presentation.model.FileVO;

/**
 * Concrete folder row binding: the SwipeLayout root, the bound name and the delete button. Bit
 * 0x1 means the folder was replaced, 0x2 a full invalidate.
 */
public class ListitemFolderBindingImpl extends ListitemFolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only delete_button is looked up by id. Slot 0, the root SwipeLayout, and slot 1, the
        // name TextView, are the views with bound expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.delete_button, 2);
    }

    @NonNull
    private final android.widget.TextView mboundView1;

    public ListitemFolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 given to mapBindings is the slot count: the root, the name TextView and
        // delete_button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListitemFolderBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The SwipeLayout in slot 0 is the root itself, so swipe and root are the same view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.swipe.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything dirty, separate from the 0x1 that setFile sets. Either bit
                // makes executeBindings rewrite the name.
                mDirtyFlags = 0x2L;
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
        // Id 1 is the file variable, the same id setFile passes to notifyPropertyChanged. Any
        // other id returns false.
        if (1 == variableId) {
            setFile((FileVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFile(@Nullable FileVO File) {
        this.mFile = File;
        synchronized(this) {
            // The bit is set under the lock before requestRebind, so the pass it schedules sees
            // the new file. A null file is allowed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileVO file = mFile;
        java.lang.String fileName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null file leaves fileName null, and that null is still passed to setText.
                if (file != null) {
                    // read file.name
                    fileName = file.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, fileName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
