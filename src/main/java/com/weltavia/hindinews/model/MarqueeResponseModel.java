package com.weltavia.hindinews.model;

import java.util.ArrayList;

/**
 * A market ticker response: its rows.
 */
public class MarqueeResponseModel {

    private ArrayList<MarqueData> table;

    public ArrayList<MarqueData> getTable() {
        return table;
    }
}
