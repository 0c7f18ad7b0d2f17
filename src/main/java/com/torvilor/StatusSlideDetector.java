/*
 * Turns vertical drags on a ListView into up or down slide notifications for a
 * StatusSlideListener. setListView installs a touch listener that feeds every event to a gesture
 * detector, and a scroll listener on the list. Each vertical gesture scroll records a direction
 * and posts mSwipeAction to the handler. A list scroll resets that direction to 0. The shared
 * mSwipeDirection field ties the two paths together.
 */
package com.torvilor;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class StatusSlideDetector {
    public static final String TAG = "StatusSlideLayout";

    public interface StatusSlideListener {
        public void onSlideStatus(boolean up);
    }

    private GestureDetectorCompat mDetector;
    private StatusSlideListener mListener;
    /**
     * Holds 1, -1 or 0; 0 means no pending slide and suppresses the callback.
     */
    protected int mSwipeDirection;
    private ListView mListView;

    public StatusSlideDetector(Context context, StatusSlideListener l) {
        mDetector = new GestureDetectorCompat(context, new StatusSwipeGestureListener());
        mListener = l;
    }

    private Handler mHandler = new Handler();

    private Runnable mSwipeAction = new Runnable() {
        @Override
        public void run() {
            if (mSwipeDirection != 0) {
                mListener.onSlideStatus(mSwipeDirection < 0);
            }
        }
    };

    private View.OnTouchListener mListOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the list handle the same event, so it keeps scrolling normally.
            mDetector.onTouchEvent(event);
            return false;
        }
    };

    private AbsListView.OnScrollListener mListOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
            // A posted action that runs after the list has scrolled finds 0 and does not notify.
            mSwipeDirection = 0;
        }
    };

    public void setListView(ListView lv) {
        // Detaches both listeners from the previous list so it no longer feeds this detector;
        // passing null only detaches.
        if (mListView != null) {
            mListView.setOnTouchListener(null);
            mListView.setOnScrollListener(null);
        }
        mListView = lv;
        if (mListView != null) {
            mListView.setOnTouchListener(mListOnTouchListener);
            mListView.setOnScrollListener(mListOnScrollListener);
        }
    }

    class StatusSwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
                float distanceY) {

            if (distanceY != 0) {
                // distanceY is the previous Y minus the current Y, so a finger moving up gives 1
                // and onSlideStatus(false), and a finger moving down gives -1 and
                // onSlideStatus(true).
                mSwipeDirection = distanceY > 0 ? 1 : -1;
                mHandler.post(mSwipeAction);
            }
            return super.onScroll(event1, event2, distanceX, distanceY);
        }
    }
}
