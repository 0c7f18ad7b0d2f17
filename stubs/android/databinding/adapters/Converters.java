// Stand-in for the data-binding runtime's android.databinding.adapters.Converters (not served).
package android.databinding.adapters;

import android.content.res.ColorStateList;

public class Converters {
    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
