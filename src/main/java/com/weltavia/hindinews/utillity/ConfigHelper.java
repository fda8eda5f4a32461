package com.weltavia.hindinews.utillity;

import com.google.gson.Gson;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.model.config.Android;
import com.weltavia.hindinews.model.config.ZeeTaboolaModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.realmmodel.ConfigData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The app's server addresses and the values of the config JSON the app saves (see
 * WeltaViaApplication.saveSettings and loadConfig).
 * <p>
 * Every address is built from one base URL. It is the system property {@value #BASE_URL_PROPERTY}
 * when set (setBaseUrl sets it), else the news server the code names, {@value #DEFAULT_BASE_URL}.
 * The base ends with "/". Listing addresses carry the reader's language as their first
 * path segment, e.g. "hindi/home"; detail addresses end with the item id.
 */
public class ConfigHelper {

    public static final String BASE_URL_PROPERTY = "weltavia.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://www.news.example/";

    /**
     * The id the saved config is stored under.
     */
    private static final String CONFIG_ID = "config";

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static void setBaseUrl(String baseUrl) {
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
    }

    /**
     * The address a request goes to (the request queues rewrite every address with it). While the
     * base URL setting is set, an address the code names in full is moved under that base: the
     * news server's own addresses keep their path, any other host becomes the first path segment
     * (e.g. "https://sso.portal.example/x" gives base + "sso.portal.example/x"). Addresses already
     * under the base stay as they are.
     */
    public static String getServerUrl(String url) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null || url == null || url.startsWith(baseUrl)) {
            return url;
        }
        if (url.startsWith(DEFAULT_BASE_URL)) {
            return baseUrl + url.substring(DEFAULT_BASE_URL.length());
        }
        return baseUrl + url.substring(url.indexOf("://") + 3);
    }

    public static String getConfigId() {
        return CONFIG_ID;
    }

    public static String getConfigUrl() {
        return getBaseUrl() + "config";
    }

    /**
     * The address of the server's last-modified time, which Splash checks before the config.
     */
    public static String getImageUrl() {
        return getBaseUrl() + "lastModifiedTime";
    }

    public static String getHomeUrl() {
        return getBaseUrl() + languagePath() + "home";
    }

    public static String getSectionListUrl() {
        return getBaseUrl() + languagePath() + "sections";
    }

    /**
     * The caller appends the search text.
     */
    public static String getSearchUrl() {
        return getBaseUrl() + languagePath() + "search?text=";
    }

    public static String getBriefNewsUrl() {
        return getBaseUrl() + languagePath() + "brief";
    }

    public static String getContactUrl() {
        return getBaseUrl() + "contact-us.html";
    }

    public static String getPrivacyUrl() {
        return getBaseUrl() + "privacy-policy.html";
    }

    public static String getTermsUrl() {
        return getBaseUrl() + "terms-of-use.html";
    }

    public static String getNewsDetailUrl(String newsId) {
        return newsDetailUrl(languagePath(), newsId);
    }

    public static String buildStoryS3Url(String languageName, String newsId) {
        return newsDetailUrl(languagePath(languageName), newsId);
    }

    public static String formatVideoId(String videoId) {
        return getBaseUrl() + languagePath() + "video_details/" + videoId;
    }

    public static String formatPhotoGalleryId(String galleryId) {
        return getBaseUrl() + languagePath() + "photo_details/" + galleryId;
    }

    public static String getDrmType() {
        return configString("drmType");
    }

    public static String getAutoQuality() {
        return configString("autoQuality");
    }

    public static String getPickCode() {
        return configString("pickCode");
    }

    /**
     * The config's "android" object, or null when no config is saved or it has none.
     */
    public static Android getAndroidConfig() {
        JSONObject android = configObject("android");
        return android == null ? null : new Gson().fromJson(android.toString(), Android.class);
    }

    /**
     * The config's "taboola" object, or null when no config is saved or it has none.
     */
    public static ZeeTaboolaModel getTaboolaConfig() {
        JSONObject taboola = configObject("taboola");
        return taboola == null ? null : new Gson().fromJson(taboola.toString(), ZeeTaboolaModel.class);
    }

    /**
     * True when the selected channel has live TV.
     */
    public static boolean isLiveTvEnabled() {
        WeltaViaApplication application = WeltaViaApplication.getInstance();
        return application != null && application.selectedChannel != null
                && application.selectedChannel.isIs_livetv();
    }

    private static String newsDetailUrl(String languagePath, String newsId) {
        return getBaseUrl() + languagePath + "news_details/" + newsId;
    }

    /**
     * The selected channel's language, else the saved one, else none (the server's default).
     */
    private static String languagePath() {
        WeltaViaApplication application = WeltaViaApplication.getInstance();
        if (application == null) {
            return "";
        }
        if (application.selectedChannel != null) {
            return languagePath(application.selectedChannel.getLanguageName());
        }
        return languagePath(PrefsHelper.getString("CURRENT_LANGUAGE", application));
    }

    private static String languagePath(String languageName) {
        return languageName == null || languageName.isEmpty() ? "" : languageName.toLowerCase(Locale.ROOT) + "/";
    }

    private static String configString(String key) {
        JSONObject config = savedConfig();
        return config == null ? null : config.optString(key, null);
    }

    private static JSONObject configObject(String key) {
        JSONObject config = savedConfig();
        return config == null ? null : config.optJSONObject(key);
    }

    /**
     * The config JSON saved in Realm, or null when none is saved or it does not parse.
     */
    private static JSONObject savedConfig() {
        ConfigData configData = RealmController.getInstance().getConfigData();
        if (configData == null || configData.getConfigJson() == null) {
            return null;
        }
        try {
            return new JSONObject(configData.getConfigJson());
        } catch (JSONException e) {
            AppLogger.error("ConfigHelper", "savedConfig: ", e);
            return null;
        }
    }
}
