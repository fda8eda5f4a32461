/*
 * Realm row holding one page's JSON text; setUrl fills the id field, so Realm keeps at most one
 * row for each URL.
 */
package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A cached section page, keyed by its URL.
 */
public class CacheEntry extends RealmObject {

    @PrimaryKey
    private String id;
    private String json;

    public CacheEntry() {
    }

    public String getId() {
        return id;
    }

    /**
     * Writes id, which getId returns; there is no separate url field.
     */
    public void setUrl(String url) {
        this.id = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
