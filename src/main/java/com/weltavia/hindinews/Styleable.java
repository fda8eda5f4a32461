package com.weltavia.hindinews;

import com.zeebusiness.news.R;

/**
 * Attribute sets of the app's custom views, as obtainStyledAttributes takes them.
 */
public final class Styleable {

    /**
     * Indices: 0 background, 1 centered, 2 gapWidth, 3 lineWidth, 4 selectedColor, 5 strokeWidth,
     * 6 unselectedColor.
     */
    public static final int[] LinePageIndicator = R.styleable.LinePageIndicator;

    private Styleable() {
    }
}
