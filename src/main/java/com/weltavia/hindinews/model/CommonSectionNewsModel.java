package com.weltavia.hindinews.model;

import java.util.ArrayList;

/**
 * A news list response: the news and, for a story, the related "more news".
 */
public class CommonSectionNewsModel {

    private ArrayList<CommonNewsModel> news;
    private ArrayList<CommonNewsModel> moreNews;

    public ArrayList<CommonNewsModel> getNews() {
        return news;
    }

    public ArrayList<CommonNewsModel> getMoreNews() {
        return moreNews;
    }
}
