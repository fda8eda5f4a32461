package com.weltavia.hindinews.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The dots under the breaking news ticker pager: a CirclePageIndicator in its default colours.
 */
public class CirclePageIndicatorBreakingTicker extends CirclePageIndicator {

    public CirclePageIndicatorBreakingTicker(Context context) {
        super(context);
    }

    public CirclePageIndicatorBreakingTicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(int count, ViewPager pager) {
        attachPager(count, pager);
    }
}
