// Stands in for the support preference library's PreferenceFragmentCompat
// (android.support.v7.preference): inflates preferences from an R.xml file (root PreferenceScreen;
// elements name classes of this package, or other classes by full name, built with their
// (Context, AttributeSet) constructor) and shows them as a scrolling list of rows.
package android.support.v7.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.xmlpull.v1.XmlPullParser;

public abstract class PreferenceFragmentCompat extends Fragment {

    public static final String ARG_PREFERENCE_ROOT =
            "android.support.v7.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    private PreferenceScreen screen;
    private LinearLayout list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreatePreferences(savedInstanceState,
                getArguments() == null ? null : getArguments().getString(ARG_PREFERENCE_ROOT));
    }

    /** Called from onCreate to add the preferences. */
    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        showPreferences();
        return scroll;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        list = null;
    }

    /** Adds the preferences of the file to those shown. */
    public void addPreferencesFromResource(int preferencesResId) {
        screen = inflate(preferencesResId, screen);
        showPreferences();
    }

    /** Shows the preferences of the file, or of its PreferenceScreen keyed rootKey. */
    public void setPreferencesFromResource(int preferencesResId, String rootKey) {
        PreferenceScreen root = inflate(preferencesResId, null);
        // A missing key leaves no screen and another type throws ClassCastException; the library
        // throws IllegalArgumentException for both.
        screen = rootKey == null ? root : (PreferenceScreen) root.findPreference(rootKey);
        showPreferences();
    }

    public PreferenceScreen getPreferenceScreen() {
        return screen;
    }

    public Preference findPreference(CharSequence key) {
        return screen == null ? null : screen.findPreference(key);
    }

    /** Shows the dialog of a DialogPreference; subclasses show their own preferences' dialogs. */
    public void onDisplayPreferenceDialog(Preference preference) {
        // Throws for every type; the library first shows the dialogs of its own EditText, List and
        // MultiSelectList preferences.
        throw new IllegalArgumentException("Tried to display dialog for unknown preference type");
    }

    void showPreferences() {
        if (list != null && screen != null) {
            list.removeAllViews();
            screen.addRows(list);
        }
    }

    /** Reads the file's preferences into root (a new PreferenceScreen when null). */
    private PreferenceScreen inflate(int resId, PreferenceScreen root) {
        XmlResourceParser parser = getResources().getXml(resId);
        try {
            while (parser.next() != XmlPullParser.START_TAG) {
            }
            if (root == null) {
                root = (PreferenceScreen) create(parser.getName(), parser);
            }
            inflateChildren(parser, root);
            return root;
        } catch (Exception e) {
            throw new InflateException(parser.getPositionDescription(), e);
        } finally {
            parser.close();
        }
    }

    private void inflateChildren(XmlResourceParser parser, PreferenceGroup group) throws Exception {
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (type == XmlPullParser.START_TAG) {
                Preference preference = create(parser.getName(), parser);
                group.addPreference(preference);
                if (preference instanceof PreferenceGroup) {
                    inflateChildren(parser, (PreferenceGroup) preference);
                }
            }
        }
    }

    private Preference create(String name, AttributeSet attrs) throws Exception {
        String className = name.contains(".") ? name : "android.support.v7.preference." + name;
        Preference preference = (Preference) Class.forName(className)
                .getConstructor(Context.class, AttributeSet.class).newInstance(getContext(), attrs);
        preference.fragment = this;
        return preference;
    }
}
