/*
 * Groups one election data payload into named parts: three ElectionDataSection lists for live,
 * more and top news, quotes in ElectionDataQuotes, and just-in, photo and video models from the
 * news data package, plus the section name, id and url as strings. Each accessor only reads or
 * replaces one field, so any part never set stays null and callers must check it before walking
 * into its contents.
 */
package com.weltavia.hindinews.model.election;

import com.weltavia.hindinews.data.news.JustInModel;
import com.weltavia.hindinews.data.news.PhotoGalleryModel;
import com.weltavia.hindinews.data.news.VideoGalleryModel;

public class ElectionDataModel {
    JustInModel just_in;
    /**
     * live_news, more_news and top_news share one type, so the same code can handle any of them;
     * only the field they are stored in tells them apart.
     */
    ElectionDataSection live_news;
    ElectionDataSection more_news;
    PhotoGalleryModel photos;
    String section;
    String section_id;
    String section_url;
    ElectionDataSection top_news;
    VideoGalleryModel videos;
    /**
     * Quotes need their own section type because their items are WhoSaidWhatModel entries rather
     * than CommonNewsModel.
     */
    ElectionDataQuotes who_said_what;

    public JustInModel getJust_in() {
        return this.just_in;
    }

    public ElectionDataSection getLive_news() {
        return this.live_news;
    }

    public ElectionDataSection getMore_news() {
        return this.more_news;
    }

    public PhotoGalleryModel getPhotos() {
        return this.photos;
    }

    public String getSection() {
        return this.section;
    }

    public String getSection_id() {
        return this.section_id;
    }

    public String getSection_url() {
        return this.section_url;
    }

    public ElectionDataSection getTop_news() {
        return this.top_news;
    }

    public VideoGalleryModel getVideos() {
        return this.videos;
    }

    public ElectionDataQuotes getWho_said_what() {
        return this.who_said_what;
    }

    public void setJust_in(JustInModel just_in) {
        this.just_in = just_in;
    }

    public void setLive_news(ElectionDataSection live_news) {
        this.live_news = live_news;
    }

    public void setMore_news(ElectionDataSection more_news) {
        this.more_news = more_news;
    }

    public void setPhotos(PhotoGalleryModel photos) {
        this.photos = photos;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public void setTop_news(ElectionDataSection top_news) {
        this.top_news = top_news;
    }

    public void setVideos(VideoGalleryModel videos) {
        this.videos = videos;
    }

    public void setWho_said_what(ElectionDataQuotes who_said_what) {
        this.who_said_what = who_said_what;
    }
}
