/*
 * Holds one channel of the config document, as the entries of ConfigRequest's list. It carries the
 * channel's names, a live TV flag and URLs, the force and optional update messages, ad unit and
 * script strings, a home news indexing list, and three banner ad slot lists for the home, section
 * and story pages. Every field is read-only here, and the getters return the stored objects, so a
 * change to a returned list shows up in this channel.
 */
package com.weltavia.hindinews.model.config;

import com.weltavia.hindinews.model.home.HomeBannerAdsModel;

import java.util.ArrayList;

/**
 * One channel (language edition) of the config: its URLs, update messages and ad units.
 */
public class Channels {

    private String name;
    private String languageName;
    /**
     * Primitive, so it reads false unless the config sets it.
     */
    private boolean is_livetv;
    private String liveTVUrl;
    private String livetv_token_url;
    private String sectionNewUrl;
    private String forceUpdateMessage;
    private String optionalUpdateMessage;
    private String photoDetail300x250;
    private String spAdsScriptATF;
    private String spAdsScriptBTF1;
    private String homePageNativeStandard;
    private ArrayList<String> homeNewsIndexing;
    /**
     * All three slot lists use HomeBannerAdsModel, and each slot carries its own position, size
     * and section name.
     */
    private ArrayList<HomeBannerAdsModel> homeAllAds;
    private ArrayList<HomeBannerAdsModel> sectionPageAds;
    private ArrayList<HomeBannerAdsModel> storyPageAds;

    public String getName() {
        return name;
    }

    public String getLanguageName() {
        return languageName;
    }

    public boolean isIs_livetv() {
        return is_livetv;
    }

    public String getLiveTVUrl() {
        return liveTVUrl;
    }

    public String getLivetv_token_url() {
        return livetv_token_url;
    }

    public String getSectionNewUrl() {
        return sectionNewUrl;
    }

    public String getForceUpdateMessage() {
        return forceUpdateMessage;
    }

    public String getOptionalUpdateMessage() {
        return optionalUpdateMessage;
    }

    public String getPhotoDetail300x250() {
        return photoDetail300x250;
    }

    public String getSpAdsScriptATF() {
        return spAdsScriptATF;
    }

    public String getSpAdsScriptBTF1() {
        return spAdsScriptBTF1;
    }

    public String getHomePageNativeStandard() {
        return homePageNativeStandard;
    }

    public ArrayList<String> getHomeNewsIndexing() {
        return homeNewsIndexing;
    }

    public ArrayList<HomeBannerAdsModel> getHomeAllAds() {
        return homeAllAds;
    }

    public ArrayList<HomeBannerAdsModel> getSectionPageAds() {
        return sectionPageAds;
    }

    public ArrayList<HomeBannerAdsModel> getStoryPageAds() {
        return storyPageAds;
    }
}
