/*
 * Fills a file row from a FileVO: icon, name, size and date go into four views held by this class,
 * and a preview helper then runs on the icon view. Only two sources mark it dirty: setFile sets
 * bit 0x1 and invalidateAll sets 0x2. executeBindings rewrites all five targets whenever either
 * bit is present, because no observable field is watched.
 */
package com.torvilor.readycloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.presentation.model.FileVO;

public class ListitemFileBindingImpl extends ListitemFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps the more view's id to slot 5 of the bindings array; it carries no binding tag, so
        // mapBindings finds it by id instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.more, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ListitemFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses six slots: 0 to 4 are the tagged root, icon and three text views, and 5 is the more
        // view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListitemFileBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observable fields, which matches an onFieldChange that reacts to nothing.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each lookup tag is cleared once its view is captured; setRootTag then stores the binding
        // on the root for later bind(root) calls.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x2 alone passes both 0x3 checks in
                // executeBindings.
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
        // Accepts only variable id 1, the file; any other id is reported as not set.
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
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 1 that setVariable accepts, so observers of this binding see the file
        // property change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // FileVO values are read through plain getters, so only setFile or invalidateAll can start
        // a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and resets under the lock, so changes made while binding schedule a new
        // pass rather than being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fileSize = null;
        boolean fileIconJavaLangObjectNull = false;
        FileVO file = mFile;
        java.lang.String fileName = null;
        android.graphics.drawable.Drawable fileIcon = null;
        java.lang.String fileDate = null;
        android.graphics.drawable.Drawable fileIconMboundView1DrawableIconDrawableFile = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null file all four values stay null, so the row shows the fallback icon
                // and empty texts.
                if (file != null) {
                    // read file.size
                    fileSize = file.getSize();
                    // read file.icon
                    fileIcon = file.getIcon();
                    // read file.name
                    fileName = file.getName();
                    // read file.date
                    fileDate = file.getDate();
                }


                // read file.icon == null
                fileIconJavaLangObjectNull = (fileIcon) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(fileIconJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read file.icon == null ? @drawable/ic_file_image : file.icon
                fileIconMboundView1DrawableIconDrawableFile = ((fileIconJavaLangObjectNull) ? (getDrawableFromResource(mboundView1, R.drawable.ic_file_image)) : (fileIcon));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon is set first and showPreview runs after it with the whole file, so whatever
            // showPreview puts on the view is applied last.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, fileIconMboundView1DrawableIconDrawableFile);
            com.torvilor.readycloud.binding.BindingAdapters.showPreview(this.mboundView1, file);
            // Name, size and date are shown exactly as the strings FileVO returns, with no
            // formatting here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, fileName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, fileSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, fileDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
