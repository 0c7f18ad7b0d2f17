/*
 * Image view that draws an optional bitmap badge over its content. setMark stores the bitmap and
 * its placement and then requests a redraw; onDraw paints the image first and the badge on top.
 */
package com.torvilor.readycloud.presentation.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MarkableImageView extends AppCompatImageView {

    private Bitmap mark;
    private boolean toBottom;
    private Paint paint;

    public MarkableImageView(Context context) {
        super(context);
        // Only this constructor creates a Paint; the XML constructors leave it null, which
        // drawBitmap accepts.
        paint = new Paint();
    }

    public MarkableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMark(Bitmap bitmap, boolean toBottom) {
        mark = bitmap;
        this.toBottom = toBottom;

        // Requests a redraw so the new mark appears without waiting for another layout pass.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (mark != null) {

            // By default the mark sits 2 pixels in from the top-left corner.
            int left = 2, top = 2;

            int markWidth = mark.getWidth();
            int markHeight = mark.getHeight();

            if (toBottom) {
                // Bottom placement centers the mark horizontally, shifted 2 pixels left, and sets
                // it 2 pixels above the bottom edge: a 100x100 canvas with a 20x10 mark gives left
                // 38 and top 88.
                left = (canvas.getWidth() - markWidth) / 2 - 2;
                top = canvas.getHeight() - markHeight - 2;
            }

            canvas.drawBitmap(mark, left, top, paint);
        }
    }
}
