/*
 * Gives the app static, typed reads of remote config keys. initRemoteConfig hands a map of
 * defaults to the shared FirebaseRemoteConfig instance, and every getter reads its key from that
 * same instance on each call, so nothing is cached here. Neither fetching nor activating happens
 * in this class: a getter returns the activated remote value if there is one, else the default
 * registered below. BSE and NSE URLs pass through serverUrl before they are returned.
 */
package com.weltavia.hindinews.utillity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weltavia.hindinews.activity.WeltaViaApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Static access to the app's remote config switches and values. initRemoteConfig gives every key
 * its default; a fetched value replaces it. Cache times are in minutes (listing, article detail)
 * or seconds (home listing, IPL card), the splash time in milliseconds. A ticker URL that is not
 * absolute is taken relative to ConfigHelper's base URL.
 */
public class RemoteConfigHelper {

    private static final String TICKER_ENABLED = "ticker_enabled";
    private static final String COMMENT_ENABLED = "comment_enabled";
    private static final String LOGIN_SIGNUP_SHOWN = "login_signup_shown";
    private static final String FB_COMMENT_SHOWN = "fb_comment_shown";
    private static final String NEW_VIDEO_DETAILS_PAGE = "new_video_details_page_enabled";
    private static final String NEW_VIDEO_CATEGORY_PAGE = "new_video_category_page_enabled";
    private static final String BRIEF_PAGER = "brief_pager_enabled";
    private static final String ELECTION_CARD_NATIVE = "election_card_enable_native";
    private static final String OPENWRAP_ENABLED = "openwrap_enabled";
    private static final String PUBMATIC_ENABLED = "pubmatic_enabled";
    private static final String HOME_S3_API_HINDI = "home_s3_api_on_hindi";
    private static final String HOME_S3_API_ENGLISH = "home_s3_api_on_english";
    private static final String ARTICLE_S3_API_HINDI = "article_s3_api_on_hindi";
    private static final String ARTICLE_S3_API_ENGLISH = "article_s3_api_on_english";
    private static final String BSE_URL = "bse_url";
    private static final String NSE_URL = "nse_url";
    private static final String INTERSTITIAL_ADS = "interstitial_ads";
    private static final String CUSTOM_FLOATING_BUTTON = "custom_floating_button";
    private static final String PLAYER_ACCOUNT_NAME = "player_account_name";
    private static final String REACH_TRACKER_ID = "reach_tracker_id";
    private static final String OPENWRAP_PUBLISHER_ID = "openwrap_publisher_id";
    private static final String OPENWRAP_PROFILE_ID = "openwrap_profile_id";
    private static final String PUBMATIC_PUBLISHER_ID = "pubmatic_publisher_id";
    private static final String PUBMATIC_PROFILE_ID = "pubmatic_profile_id";
    private static final String LISTING_SESSION_CACHE_TIME = "listing_session_cache_time";
    private static final String HOME_LISTING_SESSION_CACHE_TIME_SEC = "home_listing_session_cache_time_sec";
    private static final String ARTICLE_DETAIL_CACHE_TIME = "article_detail_cache_time";
    private static final String IPL_CARD_UPDATE_TIME = "ipl_card_update_time";
    private static final String SPLASH_TIME = "splash_time";

    /**
     * Each key is read by exactly one getter, and its default's type matches that getter: Boolean
     * for getBoolean, String for getString, and Long (not Integer) for getLong. A new key needs
     * both an entry here and a getter.
     */
    public static void initRemoteConfig(WeltaViaApplication application) {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(TICKER_ENABLED, true);
        defaults.put(COMMENT_ENABLED, true);
        defaults.put(LOGIN_SIGNUP_SHOWN, true);
        defaults.put(FB_COMMENT_SHOWN, true);
        defaults.put(NEW_VIDEO_DETAILS_PAGE, true);
        defaults.put(NEW_VIDEO_CATEGORY_PAGE, true);
        defaults.put(BRIEF_PAGER, true);
        defaults.put(ELECTION_CARD_NATIVE, true);
        // Both ad wrappers start off, and their publisher and profile ids below default to "" and
        // 0.
        defaults.put(OPENWRAP_ENABLED, false);
        defaults.put(PUBMATIC_ENABLED, false);
        defaults.put(HOME_S3_API_HINDI, true);
        defaults.put(HOME_S3_API_ENGLISH, true);
        defaults.put(ARTICLE_S3_API_HINDI, true);
        defaults.put(ARTICLE_S3_API_ENGLISH, true);
        // These defaults are not absolute, so serverUrl turns "bse" into ConfigHelper.getBaseUrl()
        // + "bse".
        defaults.put(BSE_URL, "bse");
        defaults.put(NSE_URL, "nse");
        // The flag is the string "false", not a JSON boolean, and screenCount is empty by default,
        // so whoever parses it must handle both.
        defaults.put(INTERSTITIAL_ADS, "{\"value\":\"false\",\"screenCount\":\"\"}");
        defaults.put(CUSTOM_FLOATING_BUTTON, "{\"value\":false}");
        defaults.put(PLAYER_ACCOUNT_NAME, "");
        defaults.put(REACH_TRACKER_ID, "");
        defaults.put(OPENWRAP_PUBLISHER_ID, "");
        defaults.put(OPENWRAP_PROFILE_ID, 0L);
        defaults.put(PUBMATIC_PUBLISHER_ID, "");
        defaults.put(PUBMATIC_PROFILE_ID, 0L);
        defaults.put(LISTING_SESSION_CACHE_TIME, 5L);
        // 300 seconds equals the 5 minutes of the listing cache time above, even though the units
        // differ.
        defaults.put(HOME_LISTING_SESSION_CACHE_TIME_SEC, 300L);
        defaults.put(ARTICLE_DETAIL_CACHE_TIME, 5L);
        defaults.put(IPL_CARD_UPDATE_TIME, 60L);
        defaults.put(SPLASH_TIME, 2000L);
        // setDefaultsAsync returns before the defaults are applied. A getter called in that window
        // gets Firebase's static value instead: false, "" or 0.
        remoteConfig().setDefaultsAsync(defaults);
    }

    /**
     * Every getter goes back to the instance, so a newly activated value shows on the next call.
     */
    public static boolean isTickerEnabled() {
        return remoteConfig().getBoolean(TICKER_ENABLED);
    }

    public static boolean isCommentEnabled() {
        return remoteConfig().getBoolean(COMMENT_ENABLED);
    }

    public static boolean isLoginSignupShown() {
        return remoteConfig().getBoolean(LOGIN_SIGNUP_SHOWN);
    }

    public static boolean isFbCommentShown() {
        return remoteConfig().getBoolean(FB_COMMENT_SHOWN);
    }

    public static boolean isNewVideoDetailsPageEnabled() {
        return remoteConfig().getBoolean(NEW_VIDEO_DETAILS_PAGE);
    }

    public static boolean isNewVideoCategoryPageEnabled() {
        return remoteConfig().getBoolean(NEW_VIDEO_CATEGORY_PAGE);
    }

    public static boolean isBriefPagerEnabled() {
        return remoteConfig().getBoolean(BRIEF_PAGER);
    }

    public static boolean isElectionCardEnableNative() {
        return remoteConfig().getBoolean(ELECTION_CARD_NATIVE);
    }

    public static boolean isOpenWrapEnabled() {
        return remoteConfig().getBoolean(OPENWRAP_ENABLED);
    }

    public static boolean isPubmaticEnabled() {
        return remoteConfig().getBoolean(PUBMATIC_ENABLED);
    }

    public static boolean isHomeS3ApiOnHindiEnabled() {
        return remoteConfig().getBoolean(HOME_S3_API_HINDI);
    }

    public static boolean isHomeS3ApiOnEnglishEnabled() {
        return remoteConfig().getBoolean(HOME_S3_API_ENGLISH);
    }

    public static boolean isArticleS3ApiOnHindiEnabled() {
        return remoteConfig().getBoolean(ARTICLE_S3_API_HINDI);
    }

    public static boolean isArticleS3ApiOnEnglishEnabled() {
        return remoteConfig().getBoolean(ARTICLE_S3_API_ENGLISH);
    }

    public static String getBseUrl() {
        return serverUrl(remoteConfig().getString(BSE_URL));
    }

    public static String getNseUrl() {
        return serverUrl(remoteConfig().getString(NSE_URL));
    }

    /**
     * JSON: "value" ("true" turns interstitials on) and "screenCount".
     */
    public static String getInterstitialAds() {
        // Returned as raw JSON; callers parse it.
        return remoteConfig().getString(INTERSTITIAL_ADS);
    }

    /**
     * JSON: "value" (boolean), "url" and "text" of the promo button.
     */
    public static String getCustomFloatingButton() {
        return remoteConfig().getString(CUSTOM_FLOATING_BUTTON);
    }

    public static String getPlayerAccountName() {
        return remoteConfig().getString(PLAYER_ACCOUNT_NAME);
    }

    public static String getReachTrackerId() {
        return remoteConfig().getString(REACH_TRACKER_ID);
    }

    public static String getOpenWrapPublisherId() {
        return remoteConfig().getString(OPENWRAP_PUBLISHER_ID);
    }

    /**
     * Read with getLong, so the remote value must be numeric to override the default of 0.
     */
    public static long getOpenWrapProfileId() {
        return remoteConfig().getLong(OPENWRAP_PROFILE_ID);
    }

    public static String getPubmaticPublisherId() {
        return remoteConfig().getString(PUBMATIC_PUBLISHER_ID);
    }

    public static long getPubmaticProfileId() {
        return remoteConfig().getLong(PUBMATIC_PROFILE_ID);
    }

    public static long getListingSessionCacheTime() {
        return remoteConfig().getLong(LISTING_SESSION_CACHE_TIME);
    }

    public static long getHomeListingSessionCacheTimeSec() {
        return remoteConfig().getLong(HOME_LISTING_SESSION_CACHE_TIME_SEC);
    }

    public static long getArticleDetailCacheTime() {
        return remoteConfig().getLong(ARTICLE_DETAIL_CACHE_TIME);
    }

    public static long getIplCardUpdateTime() {
        return remoteConfig().getLong(IPL_CARD_UPDATE_TIME);
    }

    public static long getSplashTime() {
        return remoteConfig().getLong(SPLASH_TIME);
    }

    /**
     * getInstance returns the default app's single instance, so initRemoteConfig and all getters
     * share its state.
     */
    private static FirebaseRemoteConfig remoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    private static String serverUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : ConfigHelper.getBaseUrl() + url;
    }
}
