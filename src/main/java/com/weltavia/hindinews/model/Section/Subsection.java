/*
 * A sub-section of Section that holds only its title; nothing here sets it.
 */
package com.weltavia.hindinews.model.Section;

public class Subsection {

    private String title;

    public String getTitle() {
        return title;
    }
}
