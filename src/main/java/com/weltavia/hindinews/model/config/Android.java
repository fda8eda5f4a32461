/*
 * Holds Android-specific app configuration: a display switch, two version codes and a version
 * name, a splash image URL, and midroll and preroll settings, each with live TV and videos URL
 * fields. Each field has a plain getter and setter. Nothing in this class compares versionCode
 * with minimumSupportedVersionCode or reads any URL. By Java defaults, unset int fields read as 0
 * and the boolean as false.
 */
package com.weltavia.hindinews.model.config;

import androidx.annotation.NonNull;

public class Android {

    /**
     * Defaults to false until set.
     */
    private boolean shouldDisplay;
    /**
     * An int that is 0 until set; it is kept apart from versionCode, and this class never compares
     * the two.
     */
    private int minimumSupportedVersionCode;
    private int versionCode;
    /**
     * Text form of the version, stored independently of versionCode; nothing keeps the two in
     * step.
     */
    private String versionName;
    private String splashImageUrl;
    /**
     * midroll and preroll are plain Strings, not booleans, so any on or off meaning has to be read
     * from their text.
     */
    private String midroll;
    private String midroll_livetv_url;
    private String midroll_videos_url;
    private String preroll;
    private String preroll_livetv_url;
    private String preroll_videos_url;
    /**
     * An int that is 0 until set; no range is enforced, so a negative value is stored as given.
     */
    private int midroll_time_min;

    public boolean isShouldDisplay() {
        return shouldDisplay;
    }

    public void setShouldDisplay(boolean shouldDisplay) {
        this.shouldDisplay = shouldDisplay;
    }

    public int getMinimumSupportedVersionCode() {
        return minimumSupportedVersionCode;
    }

    public void setMinimumSupportedVersionCode(int minimumSupportedVersionCode) {
        this.minimumSupportedVersionCode = minimumSupportedVersionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    public void setSplashImageUrl(String splashImageUrl) {
        this.splashImageUrl = splashImageUrl;
    }

    public String getMidroll() {
        return midroll;
    }

    public void setMidroll(String midroll) {
        this.midroll = midroll;
    }

    public String getMidroll_livetv_url() {
        return midroll_livetv_url;
    }

    public void setMidroll_livetv_url(String midroll_livetv_url) {
        this.midroll_livetv_url = midroll_livetv_url;
    }

    public String getMidroll_videos_url() {
        return midroll_videos_url;
    }

    public void setMidroll_videos_url(String midroll_videos_url) {
        this.midroll_videos_url = midroll_videos_url;
    }

    public String getPreroll() {
        return preroll;
    }

    public void setPreroll(String preroll) {
        this.preroll = preroll;
    }

    public String getPreroll_livetv_url() {
        return preroll_livetv_url;
    }

    public void setPreroll_livetv_url(String preroll_livetv_url) {
        this.preroll_livetv_url = preroll_livetv_url;
    }

    public String getPreroll_videos_url() {
        return preroll_videos_url;
    }

    public void setPreroll_videos_url(String preroll_videos_url) {
        this.preroll_videos_url = preroll_videos_url;
    }

    public int getMidroll_time_min() {
        return midroll_time_min;
    }

    public void setMidroll_time_min(int midroll_time_min) {
        this.midroll_time_min = midroll_time_min;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only midroll and preroll under the label ClassPojo; the other ten fields,
        // including the version numbers, are left out.
        return "ClassPojo [midroll = " + midroll + ", preroll = " + preroll + "]";
    }

}
