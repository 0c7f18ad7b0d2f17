/*
 * Gives typed access to the two views of the dialog_create_folder layout: a text field for the
 * folder name and a progress bar. inflate builds the views and binding in one DataBindingUtil
 * call, and bind wraps a tree that was already inflated. Shorter overloads supply the default
 * binding component and forward to a fuller one, so all entry points share the same final call.
 */
package com.torvilor.readycloud.databinding;

public abstract class DialogCreateFolderBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.widget.EditText folderName;
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * The name field comes before the progress bar in the parameter list, and each field is set
     * exactly once here.
     */
    protected DialogCreateFolderBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, android.widget.EditText folderName, android.widget.ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.folderName = folderName;
        this.progressBar = progressBar;
    }

    @android.support.annotation.NonNull
    public static DialogCreateFolderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DialogCreateFolderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast narrows the generic DataBindingUtil result to this binding for the
        // dialog_create_folder layout.
        return (DialogCreateFolderBinding)android.databinding.DataBindingUtil.<DialogCreateFolderBinding>inflate(inflater, com.torvilor.readycloud.R.layout.dialog_create_folder, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static DialogCreateFolderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        // Supplies the default component to the two-argument inflate.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DialogCreateFolderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the caller must attach the returned tree, for example as a
        // dialog's content view.
        return (DialogCreateFolderBinding)android.databinding.DataBindingUtil.<DialogCreateFolderBinding>inflate(inflater, com.torvilor.readycloud.R.layout.dialog_create_folder, null, false, bindingComponent);
    }

    public static DialogCreateFolderBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // Delegates to the two-argument bind using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogCreateFolderBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binding is resolved by the dialog_create_folder layout id, and the base result is cast
        // to this class.
        return (DialogCreateFolderBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.dialog_create_folder);
    }
}
