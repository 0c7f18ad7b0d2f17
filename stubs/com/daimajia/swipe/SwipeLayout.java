// Stands in for SwipeLayout (com.daimajia.swipe): a list row whose last child (the surface) is
// dragged left to reveal its first child (the bottom view, e.g. a delete button) lying under its
// right edge. A tap that is no drag clicks the row in its AdapterView.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    /** Told when the row is swiped open. */
    public interface OnOpenListener {
        void onOpen(SwipeLayout layout);
    }

    private final int touchSlop;
    private OnOpenListener onOpenListener;
    private float downX;
    private float downTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    /**
     * Jumps open with no animation; the library slides there.
     */
    public void open() {
        slide(-getChildAt(0).getWidth());
        if (onOpenListener != null) {
            onOpenListener.onOpen(this);
        }
    }

    public void close() {
        slide(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((LayoutParams) getChildAt(0).getLayoutParams()).gravity = Gravity.END;
        close();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging
                && getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) getParent();
            int position = list.getPositionForView(this);
            list.performItemClick(this, position, list.getItemIdAtPosition(position));
        }
        return true;
    }

    /** Follows a horizontal drag; true while dragging. */
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downTranslation = getChildAt(getChildCount() - 1).getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    slide(Math.max(-getChildAt(0).getWidth(), Math.min(0, downTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (getChildAt(getChildCount() - 1).getTranslationX() < -getChildAt(0).getWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                }
                break;
        }
        return dragging;
    }

    /** Moves the surface; the bottom view is hidden (and takes no taps) while covered. */
    private void slide(float translation) {
        getChildAt(getChildCount() - 1).setTranslationX(translation);
        getChildAt(0).setVisibility(translation < 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
