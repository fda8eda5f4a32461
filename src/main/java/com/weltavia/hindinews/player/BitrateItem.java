/*
 * Holds one bitrate choice in a list: a label, a title, a bitrate value and whether it is
 * selected. BitrateListAdapter reads these to draw each row and its tick.
 */
package com.weltavia.hindinews.player;

public class BitrateItem {
    public BitrateItem(int bitrateInBits, int bitrateInKbps, String label) {
        this.label=label;
    }

    String title;
    boolean selected;
    int bitrate;
    String label;

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }
    public boolean isSelected() {
        return selected;
    }

    public void setBitrate(int bitrate){
        this.bitrate=bitrate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
