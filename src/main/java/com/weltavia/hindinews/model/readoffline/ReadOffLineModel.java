package com.weltavia.hindinews.model.readoffline;

/**
 * One section row of the read-offline screen and whether it is saved for offline reading.
 */
public class ReadOffLineModel {

    private String rowName;
    private boolean readOffline;

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public boolean isReadOffline() {
        return readOffline;
    }

    public void setReadOffline(boolean readOffline) {
        this.readOffline = readOffline;
    }
}
