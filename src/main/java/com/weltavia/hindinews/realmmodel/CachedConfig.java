/*
 * Realm row holding a JSON value under a key; getJsonData returns the value, and the key has no
 * getter.
 */
package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;

/**
 * A key and its JSON value.
 */
public class CachedConfig extends RealmObject {

    /**
     * Not a primary key, so Realm lets two rows share the same key.
     */
    private String key;
    private String value;

    public CachedConfig() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getJsonData() {
        return value;
    }
}
