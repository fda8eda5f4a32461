package com.weltavia.hindinews.model.notification;

/**
 * One row of the notification settings: its row type (1, 2 or 3, as the adapter lays it out), its
 * topic and whether that topic is on.
 */
public class NotificationSettingModel {

    private int rowType;
    private String topicName;
    private boolean notificationOn;

    public int getRowType() {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public boolean isNotificationOn() {
        return notificationOn;
    }

    public void setNotificationOn(boolean notificationOn) {
        this.notificationOn = notificationOn;
    }
}
