/*
 * Carries one item's title and website URL as plain strings; neither setter checks its input, so
 * null or empty values are kept unchanged.
 */
package com.weltavia.hindinews.model.home;

public class BreakingTickerModel {
    private String title;
    private String websiteurl;

    public String getTitle() {
        return title;
    }

    public String getWebsiteurl() {
        return websiteurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebsiteurl(String websiteurl) {
        this.websiteurl = websiteurl;
    }
}
