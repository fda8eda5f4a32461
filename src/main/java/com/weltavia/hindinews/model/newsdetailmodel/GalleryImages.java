package com.weltavia.hindinews.model.newsdetailmodel;

import java.io.Serializable;

/**
 * One image of a photo gallery with its caption. adView marks a slot that shows an ad instead.
 */
public class GalleryImages implements Serializable {

    private String content;
    private String thumbnail_url;
    private boolean adView;

    public String getContent() {
        return content;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public boolean isAdView() {
        return adView;
    }

    public void setAdView(boolean adView) {
        this.adView = adView;
    }
}
