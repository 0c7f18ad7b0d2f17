/*
 * Gives typed access to the four views of the dialog_backup_content layout: a radio group holding
 * chooseAlbums and onlyCamera, and a list view. inflate builds the view tree and the binding
 * together through DataBindingUtil, and bind wraps a tree built earlier from this layout.
 * Overloads without a binding component take the app-wide default and forward to the variant that
 * accepts one, so each chain ends in a single library call.
 */
package com.torvilor.readycloud.databinding;

public abstract class DialogBackupContentBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.widget.RadioGroup backupContentRadioGroup;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton chooseAlbums;
    /**
     * The list view is a separate field from the radio group, so showing or hiding it according to
     * the checked option is left to the caller.
     */
    @android.support.annotation.NonNull
    public final android.widget.ListView listView;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton onlyCamera;

    /**
     * Views are passed in field-name order. chooseAlbums and onlyCamera share a type, so swapping
     * them would still compile.
     */
    protected DialogBackupContentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, android.widget.RadioGroup backupContentRadioGroup, android.widget.RadioButton chooseAlbums, android.widget.ListView listView, android.widget.RadioButton onlyCamera) {
        super(bindingComponent, root, localFieldCount);
        this.backupContentRadioGroup = backupContentRadioGroup;
        this.chooseAlbums = chooseAlbums;
        this.listView = listView;
        this.onlyCamera = onlyCamera;
    }

    @android.support.annotation.NonNull
    public static DialogBackupContentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, which may be null, and forwards to the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DialogBackupContentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The dialog_backup_content layout id selects the tree, and the cast narrows the generic
        // result to this binding.
        return (DialogBackupContentBinding)android.databinding.DataBindingUtil.<DialogBackupContentBinding>inflate(inflater, com.torvilor.readycloud.R.layout.dialog_backup_content, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static DialogBackupContentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DialogBackupContentBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given, so the tree comes back detached, as a dialog body that the caller
        // places.
        return (DialogBackupContentBinding)android.databinding.DataBindingUtil.<DialogBackupContentBinding>inflate(inflater, com.torvilor.readycloud.R.layout.dialog_backup_content, null, false, bindingComponent);
    }

    public static DialogBackupContentBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // Delegates with the app-wide default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogBackupContentBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses the base class bind keyed by the dialog_backup_content layout id, then casts to
        // this class.
        return (DialogBackupContentBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.dialog_backup_content);
    }
}
