package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;

/**
 * The cached brief news response and the URL it came from.
 */
public class BriefData extends RealmObject {

    private String url;
    private String response;

    public BriefData() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
