/*
 * Holds one election coverage configuration as plain mutable state: an ordered list of widget
 * entries, a sponsor entry, and string fields paired as section and web values for analysis,
 * features, photos, top news and video. Each getter returns its field as stored and each setter
 * replaces it, with no checks, defaults or derived values, so a field never set reads as null. The
 * fields have package access, so other classes in this package can read or write them without
 * going through the accessors.
 */
package com.weltavia.hindinews.model.election;

import java.util.List;

public class ElectionConfigModel {
    /**
     * Kept by reference: the getter returns the same list object the setter received, so changes
     * made through either side show in the other, and the order is whatever the caller supplied.
     */
    List<ElectionWidget> election_widgets_order;
    String full_coverage_url;
    String highlight_text;
    String highlight_url;
    String key_candidate_url;
    String sectionurl_analysis;
    String sectionurl_features;
    String sectionurl_photos;
    String sectionurl_topnews;
    String sectionurl_video;
    /**
     * Null until setSponsor is called; no accessor builds a default Sponsor, so callers must check
     * before calling isShow or reading its urls.
     */
    Sponsor sponsor;
    /**
     * The weburl fields mirror the sectionurl fields except for the video pair, spelled
     * sectionurl_video there and weburl_videos here; the accessor names follow those spellings
     * exactly.
     */
    String weburl_analysis;
    String weburl_features;
    String weburl_photos;
    String weburl_topnews;
    String weburl_videos;

    public List<ElectionWidget> getElection_widgets_order() {
        return this.election_widgets_order;
    }

    public String getFull_coverage_url() {
        return this.full_coverage_url;
    }

    public String getHighlight_text() {
        return this.highlight_text;
    }

    public String getHighlight_url() {
        return this.highlight_url;
    }

    public String getKey_candidate_url() {
        return this.key_candidate_url;
    }

    public String getSectionurl_analysis() {
        return this.sectionurl_analysis;
    }

    public String getSectionurl_features() {
        return this.sectionurl_features;
    }

    public String getSectionurl_photos() {
        return this.sectionurl_photos;
    }

    public String getSectionurl_topnews() {
        return this.sectionurl_topnews;
    }

    public String getSectionurl_video() {
        return this.sectionurl_video;
    }

    public Sponsor getSponsor() {
        return this.sponsor;
    }

    public String getWeburl_analysis() {
        return this.weburl_analysis;
    }

    public String getWeburl_features() {
        return this.weburl_features;
    }

    public String getWeburl_photos() {
        return this.weburl_photos;
    }

    public String getWeburl_topnews() {
        return this.weburl_topnews;
    }

    public String getWeburl_videos() {
        return this.weburl_videos;
    }

    /**
     * Stores the caller's list itself rather than a copy, and passing null clears the widget
     * order.
     */
    public void setElection_widgets_order(List<ElectionWidget> election_widgets_order) {
        this.election_widgets_order = election_widgets_order;
    }

    public void setFull_coverage_url(String full_coverage_url) {
        this.full_coverage_url = full_coverage_url;
    }

    public void setHighlight_text(String highlight_text) {
        this.highlight_text = highlight_text;
    }

    public void setHighlight_url(String highlight_url) {
        this.highlight_url = highlight_url;
    }

    public void setKey_candidate_url(String key_candidate_url) {
        this.key_candidate_url = key_candidate_url;
    }

    public void setSectionurl_analysis(String sectionurl_analysis) {
        this.sectionurl_analysis = sectionurl_analysis;
    }

    public void setSectionurl_features(String sectionurl_features) {
        this.sectionurl_features = sectionurl_features;
    }

    public void setSectionurl_photos(String sectionurl_photos) {
        this.sectionurl_photos = sectionurl_photos;
    }

    public void setSectionurl_topnews(String sectionurl_topnews) {
        this.sectionurl_topnews = sectionurl_topnews;
    }

    public void setSectionurl_video(String sectionurl_video) {
        this.sectionurl_video = sectionurl_video;
    }

    public void setSponsor(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    public void setWeburl_analysis(String weburl_analysis) {
        this.weburl_analysis = weburl_analysis;
    }

    public void setWeburl_features(String weburl_features) {
        this.weburl_features = weburl_features;
    }

    public void setWeburl_photos(String weburl_photos) {
        this.weburl_photos = weburl_photos;
    }

    public void setWeburl_topnews(String weburl_topnews) {
        this.weburl_topnews = weburl_topnews;
    }

    public void setWeburl_videos(String weburl_videos) {
        this.weburl_videos = weburl_videos;
    }
}
