/*
 * A DialogPreference with no behavior of its own. The four constructors pass straight to the
 * superclass, so it can be inflated from XML with or without style attributes.
 */
package com.torvilor.readycloud.presentation.views;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.util.AttributeSet;

public class ContentForBackupDialogPreference extends DialogPreference {

    public ContentForBackupDialogPreference(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ContentForBackupDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ContentForBackupDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentForBackupDialogPreference(Context context) {
        super(context);
    }
}
