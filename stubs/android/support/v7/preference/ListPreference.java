// Stands in for the support preference library's ListPreference (android.support.v7.preference):
// a text setting picked from android:entries (shown) / android:entryValues (stored) in a dialog;
// the picked value goes to the change listener and is stored if the listener agrees.
package android.support.v7.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;

import java.util.Arrays;

public class ListPreference extends Preference {

    private final CharSequence[] entries;
    private final CharSequence[] entryValues;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.entries, android.R.attr.entryValues});
        entries = a.getTextArray(0);
        entryValues = a.getTextArray(1);
        a.recycle();
    }

    public String getValue() {
        return getSharedPreferences().getString(getKey(), defaultValue);
    }

    public void setValue(String value) {
        getSharedPreferences().edit().putString(getKey(), value).apply();
        notifyChanged();
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(entries, Arrays.asList(entryValues).indexOf(getValue()), (dialog, which) -> {
                    dialog.dismiss();
                    String value = entryValues[which].toString();
                    if (callChangeListener(value)) {
                        setValue(value);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
