/*
 * Describes one menu section and, through sub_sections, a tree of nested Sections of the same
 * type. Every field has a getter and a setter. The user's menu choice is kept in rowSelect
 * alongside the served fields, so serializing a section carries that choice with the data. Being
 * Serializable lets a whole list of sections travel inside TabNameModel's Parcel.
 */
package com.weltavia.hindinews.model.menuselection;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One menu section and its sub-sections. rowSelect records whether the user keeps it in the menu.
 */
public class Sections implements Serializable {

    private String id;
    private String title;
    private String news_type;
    private String section_url;
    private String section_s3_url;
    private String thumbnail_url;
    /**
     * Recursive: each child is itself a Sections and may have children of its own. It is null when
     * none are given, so a walk over the tree has to check for null.
     */
    private ArrayList<Sections> sub_sections;
    /**
     * Starts false, so a section does not count as kept until setRowSelect(true) is called.
     */
    private boolean rowSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public void setSection_s3_url(String section_s3_url) {
        this.section_s3_url = section_s3_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public ArrayList<Sections> getSub_sections() {
        return sub_sections;
    }

    public void setSub_sections(ArrayList<Sections> sub_sections) {
        this.sub_sections = sub_sections;
    }

    public boolean isRowSelect() {
        return rowSelect;
    }

    public void setRowSelect(boolean rowSelect) {
        this.rowSelect = rowSelect;
    }
}
