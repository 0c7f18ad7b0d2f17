/*
 * Gives typed access to the single pager view of the activity_image_pager layout, held as a
 * LockalbleViewPager. Static inflate methods create the tree and the binding together, and bind
 * wraps a tree that already exists. Each shorter overload supplies the default binding component
 * and forwards to a fuller variant, ending in a DataBindingUtil call or the base class bind.
 */
package com.torvilor.readycloud.databinding;

public abstract class ActivityImagePagerBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final com.torvilor.readycloud.presentation.views.LockalbleViewPager pager;

    /**
     * The pager is the only view passed in. A subclass must supply it already cast to
     * LockalbleViewPager.
     */
    protected ActivityImagePagerBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, com.torvilor.readycloud.presentation.views.LockalbleViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
    }

    @android.support.annotation.NonNull
    public static ActivityImagePagerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards with the app-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityImagePagerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The activity_image_pager layout id selects both the tree to inflate and the binding type
        // returned, and the cast narrows the generic result.
        return (ActivityImagePagerBinding)android.databinding.DataBindingUtil.<ActivityImagePagerBinding>inflate(inflater, com.torvilor.readycloud.R.layout.activity_image_pager, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActivityImagePagerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityImagePagerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false give a detached tree that the caller must attach
        // itself.
        return (ActivityImagePagerBinding)android.databinding.DataBindingUtil.<ActivityImagePagerBinding>inflate(inflater, com.torvilor.readycloud.R.layout.activity_image_pager, null, false, bindingComponent);
    }

    public static ActivityImagePagerBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // Supplies the default component and delegates to the two-argument bind.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityImagePagerBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Looks up the binding by the activity_image_pager layout id and casts the base result to
        // this class.
        return (ActivityImagePagerBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.activity_image_pager);
    }
}
