/*
 * Pull-to-refresh layout whose refresh gesture can be switched on and off; while it is off, it
 * never intercepts touches, so the child gets every event.
 */
package com.torvilor;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class StatusSwipeRefreshLayout extends SwipeRefreshLayout {
    private static final String TAG = "StatusSwipeRefreshLayout";
    private boolean mEnableRefresh;
    /**
     * Set on ACTION_DOWN while refresh is enabled, and cleared whenever the enabled state changes.
     */
    private boolean mSwipeCanStart;

    public StatusSwipeRefreshLayout(Context context) {
        super(context);
    }

    public StatusSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept only while refresh is enabled and a gesture has started with ACTION_DOWN
        if (mEnableRefresh) {
            int action = MotionEventCompat.getActionMasked(ev);
            if (action == MotionEvent.ACTION_DOWN) {
                mSwipeCanStart = true;
            }
            return mSwipeCanStart ? super.onInterceptTouchEvent(ev) : false;
        }

        return false;
    }

    public void enableRefresh(boolean enable) {
        if (mEnableRefresh != enable) {
            mEnableRefresh = enable;
            // A gesture already under way when refresh is turned on is not intercepted;
            // interception starts with the next ACTION_DOWN.
            mSwipeCanStart = false;
        }
    }
}
