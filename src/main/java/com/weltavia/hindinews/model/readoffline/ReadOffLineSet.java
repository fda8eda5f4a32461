package com.weltavia.hindinews.model.readoffline;

import java.util.ArrayList;

/**
 * The rows of the read-offline screen.
 */
public class ReadOffLineSet {

    private ArrayList<ReadOffLineModel> arrayList;

    public void setArrayList(ArrayList<ReadOffLineModel> arrayList) {
        this.arrayList = arrayList;
    }
}
