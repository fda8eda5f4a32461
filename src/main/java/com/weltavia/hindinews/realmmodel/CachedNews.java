package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A cached story response, keyed by its URL, with the time (ms) it was fetched.
 */
public class CachedNews extends RealmObject {

    @PrimaryKey
    private String id;
    private String response;
    private long timestamp;

    public CachedNews() {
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
