package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;

/**
 * A key and its JSON value; the home page JSON is read back from it.
 */
public class HomeData extends RealmObject {

    private String key;
    private String value;

    public HomeData() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHomeJson() {
        return value;
    }
}
