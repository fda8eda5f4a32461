/*
 * Holds a list of BreakingTicker groups; the getter returns the same list passed to the setter,
 * not a copy.
 */
package com.weltavia.hindinews.model.home;

import java.util.ArrayList;

public class BreakingModel {
    private ArrayList<BreakingTicker> breaking_news;

    public ArrayList<BreakingTicker> getBreaking_news() {
        return breaking_news;
    }

    public void setBreaking_news(ArrayList<BreakingTicker> breaking_news) {
        this.breaking_news = breaking_news;
    }
}
