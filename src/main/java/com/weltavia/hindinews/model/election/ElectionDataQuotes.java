/*
 * Holds one block of quotes: a name, its section id and url, and a list of WhoSaidWhatModel
 * entries, with each accessor reading or replacing a single field.
 */
package com.weltavia.hindinews.model.election;

import java.util.ArrayList;

public class ElectionDataQuotes {
    String name;
    /**
     * Declared as ArrayList rather than List, so setNews accepts only that class; the list is kept
     * by reference, not copied.
     */
    ArrayList<WhoSaidWhatModel> news;
    String section_id;
    String section_url;

    public String getName() {
        return this.name;
    }

    public ArrayList<WhoSaidWhatModel> getNews() {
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

    public void setNews(ArrayList<WhoSaidWhatModel> news) {
        this.news = news;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }
}
