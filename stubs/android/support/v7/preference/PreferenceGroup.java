// Stands in for the support preference library's PreferenceGroup (android.support.v7.preference):
// a preference holding others; its children are shown after its own row.
package android.support.v7.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceGroup extends Preference {

    private final List<Preference> preferences = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean addPreference(Preference preference) {
        preferences.add(preference);
        notifyChanged();
        return true;
    }

    /** The preference with this key, searched through nested groups too; null if none. */
    public Preference findPreference(CharSequence key) {
        for (Preference preference : preferences) {
            if (TextUtils.equals(key, preference.getKey())) {
                return preference;
            }
            if (preference instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) preference).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void addRows(LinearLayout list) {
        for (Preference preference : preferences) {
            list.addView(preference.createRow());
            // Nested screens list inline; the library shows a nested PreferenceScreen as a row
            // opening it.
            if (preference instanceof PreferenceGroup) {
                ((PreferenceGroup) preference).addRows(list);
            }
        }
    }
}
