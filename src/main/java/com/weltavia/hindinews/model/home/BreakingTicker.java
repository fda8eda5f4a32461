/*
 * Groups BreakingTickerModel items under one heading title and heading URL, forming the middle
 * level between BreakingModel's list and the single items.
 */
package com.weltavia.hindinews.model.home;

import java.util.ArrayList;

public class BreakingTicker {
    private String heading_title;
    private String heading_url;
    /**
     * Null until setNews is called; the stored list is shared with the caller that passed it in.
     */
    private ArrayList<BreakingTickerModel> news;

    public String getHeading_title() {
        return heading_title;
    }

    public String getHeading_url() {
        return heading_url;
    }

    public ArrayList<BreakingTickerModel> getNews() {
        return news;
    }

    public void setHeading_title(String heading_title) {
        this.heading_title = heading_title;
    }

    public void setHeading_url(String heading_url) {
        this.heading_url = heading_url;
    }

    public void setNews(ArrayList<BreakingTickerModel> news) {
        this.news = news;
    }
}
