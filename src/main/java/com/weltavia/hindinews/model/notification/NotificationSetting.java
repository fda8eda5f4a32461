package com.weltavia.hindinews.model.notification;

import java.util.ArrayList;

/**
 * The notification topics and their switches, stored as JSON.
 */
public class NotificationSetting {

    private ArrayList<NotificationSettingModel> arrayList;

    public ArrayList<NotificationSettingModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<NotificationSettingModel> arrayList) {
        this.arrayList = arrayList;
    }
}
