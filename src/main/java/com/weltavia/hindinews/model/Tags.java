package com.weltavia.hindinews.model;

import java.io.Serializable;

/**
 * A story tag and the page it links to. selected marks the tag chosen in the tag list.
 */
public class Tags implements Serializable {

    private String title;
    private String sectionPageURL;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public String getSectionPageURL() {
        return sectionPageURL;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
