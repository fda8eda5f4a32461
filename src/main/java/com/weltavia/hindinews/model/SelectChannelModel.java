/*
 * Holds one channel picker row: its language and channel names and whether the row is ticked.
 */
package com.weltavia.hindinews.model;

/**
 * One row of the channel picker.
 */
public class SelectChannelModel {

    private String languageName;
    private String channelName;
    /**
     * Starts false, so a new row shows as unticked until setSelected(true) is called.
     */
    private boolean selected;

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
