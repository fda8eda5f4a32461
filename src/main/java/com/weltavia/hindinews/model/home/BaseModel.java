package com.weltavia.hindinews.model.home;

import java.io.Serializable;

/**
 * Common base of the list items. isAdView marks an item that stands for a banner ad slot rather
 * than news.
 */
public class BaseModel implements Serializable {

    public boolean isAdView;

    public void setAdView(boolean adView) {
        this.isAdView = adView;
    }
}
