/*
 * Gives typed access to the single title text view of the dialog_progress layout. inflate creates
 * the tree and the binding together through DataBindingUtil, and bind attaches to an already
 * inflated tree. Overloads that omit the binding component take the app-wide default and forward
 * to the variant that accepts one.
 */
package com.torvilor.readycloud.databinding;

public abstract class DialogProgressBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.widget.TextView title;

    /**
     * Only the title view is passed in. It is final, so this binding always refers to the same
     * view.
     */
    protected DialogProgressBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, android.widget.TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
    }

    @android.support.annotation.NonNull
    public static DialogProgressBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Adds the default component, which may be null, and calls the four-argument inflate.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DialogProgressBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The dialog_progress layout id selects the tree, and the cast returns this binding type.
        return (DialogProgressBinding)android.databinding.DataBindingUtil.<DialogProgressBinding>inflate(inflater, com.torvilor.readycloud.R.layout.dialog_progress, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static DialogProgressBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static DialogProgressBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent the tree is returned detached, and placing it is the caller's job.
        return (DialogProgressBinding)android.databinding.DataBindingUtil.<DialogProgressBinding>inflate(inflater, com.torvilor.readycloud.R.layout.dialog_progress, null, false, bindingComponent);
    }

    public static DialogProgressBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // Forwards to the two-argument bind with the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogProgressBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Looks up the binding by the dialog_progress layout id and casts the base result to this
        // class.
        return (DialogProgressBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.dialog_progress);
    }
}
