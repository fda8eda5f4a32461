/*
 * Realm row holding the notification settings as JSON text; it has no key, so nothing here limits
 * it to one row.
 */
package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;

/**
 * The notification settings as JSON.
 */
public class NotificationData extends RealmObject {

    private String json;

    public NotificationData() {
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
