package text;

import android.util.DisplayMetrics;

public interface MetricsProvider {
    DisplayMetrics getDisplayMetrics();
}
