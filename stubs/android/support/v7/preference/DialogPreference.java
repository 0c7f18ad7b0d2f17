// Stands in for the support preference library's DialogPreference (android.support.v7.preference):
// a preference whose tap asks its fragment to show its dialog (onDisplayPreferenceDialog); the
// dialog shows android:dialogLayout under android:dialogTitle (else the title).
package android.support.v7.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Reads no dialog message, icon or button text, which the library class reads.
 */
public abstract class DialogPreference extends Preference {

    private final CharSequence dialogTitle;
    private final int dialogLayout;

    public DialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.dialogTitle, android.R.attr.dialogLayout}, defStyleAttr, defStyleRes);
        CharSequence title = a.getText(0);
        dialogTitle = title != null ? title : getTitle();
        dialogLayout = a.getResourceId(1, 0);
        a.recycle();
    }

    public DialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogPreference(Context context) {
        this(context, null);
    }

    public CharSequence getDialogTitle() {
        return dialogTitle;
    }

    public int getDialogLayoutResource() {
        return dialogLayout;
    }

    @Override
    protected void onClick() {
        fragment.onDisplayPreferenceDialog(this);
    }
}
