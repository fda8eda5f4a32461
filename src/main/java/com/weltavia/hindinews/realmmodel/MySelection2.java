package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;

/**
 * A cached section list response with the URL it came from and the time (ms) it was fetched.
 */
public class MySelection2 extends RealmObject {

    private String url;
    private String response;
    private long updateTime;

    public MySelection2() {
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

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
