package com.weltavia.hindinews.model.menuselection;

import java.util.ArrayList;

/**
 * The menu sections of one language, as served and as saved in preferences.
 */
public class MySelection {

    private ArrayList<Sections> sections;
    private String update_time;

    public ArrayList<Sections> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Sections> sections) {
        this.sections = sections;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
