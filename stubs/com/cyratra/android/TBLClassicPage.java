package com.cyratra.android;

import android.content.Context;

import com.cyratra.android.listeners.TBLClassicListener;

/**
 * Stand-in for the feed SDK's classic page: one page (its URL and type) that builds the units shown
 * on it.
 */
public class TBLClassicPage {

    private final String pageUrl;
    private final String pageType;

    TBLClassicPage(String pageUrl, String pageType) {
        this.pageUrl = pageUrl;
        this.pageType = pageType;
    }

    public TBLClassicUnit build(Context context, String placement, String mode, int placementType,
                                TBLClassicListener listener) {
        return new TBLClassicUnit(context, placement, mode, placementType, listener);
    }
}
