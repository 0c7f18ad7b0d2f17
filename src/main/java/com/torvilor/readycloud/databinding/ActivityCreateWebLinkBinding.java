/*
 * Gives typed access to the eleven views of the activity_create_web_link layout. These are a file
 * name label, a password checkbox and field, an expiration radio group with two radio buttons, a
 * download count field, a date field, a notify checkbox, a create button and a progress frame.
 * Callers get an instance from inflate, which builds the tree, or from bind, which wraps an
 * existing tree. A subclass supplies the found views through the protected constructor, and every
 * field is final, so the views are fixed for the binding's lifetime.
 */
package com.torvilor.readycloud.databinding;

public abstract class ActivityCreateWebLinkBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.widget.Button createButton;
    @android.support.annotation.NonNull
    public final android.widget.EditText expirationDate;
    /**
     * This group holds numberOfDownloadsRadio and radioButton2 among its choices, so reading the
     * checked id tells which expiration option is active.
     */
    @android.support.annotation.NonNull
    public final android.widget.RadioGroup expirationGroup;
    @android.support.annotation.NonNull
    public final android.widget.TextView fileName;
    @android.support.annotation.NonNull
    public final android.widget.CheckBox notifyMeCheckBox;
    @android.support.annotation.NonNull
    public final android.widget.EditText numberOfDownloads;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton numberOfDownloadsRadio;
    @android.support.annotation.NonNull
    public final android.widget.EditText passwordEditText;
    /**
     * progressBar is typed as a FrameLayout rather than a ProgressBar, so code that shows or hides
     * it works on the frame as a container.
     */
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout progressBar;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton radioButton2;
    @android.support.annotation.NonNull
    public final android.widget.CheckBox requiresPasswordCheckBox;

    /**
     * Views arrive in field-name order, not layout order. A subclass must pass each argument in
     * this exact sequence, because many arguments share a type and a swap would not fail to
     * compile.
     */
    protected ActivityCreateWebLinkBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount, android.widget.Button createButton, android.widget.EditText expirationDate, android.widget.RadioGroup expirationGroup, android.widget.TextView fileName, android.widget.CheckBox notifyMeCheckBox, android.widget.EditText numberOfDownloads, android.widget.RadioButton numberOfDownloadsRadio, android.widget.EditText passwordEditText, android.widget.FrameLayout progressBar, android.widget.RadioButton radioButton2, android.widget.CheckBox requiresPasswordCheckBox) {
        super(bindingComponent, root, localFieldCount);
        this.createButton = createButton;
        this.expirationDate = expirationDate;
        this.expirationGroup = expirationGroup;
        this.fileName = fileName;
        this.notifyMeCheckBox = notifyMeCheckBox;
        this.numberOfDownloads = numberOfDownloads;
        this.numberOfDownloadsRadio = numberOfDownloadsRadio;
        this.passwordEditText = passwordEditText;
        this.progressBar = progressBar;
        this.radioButton2 = radioButton2;
        this.requiresPasswordCheckBox = requiresPasswordCheckBox;
    }

    @android.support.annotation.NonNull
    public static ActivityCreateWebLinkBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // This overload only adds the default binding component, which may be null, and defers to
        // the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityCreateWebLinkBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation and binding happen in one call, and root and attachToRoot keep their usual
        // LayoutInflater meaning.
        return (ActivityCreateWebLinkBinding)android.databinding.DataBindingUtil.<ActivityCreateWebLinkBinding>inflate(inflater, com.torvilor.readycloud.R.layout.activity_create_web_link, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActivityCreateWebLinkBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityCreateWebLinkBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tree comes back unattached, with no parent, so it is left to the caller to add it to
        // a container.
        return (ActivityCreateWebLinkBinding)android.databinding.DataBindingUtil.<ActivityCreateWebLinkBinding>inflate(inflater, com.torvilor.readycloud.R.layout.activity_create_web_link, null, false, bindingComponent);
    }

    public static ActivityCreateWebLinkBinding bind(@android.support.annotation.NonNull android.view.View view) {
        // This overload uses the app-wide default component and forwards to the two-argument bind.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCreateWebLinkBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The lookup is keyed by the activity_create_web_link layout id, and the cast narrows the
        // base result to this class.
        return (ActivityCreateWebLinkBinding)bind(bindingComponent, view, com.torvilor.readycloud.R.layout.activity_create_web_link);
    }
}
