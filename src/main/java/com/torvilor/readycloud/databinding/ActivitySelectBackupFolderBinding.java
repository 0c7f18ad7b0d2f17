/*
 * Gives typed access to two views of the activity_select_backup_folder layout: a content frame and
 * a folder selection button. inflate creates the views and the binding in one DataBindingUtil
 * call, and bind attaches a binding to views already inflated from this layout. The overloads that
 * omit a binding component fill in the app-wide default before forwarding, so the behaviour
 * differs only in which component is used.
 */
package com.torvilor.readycloud.databinding;

public abstract class ActivitySelectBackupFolderBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout contentLayout;
    @android.support.annotation.NonNull
    public final android.widget.Button selectFolderButton;

    /**
     * Both views are final and non-null. A subclass must pass the content frame before the button,
     * matching the parameter order.
     */
    protected ActivitySelectBackupFolderBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, android.widget.FrameLayout contentLayout, android.widget.Button selectFolderButton) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.selectFolderButton = selectFolderButton;
    }

    @android.support.annotation.NonNull
    public static ActivitySelectBackupFolderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Adds the default binding component, which may be null, and calls the four-argument
        // inflate.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivitySelectBackupFolderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id fixes which tree is built. root and attachToRoot are passed to the
        // inflater as given.
        return (ActivitySelectBackupFolderBinding)android.databinding.DataBindingUtil.<ActivitySelectBackupFolderBinding>inflate(inflater, com.torvilor.readycloud.R.layout.activity_select_backup_folder, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActivitySelectBackupFolderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        // Uses the default component and forwards to the two-argument inflate.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivitySelectBackupFolderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tree is returned without a parent, so attaching it is left to the caller.
        return (ActivitySelectBackupFolderBinding)android.databinding.DataBindingUtil.<ActivitySelectBackupFolderBinding>inflate(inflater, com.torvilor.readycloud.R.layout.activity_select_backup_folder, null, false, bindingComponent);
    }

    public static ActivitySelectBackupFolderBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // Forwards to the two-argument bind with the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySelectBackupFolderBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binding is looked up by the activity_select_backup_folder layout id, and the cast
        // narrows the base return type.
        return (ActivitySelectBackupFolderBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.activity_select_backup_folder);
    }
}
