// Stands in for the support preference library's PreferenceScreen (android.support.v7.preference):
// the root of a preference file; a nested one shows as a row followed by its preferences.
package android.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

public final class PreferenceScreen extends PreferenceGroup {

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
