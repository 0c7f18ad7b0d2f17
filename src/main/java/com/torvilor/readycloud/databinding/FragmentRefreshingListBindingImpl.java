package com.torvilor.readycloud.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torvilor.readycloud.R;

/**
 * The layout has no variables: slot 0 is the root FrameLayout, slots 1 to 6 the views with ids.
 */
public class FragmentRefreshingListBindingImpl extends FragmentRefreshingListBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 1);
        // This uses the platform id android.R.id.list, not an app id, so a lookup by that platform
        // id finds this ListView.
        sViewsWithIds.put(android.R.id.list, 2);
        sViewsWithIds.put(R.id.empty_swipe_refresh_layout, 3);
        sViewsWithIds.put(R.id.empty_swipe_refresh_layout_scroll_view, 4);
        sViewsWithIds.put(R.id.rc_logo_image, 5);
        sViewsWithIds.put(R.id.empty_text, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;
    /**
     * The 7 given to mapBindings is the slot count: the root plus the six views with ids.
     */
    public FragmentRefreshingListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentRefreshingListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ListView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
            );
        // The root here is a FrameLayout, so changing the root tag in the layout makes this cast
        // throw.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the views are stored. It replaces the -1 start value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts any id and keeps nothing, since the layout declares no variables.
        return true;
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
            // Clearing under the lock makes hasPendingBindings return false after a pass. There
            // are no views to update.
            mDirtyFlags = 0;
        }
    }
}
