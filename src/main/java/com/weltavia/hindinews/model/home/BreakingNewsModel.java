/*
 * Holds one breaking news headline and the URL it links to.
 */
package com.weltavia.hindinews.model.home;

public class BreakingNewsModel {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
