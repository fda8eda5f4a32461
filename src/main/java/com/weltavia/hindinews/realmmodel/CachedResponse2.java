package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A cached video or gallery list response, keyed by its URL. setKey and setUrl write the same
 * key, setJson and setResponse the same response.
 */
public class CachedResponse2 extends RealmObject {

    @PrimaryKey
    private String id;
    private String response;

    public CachedResponse2() {
    }

    public String getId() {
        return id;
    }

    public void setKey(String key) {
        this.id = key;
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

    public String getJson() {
        return response;
    }

    public void setJson(String json) {
        this.response = json;
    }
}
