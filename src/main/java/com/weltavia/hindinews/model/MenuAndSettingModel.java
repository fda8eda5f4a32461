/*
 * Holds one row of a menu or settings list: a name, an int row type and id, a selected flag, link
 * strings, a news type and an optional list of child Sections. Every field is reached through
 * plain getters and setters.
 */
package com.weltavia.hindinews.model;

import com.weltavia.hindinews.model.menuselection.Sections;

import java.util.ArrayList;

public class MenuAndSettingModel {

    private String rowName;
    private int rowType;
    /**
     * False until set. setRowSelect changes only this row, so keeping a single selected row across
     * a list is up to the caller.
     */
    private boolean rowSelect;
    /**
     * An int that defaults to 0 and is neither assigned nor checked here, so ids are distinct only
     * if callers give each row its own.
     */
    private int uniqId;
    private String thumbnail_url;
    private String section_s3_url;
    private String section_url;
    private String news_type;
    /**
     * Stored and returned by reference and null until set, so callers check for null before
     * iterating.
     */
    private ArrayList<Sections> sub_sections;

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public boolean isRowSelect() {
        return rowSelect;
    }

    public void setRowSelect(boolean rowSelect) {
        this.rowSelect = rowSelect;
    }

    public int getRowType() {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public int getUniqId() {
        return uniqId;
    }

    public void setUniqId(int uniqId) {
        this.uniqId = uniqId;
    }


    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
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

    public ArrayList<Sections> getSub_sections() {
        return sub_sections;
    }

    public void setSub_sections(ArrayList<Sections> sub_sections) {
        this.sub_sections = sub_sections;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

}
