/*
 * ImageView that draws an optional overlay bitmap over its normal content, inset by 2 pixels in
 * the top-left corner or, when toBottom is set, the bottom-right corner. setMark stores the bitmap
 * and corner and invalidates so onDraw repaints; a null mark draws nothing extra.
 */
package com.torvilor.readycloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MarkableImageView extends ImageView {

	private Bitmap mark;
        private Paint paint;
        private boolean toBottom;

	public MarkableImageView(Context context) {
		super(context);
                paint = new Paint();
	}
	
	public MarkableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MarkableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMark(Bitmap bitmap, boolean toBottom) {
		mark = bitmap;
                this.toBottom = toBottom;
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mark != null) {
			int w = mark.getWidth();
			int h = mark.getHeight();
                        int x = 2;
                        int y = 2;
                        // Bottom-right placement: for a 100x100 canvas and a 20x20 mark, x = y =
                        // 100 - 20 - 2 = 78.
                        if (toBottom) { 
                            x = canvas.getWidth() - w - 2;
                            y = canvas.getHeight() - h - 2;
                        }
                        canvas.drawBitmap(mark, x, y, paint);
		}
	}
}
