// Stands in for the support preference library (android.support.v7.preference, preference-v7):
// a setting declared in an R.xml preference file (android:key, title, summary, defaultValue),
// stored under its key in the default SharedPreferences and shown by PreferenceFragmentCompat as
// a row with its title and summary.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    /** Sorted by id, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.key,
            android.R.attr.summary, android.R.attr.defaultValue};

    private final Context context;
    private final String key;
    private final CharSequence title;
    private CharSequence summary;
    /** android:defaultValue as text ("true" for a boolean). */
    final String defaultValue;
    /** The fragment showing this preference, set when it is inflated there. */
    PreferenceFragmentCompat fragment;
    private OnPreferenceChangeListener onChangeListener;
    private OnPreferenceClickListener onClickListener;

    public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, defStyleRes);
        title = a.getText(0);
        key = a.getString(1);
        summary = a.getText(2);
        defaultValue = a.getString(3);
        a.recycle();
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context) {
        this(context, null);
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        notifyChanged();
    }

    public void setSummary(int summaryResId) {
        setSummary(context.getString(summaryResId));
    }

    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        onChangeListener = listener;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        onClickListener = listener;
    }

    /** Asks the change listener whether newValue may be stored. */
    public boolean callChangeListener(Object newValue) {
        return onChangeListener == null || onChangeListener.onPreferenceChange(this, newValue);
    }

    /**
     * Runs onClick even when disabled and ignores the listener's result, with no intent or
     * fragment started after it, unlike the library.
     */
    public void performClick() {
        onClick();
        if (onClickListener != null) {
            onClickListener.onPreferenceClick(this);
        }
    }

    protected void onClick() {
    }

    /** Redraws the fragment's rows. */
    protected void notifyChanged() {
        if (fragment != null) {
            fragment.showPreferences();
        }
    }

    /** The row: title and summary, then the widget a subclass adds; a tap clicks the preference. */
    View createRow() {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        texts.addView(titleView);
        if (!TextUtils.isEmpty(summary)) {
            TextView summaryView = new TextView(context);
            summaryView.setText(summary);
            texts.addView(summaryView);
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        View widget = createWidget();
        if (widget != null) {
            row.addView(widget);
        }
        row.setOnClickListener(v -> performClick());
        return row;
    }

    View createWidget() {
        return null;
    }
}
