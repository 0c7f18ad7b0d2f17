package com.torvilor.readycloud.presentation.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The image pager's ViewPager, inflated from activity_image_pager.
 */
public class LockalbleViewPager extends ViewPager {

    public LockalbleViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public LockalbleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
