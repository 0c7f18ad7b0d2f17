// Stands in for the support preference library's PreferenceCategory (android.support.v7.preference):
// a heading row over the preferences it holds.
package android.support.v7.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class PreferenceCategory extends PreferenceGroup {

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    View createRow() {
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        TextView heading = new TextView(getContext());
        heading.setPadding(pad, pad, pad, pad / 4);
        heading.setTypeface(Typeface.DEFAULT_BOLD);
        heading.setText(getTitle());
        return heading;
    }
}
