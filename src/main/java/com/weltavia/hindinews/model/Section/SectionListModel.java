package com.weltavia.hindinews.model.Section;

import java.util.ArrayList;

/**
 * The section list of a channel, as cached in preferences.
 */
public class SectionListModel {

    private ArrayList<Section> sections;

    public ArrayList<Section> getSections() {
        return sections;
    }
}
