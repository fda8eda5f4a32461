/*
 * Holds one titled list of CommonNewsModel items with its section id and url; it has the same
 * shape as ElectionDataQuotes but a different item type.
 */
package com.weltavia.hindinews.model.election;

import com.weltavia.hindinews.model.CommonNewsModel;

import java.util.ArrayList;

public class ElectionDataSection {
    String name;
    /**
     * Null until setNews is called; the getter returns the stored list itself, so edits to that
     * list change this section's contents.
     */
    ArrayList<CommonNewsModel> news;
    String section_id;
    String section_url;

    public String getName() {
        return this.name;
    }

    public ArrayList<CommonNewsModel> getNews() {
        return this.news;
    }

    public String getSection_id() {
        return this.section_id;
    }

    public String getSection_url() {
        return this.section_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNews(ArrayList<CommonNewsModel> news) {
        this.news = news;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }
}
