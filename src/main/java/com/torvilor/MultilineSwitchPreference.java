package com.torvilor;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * SwitchPreference whose title wraps onto more lines instead of being cut to one.
 */
public class MultilineSwitchPreference extends SwitchPreference {

    public MultilineSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        // The title is looked up after the base binding. A layout without android.R.id.title would
        // throw NullPointerException.
        super.onBindView(view);
        ((TextView) view.findViewById(android.R.id.title)).setSingleLine(false);
    }
}
