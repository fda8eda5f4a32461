/*
 * Realm row holding one video or gallery list response; setUrl writes the primary key id, which
 * getId returns.
 */
package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A cached video or gallery list response, keyed by its URL.
 */
public class CachedResponse2 extends RealmObject {

    /**
     * As the primary key, Realm keeps at most one row for each URL.
     */
    @PrimaryKey
    private String id;
    private String response;

    public CachedResponse2() {
    }

    public String getId() {
        return id;
    }

    public void setUrl(String url) {
        this.id = url;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
