package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A cached photo gallery response, keyed by the story URL.
 */
public class PhotoGalleryList extends RealmObject {

    @PrimaryKey
    private String newsUrl;
    private String newsJson;

    public PhotoGalleryList() {
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public void setNewsJson(String newsJson) {
        this.newsJson = newsJson;
    }
}
