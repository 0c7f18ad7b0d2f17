/*
 * Binds one ShareVO to a list row. setShare stores the item and marks it dirty, then
 * executeBindings later reads the item's mark, comment, readiness flag and name and pushes them
 * into the row's icon and two text views. The only state shared between the setter and the binding
 * pass is a long bit mask of dirty flags guarded by synchronized(this). Bit 0x1 means the share
 * changed and 0x2 means everything must be redrawn, so the mask 0x3 covers both.
 */
package com.torvilor.readycloud.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torvilor.readycloud.R;

public class ListitemShareBindingImpl extends com.torvilor.readycloud.databinding.ListitemShareBinding {

    /**
     * Both are null because the layout has no included layouts and no views known only by id;
     * mapBindings receives them as they are.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.torvilor.readycloud.presentation.views.MarkableImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListitemShareBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 views: index 0 is the root LinearLayout, 1 the marked
        // image, 2 the name text handed to the superclass as shareName, and 3 the comment text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListitemShareBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.torvilor.readycloud.presentation.views.MarkableImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.shareName.setTag(null);
        // invalidateAll comes last, so the first rebind is requested only after every view field
        // has been assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any earlier bits with the full-refresh bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the binding id of the share variable, the same id passed to notifyPropertyChanged
        // in setShare. Any other id returns false so the caller knows the variable does not belong
        // to this layout.
        if (2 == variableId) {
            setShare((com.torvilor.readycloud.presentation.model.ShareVO) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setShare(@Nullable com.torvilor.readycloud.presentation.model.ShareVO Share) {
        this.mShare = Share;
        synchronized (this) {
            // The bit is set under the lock before requestRebind, so the pass that runs next is
            // sure to see the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. A setShare arriving while this
            // pass runs sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean shareReadyDR = null;
        java.lang.String shareComment = null;
        com.torvilor.readycloud.presentation.model.ShareVO share = mShare;
        java.lang.String shareName = null;
        android.graphics.drawable.Drawable androidDatabindingViewDataBindingSafeUnboxShareReadyDRBooleanTrueMboundView1AndroidDrawableIcReadyDrMboundView1AndroidDrawableIcShare = null;
        android.graphics.drawable.Drawable shareMark = null;
        boolean androidDatabindingViewDataBindingSafeUnboxShareReadyDR = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null share every value stays null: both texts are cleared, the mark gets null
            // and readiness unboxes to false.
            if (share != null) {
                // read share.mark
                shareMark = share.getMark();
                // read share.comment
                shareComment = share.getComment();
                // read share.readyDR
                shareReadyDR = share.isReadyDR();
                // read share.name
                shareName = share.getName();
            }


            // read android.databinding.ViewDataBinding.safeUnbox(share.readyDR)
            androidDatabindingViewDataBindingSafeUnboxShareReadyDR = android.databinding.ViewDataBinding.safeUnbox(shareReadyDR);
            if ((dirtyFlags & 0x3L) != 0) {
                // Bit 0x8 records the true branch of the readiness choice and 0x4 the false
                // branch.
                if (androidDatabindingViewDataBindingSafeUnboxShareReadyDR) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read android.databinding.ViewDataBinding.safeUnbox(share.readyDR) ? @drawable/ic_ready_dr : @drawable/ic_share
            androidDatabindingViewDataBindingSafeUnboxShareReadyDRBooleanTrueMboundView1AndroidDrawableIcReadyDrMboundView1AndroidDrawableIcShare = ((androidDatabindingViewDataBindingSafeUnboxShareReadyDR) ? (getDrawableFromResource(mboundView1, R.drawable.ic_ready_dr)) : (getDrawableFromResource(mboundView1, R.drawable.ic_share)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: readyDR TRUE shows ic_ready_dr, while readyDR FALSE or null shows ic_share,
            // because safeUnbox turns null into false.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, androidDatabindingViewDataBindingSafeUnboxShareReadyDRBooleanTrueMboundView1AndroidDrawableIcReadyDrMboundView1AndroidDrawableIcShare);
            // showBottomMark gets the raw mark drawable, which is null whenever share is null.
            com.torvilor.readycloud.binding.BindingAdapters.showBottomMark(this.mboundView1, shareMark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, shareComment);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.shareName, shareName);
        }
    }
}
