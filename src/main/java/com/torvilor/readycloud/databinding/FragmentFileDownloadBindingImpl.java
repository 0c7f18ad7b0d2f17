package com.torvilor.readycloud.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torvilor.readycloud.presentation.model.FileVO;

/**
 * Download screen binding. Bit 0x1 means the file was replaced, 0x2 a full invalidate. The
 * progress maximum is the file's size for progress.
 */
public class FragmentFileDownloadBindingImpl extends FragmentFileDownloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id. Slots 1 to 3 are the views with bound expressions: preview, name
     * and progress.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentFileDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 given to mapBindings is the slot count: the root, filePreview, the name TextView
        // and the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentFileDownloadBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.filePreview.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.progressDownloadFile.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything dirty. It is separate from the 0x1 that setFile sets, and
                // executeBindings refreshes on either bit, since 0x3 covers both.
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
        // other id returns false and is ignored.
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
            // The bit is set under the lock before requestRebind, so the pass it schedules picks
            // up the new file. A null file is allowed.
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
        android.graphics.drawable.Drawable fileIcon = null;
        // These are the values used for a null file: no name, no icon, and a progress maximum of
        // 0.
        int fileSizeForProgress = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (file != null) {
                    // read file.name
                    fileName = file.getName();
                    // read file.icon
                    fileIcon = file.getIcon();
                    // read file.sizeForProgress
                    fileSizeForProgress = file.getSizeForProgress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setImageDrawable runs first and showPreview after it, so showPreview has the last
            // say on filePreview.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.filePreview, fileIcon);
            com.torvilor.readycloud.binding.BindingAdapters.showPreview(this.filePreview, file);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, fileName);
            // A null file, or one whose sizeForProgress is 0, leaves the bar with a maximum of 0.
            this.progressDownloadFile.setMax(fileSizeForProgress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
