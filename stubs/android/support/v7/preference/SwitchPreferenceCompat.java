// Stands in for the support preference library's SwitchPreferenceCompat
// (android.support.v7.preference): a boolean setting; a tap offers the flipped value to the change
// listener and stores it if the listener agrees.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * Ignores summaryOn, summaryOff and switch text, which the library class reads.
 */
public class SwitchPreferenceCompat extends Preference {

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return getSharedPreferences().getBoolean(getKey(), Boolean.parseBoolean(defaultValue));
    }

    public void setChecked(boolean checked) {
        getSharedPreferences().edit().putBoolean(getKey(), checked).apply();
        notifyChanged();
    }

    @Override
    protected void onClick() {
        boolean newValue = !isChecked();
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    @Override
    View createWidget() {
        Switch widget = new Switch(getContext());
        widget.setChecked(isChecked());
        // The row takes the taps.
        widget.setClickable(false);
        widget.setFocusable(false);
        return widget;
    }
}
