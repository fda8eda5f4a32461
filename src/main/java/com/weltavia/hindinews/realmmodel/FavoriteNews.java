/*
 * Realm row for one bookmark. It holds a text copy of the story's display and link fields, plus a
 * long used for ordering. The setters store values as given, with no checks, so any String field
 * may be null. Because newsId is the primary key, each story id can have only one bookmark.
 */
package com.weltavia.hindinews.realmmodel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A bookmarked story. The setters take the names of the story fields they are copied from, the
 * getters the names of the stored fields: setId writes newsId, setTitle newsTitle, setUrl the url
 * that getUrl reads, setChannelName language, setGalleryImagesCount numberOfImages
 * and setNanoTime sysytemTimeNano, by which the list is sorted.
 */
public class FavoriteNews extends RealmObject {

    /**
     * Primary key, written only by setId, so Realm keeps at most one row for each story id.
     */
    @PrimaryKey
    private String newsId;
    private String newsTitle;
    private String url;
    private String thumbnailUrl;
    private String section;
    private String sectionUrl;
    private String newsType;
    /**
     * Kept as the story's own timestamp text; nothing here parses it.
     */
    private String timestamp;
    private String language;
    private String storyS3Url;
    private String videoUrl;
    private String websiteUrl;
    /**
     * Held as text rather than a boolean; its value is stored as given and not checked here.
     */
    private String isYoutube;
    /**
     * An image count kept as text, stored as given without parsing.
     */
    private String numberOfImages;
    private String playTime;
    /**
     * No getter reads this field, so a sort on it must name the field exactly as spelled here.
     * Renaming it changes the Realm field name that such a query uses.
     */
    private long sysytemTimeNano;

    public FavoriteNews() {
    }

    public String getNewsId() {
        return newsId;
    }

    public void setId(String id) {
        this.newsId = id;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setTitle(String title) {
        this.newsTitle = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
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

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLanguage() {
        return language;
    }

    public void setChannelName(String channelName) {
        this.language = channelName;
    }

    public String getStoryS3Url() {
        return storyS3Url;
    }

    public void setStoryS3Url(String storyS3Url) {
        this.storyS3Url = storyS3Url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getIsYoutube() {
        return isYoutube;
    }

    public void setIsYoutube(String isYoutube) {
        this.isYoutube = isYoutube;
    }

    public String getNumberOfImages() {
        return numberOfImages;
    }

    public void setGalleryImagesCount(String galleryImagesCount) {
        this.numberOfImages = galleryImagesCount;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setNanoTime(long nanoTime) {
        this.sysytemTimeNano = nanoTime;
    }
}
