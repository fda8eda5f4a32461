/*
 * Realm row for one notification in the hub, holding its ids, texts, target section, deep link and
 * time. Its getters and setters have no checks, so any String field may be null and an unset
 * timestamp reads 0.
 */
package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;

/**
 * A received notification shown in the notification hub. timestamp is in seconds.
 */
public class HubItemModel extends RealmObject {

    /**
     * Not a primary key, so Realm lets several rows share an id.
     */
    private String id;
    private String newsId;
    private String title;
    private String message;
    private String section;
    private String sectionUrl;
    private String deepLinkUrl;
    /**
     * Seconds, not milliseconds; multiply by 1000 before comparing with
     * System.currentTimeMillis(), so 90 s becomes 90000 ms.
     */
    private long timestamp;

    public HubItemModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
