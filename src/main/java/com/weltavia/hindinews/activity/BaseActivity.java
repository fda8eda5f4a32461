/*
 * An Activity base class that sets night mode, a language-based theme and a status-bar color in
 * onCreate, and supplies shared helpers for navigation, Volley requests, analytics, ads and a busy
 * spinner. Network loads go through fetchWithCache and useCachedResponse, which serve a cached
 * Volley body when one exists and otherwise call sendGetRequest. Each request's listeners get this
 * activity as their ConfigListener, and onStringResponse, onJsonResponse and onNetworkError all
 * dismiss the spinner. The spinner is shown and dismissed only by runnables posted to mainHandler,
 * so these run on the main thread in call order. Navigation state shared across screens lives on
 * the application singleton: news lists, the previous and top video activities, and tabIndex for
 * interstitial pacing.
 */
package com.weltavia.hindinews.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.google.android.gms.analytics.Tracker;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.LoginActivity;
import com.weltavia.hindinews.analytics.AnalyticsTracker;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.MarqueeResponseModel;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.listener.ConfigListener;
import com.weltavia.hindinews.listener.RequestErrorListener;
import com.weltavia.hindinews.network.JsonResponseListener;
import com.weltavia.hindinews.listener.RequestResponseListener;
import com.weltavia.hindinews.photodetail.ActivityMultiplePhotoDetail;
import com.weltavia.hindinews.piStats.PiStatsHelper;
import com.weltavia.hindinews.settings.AppSettings2;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.BannerAdsLoader;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.utillity.ExceptionLogger;
import com.weltavia.hindinews.utillity.MenuListBuilder;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three overrides near the end (onJsonResponse, onNetworkError, onStringResponse) come from
 * ConfigListener; this activity is the listener target handed to every Volley request built here.
 */
public class BaseActivity extends AppCompatActivity implements ConfigListener {
    /**
     * Handler() binds to the Looper of the thread that constructs the activity, which Android does
     * on the main thread; runOnMainThread, showToast, showBusyDialog and dismissBusyDialog all
     * rely on this to reach the UI thread.
     */
    public Handler mainHandler = new Handler();
    /**
     * Per-activity ad view caches: one keyed by string, one keyed by long id, and one holding
     * banner views from a second ad SDK. clearCaches empties them all, or drops any one that has
     * grown past 15 entries.
     */
    public Map<String, com.google.android.gms.ads.admanager.AdManagerAdView> adCacheByKey = new HashMap<>();
    public HashMap<Long, com.google.android.gms.ads.admanager.AdManagerAdView> adCacheById = new HashMap<>();
    public HashMap<Long, com.pubmatic.sdk.openwrap.banner.POBBannerView> nativeAdCacheById = new HashMap<>();
    public Gson gson = new Gson();
    /**
     * Holds the most recent dialog built by onCreateDialog(1000); showBusyDialog replaces it when
     * none is showing, and closeDialog dismisses whichever one it references.
     */
    ProgressDialog busyDialog = null;
    /**
     * Set by refreshRequest for pull-to-refresh loads so that sendGetRequest skips the spinner;
     * sendGetRequest clears it after queuing, so a cache hit leaves it set until this activity's
     * next network request.
     */
    boolean refreshRequested;
    /**
     * Fetched from the application in onCreate and again, lazily, in trackScreenView; while it is
     * null, the event and dimension methods send nothing to Google Analytics.
     */
    private Tracker analyticsTracker;

    /**
     * Returns the non-ad items rotated to begin at startIndex: items from startIndex to the end
     * come first, then those before it. Example: [A, B, ad, C, D] with startIndex 2 gives [C, D,
     * A, B]. startIndex must lie between 0 and the list size, since the second loop reads every
     * index below it. The result is a new list, and the input keeps its order.
     */
    public static ArrayList<CommonNewsModel> rotateNonAdVideos(ArrayList<VideoCard> originalvideoList, int startIndex) {
        ArrayList<CommonNewsModel> videoList = new ArrayList<>();
        int listSize = originalvideoList.size();
        for (int i = startIndex; i < listSize; i++) {
            // VideoCard elements are assigned directly to CommonNewsModel, so VideoCard is a
            // subtype and isAdView comes from the base type.
            CommonNewsModel videoNewsInfo = originalvideoList.get(i);
            if (!videoNewsInfo.isAdView) {
                videoList.add(videoNewsInfo);
            }
        }
        for (int i = 0; i < startIndex; i++) {
            CommonNewsModel videoNewsInfo = originalvideoList.get(i);
            if (!videoNewsInfo.isAdView) {
                videoList.add(videoNewsInfo);
            }
        }

        return videoList;
    }

    /**
     * Same rotation as rotateNonAdVideos, over a list already typed as CommonNewsModel; startIndex
     * 0 or startIndex equal to the size both just drop the ad rows and keep the original order.
     */
    public static ArrayList<CommonNewsModel> rotateNonAdNews(ArrayList<CommonNewsModel> originalNewsList, int startIndex) {
        ArrayList<CommonNewsModel> newsList = new ArrayList<>();
        int listSize = originalNewsList.size();
        for (int i = startIndex; i < listSize; i++) {
            CommonNewsModel videoNewsInfo = originalNewsList.get(i);
            if (!videoNewsInfo.isAdView) {
                newsList.add(videoNewsInfo);
            }
        }
        for (int i = 0; i < startIndex; i++) {
            CommonNewsModel videoNewsInfo = originalNewsList.get(i);
            if (!videoNewsInfo.isAdView) {
                newsList.add(videoNewsInfo);
            }
        }

        return newsList;
    }

    /**
     * The full list reaches the next screen through the application's latestNews field, not as an
     * extra; the position extra picks the item, and refferIndexing is sent as position plus one,
     * so position 0 sends 1.
     */
    private void openPhotoDetail(Context context, String sectionUrl, ArrayList<CommonNewsModel> latestPhotoNewsList, int position, String campaignId, String intentReferrerOrigin, String intentReferrerMedium, int refferIndexing) {
        WeltaViaApplication.getInstance().latestNews = latestPhotoNewsList;
        Intent intent = new Intent(context, ActivityMultiplePhotoDetail.class);
        intent.putExtra("position", position);
        intent.putExtra("refferIndexing", position + 1);
        intent.putExtra("refferOrigin", intentReferrerOrigin);
        intent.putExtra("refferMedium", intentReferrerMedium);
        intent.putExtra("brief", sectionUrl);
        intent.putExtra("campaignId", campaignId);
        context.startActivity(intent);
    }

    /**
     * Telugu, Tamil, Malayalam and Kannada share one status-bar color; Marathi, Bengali and
     * Gujarati each have their own; English, Hindi, an unset value or any other language keeps the
     * common color. setStatusBarColor exists only from API 21, which is why the version check is
     * there, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to paint the color.
     */
    private void applyStatusBarColor() {
        // Lollipop or above Lollipop
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            int statusBarColor = getResources().getColor(R.color.common_status_bar_color);
            // The preference is read again for each comparison; equalsIgnoreCase with an unset
            // (null) value is false, so that case falls through to the common color.
            if ("English".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)))
                statusBarColor = getResources().getColor(R.color.common_status_bar_color);
            else if ("Telugu".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) ||
                    "Tamil".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) ||
                    "Malayalam".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) ||
                    "Kannada".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)))
                statusBarColor = getResources().getColor(R.color.telgu_tamil_status_bar_color);
            else if ("Marathi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)))
                statusBarColor = getResources().getColor(R.color.marathi_status_bar_color);
            else if ("Bengali".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)))
                statusBarColor = getResources().getColor(R.color.bengali_status_bar_color);
            else if ("Gujarati".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)))
                statusBarColor = getResources().getColor(R.color.gujrati_status_bar_color);

            // finally change the color
            window.setStatusBarColor(statusBarColor);
        }
    }

    /**
     * This is the video page openNewsItem uses when the remote flag for the new page is off. The
     * list goes to the application's popularNews field, and unlike openVideoDetailNew it does not
     * close a running live TV screen first.
     */
    private void openVideoDetail2(Context context, String sectionUrl, ArrayList<CommonNewsModel> latestVideoNewsList, int position, String campaignId, String intentReferrerOrigin, String intentReferrerMedium, int refferIndexing) {
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().popularNews = latestVideoNewsList;
        }
        Intent intent = new Intent(context, ActivityVideoDetail2.class);
        intent.putExtra("position", position);
        intent.putExtra("refferIndexing", position + 1);
        intent.putExtra("refferOrigin", intentReferrerOrigin);
        intent.putExtra("refferMedium", intentReferrerMedium);
        intent.putExtra("brief", sectionUrl);
        intent.putExtra("campaignId", campaignId);
        context.startActivity(intent);
    }

    private void openVideoDetailNew(Context context, String sectionUrl, ArrayList<CommonNewsModel> latestVideoNewsList, int position, String campaignId, String intentReferrerOrigin, String intentReferrerMedium, int refferIndexing) {
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().popularNews = latestVideoNewsList;
        }

        // When a task based on the live TV activity is running, the activity stored as
        // previousActivity on the application is finished and cleared before the video page opens,
        // so it does not stay behind the new page.
        if (isActivityRunning(ActivityLiveTvVideoNew.class)) {
            if (WeltaViaApplication.getInstance().previousActivity != null) {
                WeltaViaApplication.getInstance().previousActivity.finish();
                WeltaViaApplication.getInstance().previousActivity = null;
            }
        }

        Intent intent = new Intent(context, ActivityVideoDetailNew.class);
        intent.putExtra("position", position);
        intent.putExtra("refferIndexing", position + 1);
        intent.putExtra("refferOrigin", intentReferrerOrigin);
        intent.putExtra("refferMedium", intentReferrerMedium);
        intent.putExtra("brief", sectionUrl);
        intent.putExtra("campaignId", campaignId);
        context.startActivity(intent);
    }

    /**
     * Queues a GET (Volley method 0). The reply goes to RequestResponseListener and a failure to
     * RequestErrorListener, both tagged with requestCode and url so the callbacks can tell
     * requests apart. The spinner is shown unless a pull-to-refresh is pending. If the application
     * instance is null, the request is built but never queued, yet refreshRequested is still
     * reset.
     */
    private void sendGetRequest(final int requestCode, final String url) {
        AppLogger.debug("BaseActivity -->>", "executeGetRequest: requestCode :: " + requestCode + " :: url :: " + url);
        if (!refreshRequested) {
            showBusyDialog();
        }
        Request stringRequest = new StringRequest(0, url,
                new RequestResponseListener(requestCode, url, this),
                new RequestErrorListener(requestCode, url, this)) {
            @Override
            protected Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
                Response<String> parsed = super.parseNetworkResponse(response);
                if (!parsed.isSuccess()) {
                    return parsed;
                }

                long now = System.currentTimeMillis();
                com.android.volley.Cache.Entry cacheEntry = parsed.cacheEntry;
                // Volley's header parsing returns no entry when the server headers forbid caching;
                // in that case one is built from the raw bytes and headers so the expiry can still
                // be set.
                if (cacheEntry == null) {
                    cacheEntry = new com.android.volley.Cache.Entry();
                    cacheEntry.data = response.data;
                    cacheEntry.responseHeaders = response.headers;
                }
                // keep the cached response for one hour
                final long TTL = now + 1000 * 60 * 60;
                String json = "";

                try {
                    // The body is decoded as UTF-8 whatever charset the headers declare, and it
                    // replaces the string the parent parsed. If decoding fails, the success
                    // response carries an empty string.
                    json = new String(cacheEntry.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppLogger.error("BaseActivity -->>", "parseNetworkResponse: ", e);
                }

                cacheEntry.ttl = TTL;

                return Response.success(json, cacheEntry);
            }
        };
        // With caching off, Volley skips its cache for this request in both directions, so each
        // call goes to the network and the reply is not stored.
        stringRequest.setShouldCache(false);
        // Default per-attempt timeout in milliseconds, replaced by the application's timeoutMs
        // whenever the application instance exists.
        int timeout = 15000;
        if (WeltaViaApplication.getInstance() != null) {
            timeout = WeltaViaApplication.getInstance().timeoutMs;
        }
        // Allows one retry after the first attempt; Volley grows the timeout by the backoff
        // multiplier before retrying.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(timeout,
                1,
                1.0f));
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().addToRequestQueue(stringRequest);
        }
        refreshRequested = false;
    }

    /**
     * Chooses the theme from CURRENT_LANGUAGE with the same grouping as applyStatusBarColor;
     * English, Hindi, an unset value and any unlisted language all get commonTheme.
     */
    private void applyLanguageTheme() {
        if (!"English".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
            if ("Telugu".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) ||
                    "Tamil".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) ||
                    "Malayalam".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this)) ||
                    "Kannada".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                setTheme(R.style.tamilTelguTheme);

            } else if ("Marathi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                setTheme(R.style.marathiTheme);

            } else if ("Bengali".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                setTheme(R.style.bengaliTheme);

            } else if ("Gujarati".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                setTheme(R.style.gujratiTheme);

            } else {
                setTheme(R.style.commonTheme);
            }
        } else {
            setTheme(R.style.commonTheme);
        }
    }

    /**
     * Posting through mainHandler lets callers on background threads show a toast; building it on
     * the application context keeps it from depending on this activity's window.
     */
    public void showToast(final String message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(BaseActivity.this.getApplication(), message, Toast.LENGTH_SHORT).show();
                } catch (NullPointerException e) {
                    ExceptionLogger.logNullPointerException("BaseActivity -->>", e);
                }
            }
        });
    }

    /**
     * Calls super.startActivity directly, bypassing this class's startActivity override and its
     * slide-right transition, and applies the reverse slide instead. Only the transition is
     * guarded, so a failure to start the activity propagates to the caller.
     */
    public void startActivitySlideLeft(Intent intent) {
        super.startActivity(intent);
        try {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } catch (Exception e) {
            AppLogger.error("BaseActivity -->>", "startActivity: ", e);
        }
    }

    /**
     * Same as startActivitySlideLeft, but with the platform fade-in and fade-out animations.
     */
    public void startActivityWithFade(Intent intent) {
        super.startActivity(intent);
        try {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            AppLogger.error("BaseActivity -->>", "startActivity: ", e);
        }
    }

    /**
     * Sends a POST (Volley method 1) whose body is the params map converted to a JSON object. The
     * reply is routed through JsonResponseListener and errors through RequestErrorListener with
     * the same requestCode. Nothing is queued if the application instance is null.
     */
    public void sendJsonPostRequest(final String url, final int requestCode, HashMap<String, String> params, boolean showBusy) {
        if (!showBusy)
            showBusyDialog();
        JsonObjectRequest stringRequest = new JsonObjectRequest(1, url, new JSONObject(params),
                new JsonResponseListener(requestCode, url, this),
                new RequestErrorListener(requestCode, url, this)
        ) {

            @Override
            protected Response<JSONObject> parseNetworkResponse(com.android.volley.NetworkResponse response) {
                Response<JSONObject> parsed = super.parseNetworkResponse(response);
                return parsed;
            }

            //This is for Headers
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                return params;
            }
        };

        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().addToRequestQueue(stringRequest);
        }
    }

    /**
     * Starts HomeActivity with the deep link and the dynamic-link flag. Referrer extras depend on
     * the calling screen: language selection, the menu/settings screen or the splash. Any other
     * caller adds none.
     */
    public void openHomeActivity(Context context, String deepLinking, boolean isFromDynamicLinking) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("deeplinking", deepLinking);
        if (context instanceof SelectChannel) {
            PiStatsHelper.putReferrerExtras(intent, "Home ", "Select Language", "Select Channel Row");
        } else if (context instanceof MenuAndSetting) {
            PiStatsHelper.putReferrerExtras(intent, "Home ", "Menu Setting", "Change Section List");
        } else if (context instanceof Splash) {
            PiStatsHelper.putReferrerExtras(intent, "Home ", "Splash", null);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isFromDynamicLink", isFromDynamicLinking);
        context.startActivity(intent);
    }

    /**
     * Routes on the "article" extra. The value "article" only finishes this activity. "menu" opens
     * MenuAndSetting with CLEAR_TOP and returns without finishing. Any other value, including a
     * missing extra read as empty, starts HomeActivity in a new, cleared task and then finishes.
     */
    public void routeArticleIntent(Context context, boolean isFromNotification, Intent intent) {
        if (!getArticleExtra(intent).equals("article")) {
            if (getArticleExtra(intent).equals("menu")) {
                Intent i = new Intent(context, MenuAndSetting.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                return;
            }
            Intent i = new Intent(context, HomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
        }
        finish();
    }

    /**
     * Never returns null: a null intent or a missing extra yields the empty string, so callers can
     * call equals on the result directly.
     */
    public String getArticleExtra(Intent intent) {
        String comingFromDeeplink = "";
        if (intent != null && intent.getStringExtra("article") != null) {
            comingFromDeeplink = intent.getStringExtra("article");
        }
        return comingFromDeeplink;
    }

    /**
     * Posts to the same mainHandler queue that showBusyDialog uses, so a show followed by a
     * dismiss runs in that order even when called from another thread; 1000 is the dialog id
     * onCreateDialog builds.
     */
    public void dismissBusyDialog() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                closeDialog(1000);
            }
        });
    }

    /**
     * Like rotateNonAdNews, but keeps only items whose news type matches newsType, ignoring case;
     * a null newsType returns an empty list. Example: types [video, news, video, video] with
     * startIndex 2 and newsType "video" gives items 2, 3, then 0.
     */
    public ArrayList<CommonNewsModel> filterNewsByType(String newsType, ArrayList<CommonNewsModel> originalNewsList, int startIndex) {
        ArrayList<CommonNewsModel> newsList = new ArrayList<>();
        int listSize = originalNewsList.size();
        if (newsType != null) {
            for (int i = startIndex; i < listSize; i++) {
                CommonNewsModel newsInfo = originalNewsList.get(i);
                if (newsType.equalsIgnoreCase(newsInfo.getNews_type())) {
                    if (!newsInfo.isAdView)
                        newsList.add(newsInfo);
                }
            }
            // The wrap-around loop checks each index against the size, so a startIndex past the
            // end still returns every match from the start; for example, startIndex 7 on five
            // items scans indices 0 to 4.
            for (int i = 0; i < startIndex; i++) {
                if (i < originalNewsList.size()) {
                    CommonNewsModel newsInfo = originalNewsList.get(i);
                    if (newsType.equalsIgnoreCase(newsInfo.getNews_type())) {
                        if (!newsInfo.isAdView)
                            newsList.add(newsInfo);
                    }
                }
            }
        }
        return newsList;
    }

    /**
     * Sends a Google Analytics event when a tracker is present, leaving out the label when it is
     * null and the value when it is zero. It then logs the action name to Firebase Analytics with
     * an empty bundle. Tracker errors are printed and swallowed, so the Firebase call still runs.
     * The method is synchronized on this activity, so concurrent calls on one activity run one at
     * a time.
     */
    public synchronized void trackEvent(String category, String action, String label, long value) {
        AppLogger.debug("FB_EVENT", "trackEvent :: category : " + category + "|action: " + action + "|label: " + label + "|value: " + value);
        Bundle bundle = new Bundle(4);
        if (analyticsTracker != null) {
            try {
                com.google.android.gms.analytics.HitBuilders.EventBuilder hitBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
                hitBuilder.setCategory(category);
                hitBuilder.setAction(action);
                if (label != null) {
                    hitBuilder.setLabel(label);
                }
                if (value != 0) {
                    hitBuilder.setValue(value);
                }
                analyticsTracker.send(hitBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent(action, bundle);
        }
    }

    /**
     * VideoCard version of filterNewsByType. newsType is compared for every element with no null
     * check, so callers pass a non-null type. startIndex must lie between 0 and the size, because
     * the second loop indexes without a bound check.
     */
    public ArrayList<CommonNewsModel> filterVideoCardsByType(String newsType, ArrayList<VideoCard> originalNewsList, int startIndex) {
        ArrayList<CommonNewsModel> newsList = new ArrayList<>();
        int listSize = originalNewsList.size();
        for (int i = startIndex; i < listSize; i++) {
            CommonNewsModel newsInfo = originalNewsList.get(i);
            if (newsType.equalsIgnoreCase(newsInfo.getNews_type())) {
                if (!newsInfo.isAdView)
                    newsList.add(newsInfo);
            }
        }
        for (int i = 0; i < startIndex; i++) {
            CommonNewsModel newsInfo = originalNewsList.get(i);
            if (newsType.equalsIgnoreCase(newsInfo.getNews_type())) {
                if (!newsInfo.isAdView)
                    newsList.add(newsInfo);
            }
        }

        return newsList;
    }

    /**
     * Sends a screen-view hit with custom dimension number position set to language; nothing is
     * sent until onCreate or trackScreenView has obtained a tracker.
     */
    public synchronized void trackDimension(int position, String language) {
        try {
            if (analyticsTracker != null) {
                try {
                    com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder hitBuilder = new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder();
                    hitBuilder.setCustomDimension(position, language);
                    hitBuilder.build();
                    com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder build = hitBuilder;
                    analyticsTracker.send(build.build());
                    Log.d("GA_EVENT_DIMENSION", "Position:" + position + "Language:" + language);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies remote-config interstitial settings into preferences. "value" must be exactly the
     * string "true" to enable ads, and an empty "screenCount" is stored as -1, which
     * maybeShowInterstitial treats as off. An absent key leaves its stored preference as it was.
     * After a successful parse, tabIndex restarts at 1; on malformed JSON, nothing is stored and
     * tabIndex is unchanged.
     */
    public void loadInterstitialConfig() {
        String interstialConfigData = RemoteConfigHelper.getInterstitialAds();
        try {
            JSONObject interstialJsonObj = new JSONObject(interstialConfigData);
            if (interstialJsonObj.has("value")) {
                String interstialValue = interstialJsonObj.getString("value");
                if (!interstialValue.isEmpty() && interstialValue.equals("true")) {
                    PrefsHelper.putBoolean("prefinterstialads_value", true, this);
                } else {
                    PrefsHelper.putBoolean("prefinterstialads_value", false, this);
                }
            }
            if (interstialJsonObj.has("screenCount")) {
                String interstialScreenCount = interstialJsonObj.getString("screenCount");
                if (!interstialScreenCount.isEmpty()) {
                    PrefsHelper.putInt("prefinterstialads_screencount", Integer.parseInt(interstialScreenCount), this);
                } else {
                    PrefsHelper.putInt("prefinterstialads_screencount", -1, this);
                }
            }
            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().tabIndex = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as trackEvent, except that it writes the hit to Logcat under GA_EVENT just before
     * sending, and writes no FB_EVENT debug line.
     */
    public synchronized void trackEventWithLog(String category, String action, String label, long value) {
        Bundle bundle = new Bundle(4);
        if (analyticsTracker != null) {
            try {
                com.google.android.gms.analytics.HitBuilders.EventBuilder hitBuilder = new com.google.android.gms.analytics.HitBuilders.EventBuilder();
                hitBuilder.setCategory(category);
                hitBuilder.setAction(action);
                if (label != null) {
                    hitBuilder.setLabel(label);
                }
                if (value != 0) {
                    hitBuilder.setValue(value);
                }
                Log.d("GA_EVENT", category + " / " + action + " / " + label + " / " + value);
                analyticsTracker.send(hitBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().getFirebaseAnalytics().logEvent(action, bundle);
        }
    }

    /**
     * Builds the screen name from application-wide state and sends it to both Google Analytics and
     * Firebase Analytics. itemCount 5 adds the prefix "Notification Hub:"; itemCount 4 adds
     * lastUrl plus " Notification:", or just "Notification:" when lastUrl is null; isLoaded then
     * adds "Notification_CT:". Example: itemCount 4, lastUrl "Sports", isLoaded true and
     * screenName "Home" give "Sports Notification:Notification_CT:Home". A null or empty name
     * sends nothing.
     */
    public void trackScreenView(String screenName) {

        try {
            if (!TextUtils.isEmpty(screenName)) {
                StringBuilder stringBuilder = new StringBuilder();
                if (WeltaViaApplication.getInstance().itemCount == 5) {
                    stringBuilder.append("Notification Hub:");
                } else if (WeltaViaApplication.getInstance().itemCount == 4) {
                    String notificationLable = WeltaViaApplication.getInstance().lastUrl != null ?
                            WeltaViaApplication.getInstance().lastUrl + " Notification:" :
                            "Notification:";
                    stringBuilder.append(notificationLable);
                }
                if (WeltaViaApplication.isLoaded) {
                    stringBuilder.append("Notification_CT").append(":");
                }
                stringBuilder.append(screenName);
                // Fetched lazily here, so a screen tracked after onCreate's lookup failed still
                // gets a tracker.
                if (analyticsTracker == null) {
                    analyticsTracker = WeltaViaApplication.getInstance().getDefaultTracker();
                }
                analyticsTracker.setScreenName(stringBuilder.toString());
                Log.d("GA_SCREEN", stringBuilder.toString());
                analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
                WeltaViaApplication.getInstance().getFirebaseAnalytics().setCurrentScreen(this, stringBuilder.toString(), null);
                AppLogger.debug("FB_ScreeenView", stringBuilder.toString());
            }
        } catch (Exception e) {
            // Any exception, including a null application instance, is logged and swallowed, so a
            // tracking failure never reaches the calling screen.
            AppLogger.error("BaseActivity -->>", "trackScreenView: run: ", e);
        }
    }

    /**
     * Runs at once on the main thread, or is posted there from another thread. When nothing has
     * focus, getCurrentFocus returns null and the call throws; the catch then sets the window's
     * soft-input mode to always hidden instead.
     */
    public void hideKeyboard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) BaseActivity.this.getSystemService(getBaseContext().INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                } catch (Exception e) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });
    }

    /**
     * Looks up the cache by url. On a hit, the body is sent through the same
     * RequestResponseListener a network reply would use, so callers cannot tell the two apart. A
     * hit never touches the network, whatever the entry's expiry value. On a miss, a request is
     * sent only when isAlternate is true.
     */
    public void useCachedResponse(String url, int requestCode, boolean isAlternate) {
        // The cache belongs to the application's Volley request queue; with no application
        // instance, both cache and entry stay null and the call takes the miss branch.
        com.android.volley.Cache cache = null;
        WeltaViaApplication application = WeltaViaApplication.getInstance();
        if (application != null) {
            cache = WeltaViaApplication.getInstance().getRequestQueue().getCache();
        }
        com.android.volley.Cache.Entry entry = null;
        if (cache != null) {
            entry = cache.get(url);
        }
        // Serve the cached body if present, otherwise fall back to the network when allowed
        if (entry != null) {
            try {
                // Cached bytes are decoded as UTF-8, the same way sendGetRequest decodes network
                // bodies. The listener is created here and invoked synchronously on the calling
                // thread, rather than by Volley on delivery.
                String data = new String(entry.data, "UTF-8");
                RequestResponseListener gsonResponseListener = new RequestResponseListener(requestCode, url, this);
                gsonResponseListener.onResponse(data);
            } catch (UnsupportedEncodingException e) {
                AppLogger.error("BaseActivity -->>", "usedCachedReuest: ", e);
            }
        } else if (isAlternate) {
            sendGetRequest(requestCode, url);
        }
    }

    /**
     * Sets the process-wide default night mode from the "nightmode" preference; onCreate calls it
     * first, before the theme and status bar are applied.
     */
    public void applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(PrefsHelper.getBoolean("nightmode", this) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Checks whether any running task has activityClass as its base (bottom) activity, comparing
     * class names without regard to case; activities higher up a task are not examined.
     * getRunningTasks is deprecated, and since Android 5.0 it returns only the caller's own tasks.
     */
    protected Boolean isActivityRunning(Class activityClass) {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * comeFrom travels in the "article" extra, the same key that getArticleExtra,
     * routeArticleIntent and finishIfArticleOrMenu read.
     */
    public void openLogin(String comeFrom) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("article", comeFrom);
        startActivity(intent);
    }

    /**
     * Opens a deep-linked page (Splash, and HomeActivity for a "deeplinking" extra): live TV, a
     * video, a photo gallery or an article when the link names one, otherwise the web view.
     */
    public void openDeepLinkedPage(String currentDeepLinkingUrl) {
                        //check if deeplinked url belong to live tv section

                        if (AppUtils.isLiveDeepLink(currentDeepLinkingUrl)){
                        	//open live tv screen
                            openLiveTv(false, "Home", "Live Tv Row", null);
                        }
						else if (currentDeepLinkingUrl.toLowerCase().contains("/live-tv")&& ConfigHelper.isLiveTvEnabled()) {
							// A URL path containing "/live-tv" also opens live TV, but only when
							// config enables it, and with empty referrer fields; an isLiveDeepLink
							// match is checked first and opens it with the Home referrer.
							openLiveTv(false, "", "","");
						}else {
							// A native screen opens only when both an id and a story type are
							// parsed from the URL; if either is null, the URL opens in the web
							// view with comeFrom "deeplink".
							String id = AppUtils.getNewsIdFromUrl(currentDeepLinkingUrl, this);
							String storyType = AppUtils.getUrlType(currentDeepLinkingUrl,this);
							if (id != null && storyType != null) {
								if (storyType.equalsIgnoreCase("video")) {
									// The video page gets a one-item list holding an empty model
									// at position 0; the actual story is named by the id and the
									// full URL passed as the last two arguments.
									CommonNewsModel commonNewsModel = new CommonNewsModel();
									ArrayList<CommonNewsModel> commonNewsModels = new ArrayList<>();
									commonNewsModels.add(commonNewsModel);

									openVideoDetailWithUrls(this,
											"deeplink",
											commonNewsModels,
											0,
											"",
											"refferOrigin", "reffereMedium",0,id,currentDeepLinkingUrl);

								} else if (storyType.equalsIgnoreCase("photogallery")) {
									openDeeplinkPhotoGallery(id,currentDeepLinkingUrl);
								} else {
									openDeeplinkArticle(id, currentDeepLinkingUrl);
								}
							} else {
								//open stories
                                openWebViewWithComeFrom(this, currentDeepLinkingUrl, "deeplinking", false, "deeplink");
							}
						}
    }

    /**
     * Opens the article pager with an empty next-article list at index 0. The first argument is
     * stored as keyNewsDetailUrl and the second as keyDeeplinkUrl; openDeepLinkedPage passes the
     * parsed id and the full URL, in that order.
     */
    public void openDeeplinkArticle(String deeplinkId, String intentReferrerOrigin) {
        ArrayList<CommonNewsModel> nextList = new ArrayList<>();
        Intent intent = new Intent(this, ArticleSlideActivity.class);
        intent.putExtra("keyNewsDetailUrl", deeplinkId);
        intent.putExtra("keyDeeplinkUrl", intentReferrerOrigin);
        intent.putExtra("brief", "deeplink");
        intent.putExtra("keyTitle", "deeplink");
        intent.putExtra("keyArticleNextList", nextList);
        intent.putExtra("keyArticleItemIndex", 0);
        intent.putExtra("refferIndexing", 1);
        intent.putExtra("refferOrigin", "refferOrigin");
        intent.putExtra("refferMedium", "refferMedium");
        intent.putExtra("campaignId", "campaignId");
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Same hand-off as openPhotoDetail, except the shared latestNews list is replaced by an empty
     * one and the story is named by keyNewsDetailUrl (the id) and keyDeeplinkUrl (the URL).
     */
    public void openDeeplinkPhotoGallery(String deeplinkId, String deepLinkUrl) {

        ArrayList<CommonNewsModel> latestPhotoNewsList = new ArrayList<>();
        WeltaViaApplication.getInstance().latestNews = latestPhotoNewsList;
        Intent intent = new Intent(this, ActivityMultiplePhotoDetail.class);
        intent.putExtra("position", 0);
        intent.putExtra("keyNewsDetailUrl", deeplinkId);
        intent.putExtra("keyDeeplinkUrl", deepLinkUrl);
        intent.putExtra("refferIndexing", 1);
        intent.putExtra("refferOrigin", "refferOrigin");
        intent.putExtra("refferMedium", "refferMedium");
        intent.putExtra("brief", "deeplink");
        intent.putExtra("campaignId", "campaignId");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Dispatches a tapped item by its news type, ignoring case. "video" or "videos" opens the new
     * or old video page, depending on the remote-config flag. "photogallery" opens the photo
     * pager, and "news" opens the article pager with the item's share URL. A null or any other
     * type opens nothing.
     */
    public void openNewsItem(Context context, CommonNewsModel newsItem, String screenLable, ArrayList<CommonNewsModel> listArrayNews, int newsPosition, String intentReferrerOrigin, String intentReferrerMedium, int refferIndexing, ArrayList<CommonNewsModel> articleNextList) {
        if (newsItem.getNews_type() != null) {
            if ("video".equalsIgnoreCase(newsItem.getNews_type()) ||
                    "videos".equalsIgnoreCase(newsItem.getNews_type())) {
                if (RemoteConfigHelper.isNewVideoDetailsPageEnabled())
                    openVideoDetailNew(context, screenLable, listArrayNews, newsPosition, newsItem.getCampaignId(), intentReferrerOrigin, intentReferrerMedium, refferIndexing);
                else
                    openVideoDetail2(context, screenLable, listArrayNews, newsPosition, newsItem.getCampaignId(), intentReferrerOrigin, intentReferrerMedium, refferIndexing);
            } else if ("photogallery".equalsIgnoreCase(newsItem.getNews_type())) {
                openPhotoDetail(context, screenLable, listArrayNews, newsPosition, newsItem.getCampaignId(), intentReferrerOrigin, intentReferrerMedium, refferIndexing);
            } else if ("news".equalsIgnoreCase(newsItem.getNews_type())) {
                // The share URL may be empty or the literal text "null"; openArticleSlide then
                // builds a detail URL from the item id instead.
                String s3NewsDetailUrl = AppUtils.getNewsShareUrl(newsItem);
                openArticleSlide(context, newsItem.getId(), s3NewsDetailUrl, screenLable, newsItem.getSection(), newsItem.getCampaignId(), intentReferrerOrigin, intentReferrerMedium, refferIndexing, articleNextList);
            }
        }
    }

    /**
     * Offline, only a toast is shown. Online, the given S3 URL fills three extras
     * (videoPhotoUrlS3, sectionUrl and sectionS3Url), and the item's type fills keyNewsType.
     */
    public void openSectionListing(Context context, String titleText, CommonNewsModel item, String sectionS3Url) {
        if (!AppUtils.isNetworkAvailable(context)) {
            showToast("Internet connection not available");
            return;
        }
        Intent intent = new Intent(context, MenuVideoPhotosNewsList.class);
        intent.putExtra("keyTitle", titleText);
        intent.putExtra("videoPhotoUrlS3", sectionS3Url);
        intent.putExtra("keyNewsType", item.getNews_type());
        intent.putExtra("sectionUrl", sectionS3Url);
        intent.putExtra("sectionS3Url", sectionS3Url);
        PiStatsHelper.putReferrerExtras(intent, "Section Listing", "Home", "Home Section Name");
        context.startActivity(intent);
    }

    public void openFacebookComments(Context context, String storyUrl, String ref) {
        if (!AppUtils.isNetworkAvailable(context)) {
            showToast("Internet connection not available");
            return;
        }

        // Offline, a toast is shown; otherwise, a null context or story URL opens nothing.
        if (context != null && storyUrl != null) {
            Intent intent = new Intent(context, ActivityFaceBookComment.class);
            PiStatsHelper.putReferrerExtras(intent, "Facebook Comment", ref, "Comment Icon");
            intent.putExtra("KEY_STORY_URL", storyUrl);
            context.startActivity(intent);
        }
    }

    public void openFeedback() {
        Intent intent = new Intent(this, Feedback.class);
        PiStatsHelper.putReferrerExtras(intent, "FeedBack", "Menu Setting", "ActivityFeedback Row");
        startActivity(intent);
    }

    /**
     * Switches the app to a channel language and starts over. It stores the language, updates the
     * app icons and current channel, and wipes stored data through saveInitialPreferences. It
     * seeds notification settings only if none exist, registers the channel for analytics and sets
     * isLogin. With a dynamic link, HomeActivity gets the link and this activity stays open;
     * otherwise HomeActivity starts with no link and this activity finishes.
     */
    public void openHomeScreen(String selectedChannelName, String deepLinking, boolean isFromDynamicLinking) {

        //Save Just Clicked Language
        PrefsHelper.getString("CURRENT_LANGUAGE", this);
        PrefsHelper.putString("CURRENT_LANGUAGE", selectedChannelName, this);
        AppLogger.debug("BaseActivity -->>", "openHomeScreen: open Home Activity and set small and big placeholder images in Util :: languageName :: " + selectedChannelName);
        AppUtils.setDefaultAppIcons(selectedChannelName);
        if (!TextUtils.isEmpty(selectedChannelName) && WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().setCurrentChannel(selectedChannelName);
        }
        saveInitialPreferences();
        if (PiStatsHelper.getNotificationSetting() == null) {
            // Notification settings are built from an empty menu list for the chosen channel, and
            // only when none are saved yet.
            PiStatsHelper.saveNotificationSetting(MenuListBuilder.buildNotificationSettings(new ArrayList<MenuAndSettingModel>(), selectedChannelName));
        }

        AnalyticsTracker.registerChannel(selectedChannelName);
        PrefsHelper.putBoolean("isLogin", true, this);
        if (isFromDynamicLinking) {
            openHomeActivity(this, deepLinking, false);
        } else {
            openHomeActivity(this, null, false);
            finish();
        }
    }

    /**
     * Opens live TV; offline, only a toast is shown. If a video detail task is running, the
     * activity stored as topActivity on the application is finished first, mirroring what
     * openVideoDetailNew does with previousActivity. isLiveTvClosed is reset, and the push extras
     * are added only when coming from a notification. Any exception is swallowed without logging.
     */
    public void openLiveTv(boolean isComingFromNotification, String ref, String reffer, String campaign) {
        try {
            if (!AppUtils.isNetworkAvailable(getBaseContext())) {
                showToast("Internet connection not available");
                return;
            }
            if (isActivityRunning(ActivityVideoDetailNew.class)) {
                if (WeltaViaApplication.getInstance().topActivity != null) {
                    WeltaViaApplication.getInstance().topActivity.finish();
                    WeltaViaApplication.getInstance().topActivity = null;
                }
            }
            if (WeltaViaApplication.getInstance() != null)
                WeltaViaApplication.getInstance().isLiveTvClosed = false;
            Intent intent = new Intent(this, ActivityLiveTvVideoNew.class);

            if (isComingFromNotification) {
                intent.putExtra("isComeForPush", isComingFromNotification);
                intent.putExtra("campaignId", campaign);
            }

            PiStatsHelper.putReferrerExtras(intent, "Live Tv", ref, reffer);
            startActivity(intent);
        } catch (Exception e) {

        }


    }

    /**
     * Section data goes in the "subSectionUrl" extra as Gson JSON: the menu item when given,
     * otherwise the news model, otherwise an empty string. Referrer extras are added only for
     * HomeActivity or MenuAndSetting callers.
     */
    public void openSectionSubSectionList(Context context, String titleText, String sectionUrl, String sectionS3Url, MenuAndSettingModel menuItem, CommonNewsModel commonNewsModel, String reffer) {
        String sectionsListJson = "";
        if (menuItem != null)
            sectionsListJson = new Gson().toJson(menuItem);
        else if (commonNewsModel != null)
            sectionsListJson = new Gson().toJson(commonNewsModel);
        Intent intent = new Intent(context, ActivitySectionSubSectionList.class);
        intent.putExtra("keyTitle", titleText);
        intent.putExtra("sectionUrl", sectionUrl);
        intent.putExtra("subSectionUrl", sectionsListJson);
        intent.putExtra("sectionS3Url", sectionS3Url);
        if (context instanceof HomeActivity) {
            PiStatsHelper.putReferrerExtras(intent, "Section Listing", "Home", reffer);
        } else if (context instanceof MenuAndSetting) {
            PiStatsHelper.putReferrerExtras(intent, "Section Listing", "Menu Setting", "Section Name");
        }
        context.startActivity(intent);
    }

    /**
     * CLEAR_TOP reuses a MenuAndSetting instance already in the task, finishing the activities
     * above it rather than stacking another copy.
     */
    public void openMenuAndSetting(Context context) {
        Intent intent = new Intent(this, MenuAndSetting.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (context instanceof MenuVideoPhotosNewsList) {
            PiStatsHelper.putReferrerExtras(intent, "Menu Setting", "Section Listing", "Menu Icon");
        }
        startActivity(intent);
    }

    /**
     * menuItem must be non-null; its section S3 URL fills both videoPhotoUrlS3 and sectionS3Url.
     */
    public void openMenuSection(Context context, MenuAndSettingModel menuItem, String reffer) {
        Intent intent = new Intent(context, MenuVideoPhotosNewsList.class);
        intent.putExtra("keyTitle", menuItem.getRowName());
        intent.putExtra("videoPhotoUrlS3", menuItem.getSection_s3_url());
        intent.putExtra("keyNewsType", menuItem.getNews_type());
        intent.putExtra("sectionUrl", menuItem.getSection_url());
        intent.putExtra("sectionS3Url", menuItem.getSection_s3_url());
        PiStatsHelper.putReferrerExtras(intent, "Section Listing", "Menu Setting", "Section Name");
        context.startActivity(intent);
    }

    /**
     * Opens the listing as a videos section identified only by the card's section URL, with empty
     * S3 extras; any failure, including a null card, is swallowed.
     */
    public void openVideosSection(Context context, VideoCard cardItem) {
        try {
            Intent intent = new Intent(context, MenuVideoPhotosNewsList.class);
            intent.putExtra("keyTitle", cardItem.getTitle());
            intent.putExtra("videoPhotoUrlS3", "");
            intent.putExtra("keyNewsType", "videos");
            intent.putExtra("sectionUrl", cardItem.getSection_url());
            intent.putExtra("sectionS3Url", "");
            PiStatsHelper.putReferrerExtras(intent, "Section Listing", "Menu Setting", "Section Name");
            context.startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * Base handling for JSON replies only dismisses the spinner and returns false.
     */
    @Override
    public boolean onJsonResponse(int requestCode, final String url, JSONObject jSONObject) {
        dismissBusyDialog();
        return false;
    }

    /**
     * Unlike openSectionListing, the URLs come from the item itself: the main section S3 URL, the
     * main section URL and the section S3 URL.
     */
    public void openSectionListingFromHome(Context context, String titleText, CommonNewsModel item, String reffer) {
        if (!AppUtils.isNetworkAvailable(context)) {
            showToast("Internet connection not available");
            return;
        }

        Intent intent = new Intent(context, MenuVideoPhotosNewsList.class);
        intent.putExtra("keyTitle", titleText);
        intent.putExtra("videoPhotoUrlS3", item.getMain_section_s3_url());
        intent.putExtra("keyNewsType", item.getNews_type());
        intent.putExtra("sectionUrl", item.getMain_section_url());
        intent.putExtra("sectionS3Url", item.getSection_s3_url());
        PiStatsHelper.putReferrerExtras(intent, "Section Listing", "Home", "Home Section Name");
        context.startActivity(intent);
    }

    /**
     * On a failed request, the spinner is dismissed and the cached body for url, if any, is
     * delivered through the normal response path. Passing false keeps this from sending a new
     * request that could fail and land here again.
     */
    @Override
    public void onNetworkError(int requestCode, String url, VolleyError error) {
        dismissBusyDialog();
        try {
            if (error != null && error.networkResponse != null) {
                new String(error.networkResponse.data);
            }
            useCachedResponse(url, requestCode, false);
        } catch (Exception | OutOfMemoryError e) {
            AppLogger.error("BaseActivity -->>", "onErrorResponse: ", e);
        }
    }

    /**
     * Opens the article pager; an empty or literal "null" detail URL is replaced by one built from
     * the item id. refferIndexing becomes the index into the next list, and is also sent plus one:
     * 3 gives keyArticleItemIndex 3 and refferIndexing 4. The list goes as an extra, so its
     * elements must be serializable.
     */
    public void openArticleSlide(Context context, String newsItemId, String s3NewsDetailUrl, String screenLablel, String sectionName, String intentCampaignId, String intentReferrerOrigin, String intentReferrerMedium, int refferIndexing, ArrayList<CommonNewsModel> articleNextList) {
        AppLogger.debug("BaseActivity -->>", "openNewsDetailActivity: s3NewsDetailUrl -->> " + s3NewsDetailUrl);
        Intent intent = new Intent(context, ArticleSlideActivity.class);
        if (TextUtils.isEmpty(s3NewsDetailUrl) || "null".equalsIgnoreCase(s3NewsDetailUrl))
            s3NewsDetailUrl = ConfigHelper.getNewsDetailUrl(newsItemId);
        intent.putExtra("keyNewsDetailUrl", s3NewsDetailUrl);
        intent.putExtra("brief", screenLablel);
        intent.putExtra("keyTitle", sectionName);
        intent.putExtra("keyArticleNextList", articleNextList);
        intent.putExtra("keyArticleItemIndex", refferIndexing);
        intent.putExtra("refferIndexing", refferIndexing + 1);
        intent.putExtra("refferOrigin", intentReferrerOrigin);
        intent.putExtra("refferMedium", intentReferrerMedium);
        intent.putExtra("campaignId", intentCampaignId);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        startActivity(intent);
    }

    /**
     * Returns true only when dismissing the spinner throws; otherwise false.
     */
    @Override
    public boolean onStringResponse(int requestCode, final String url, String response) {

        try {
            dismissBusyDialog();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * isComeForPush is added only when true, so other opens leave the extra absent rather than
     * false.
     */
    public void openNotificationHub(boolean isCommingFromPush) {
        Intent intent = new Intent(this, ActivityNotificationHub.class);
        if (isCommingFromPush)
            intent.putExtra("isComeForPush", isCommingFromPush);
        startActivity(intent);
    }

    public void openNotificationSetting() {
        Intent intent = new Intent(this, NotificationsSetting.class);
        PiStatsHelper.putReferrerExtras(intent, "Notification Setting", "Setting", "Notification Row");
        startActivity(intent);
    }

    /**
     * Takes a View so it can serve as a click handler, such as a layout onClick attribute; the
     * view itself is not used.
     */
    public void finishActivity(View view) {
        finish();
    }

    public void openReadOffline() {
        Intent intent = new Intent(this, ReadOffline.class);
        PiStatsHelper.putReferrerExtras(intent, "Read Offline", "Setting", "Read Offline Row");
        startActivity(intent);
    }

    /**
     * Empty here; these calls do nothing unless a subclass overrides them.
     */
    public void onInterstitialClosed() {
    }

    public void onFragmentViewCreated() {
    }

    public void openSearch(String savedSearchTerm, CommonNewsModel commonNewsModel) {
        Intent intent = new Intent(this, ActivitySearch.class);
        PiStatsHelper.putReferrerExtras(intent, "Search", "Menu Setting", "Search Icon");
        intent.putExtra("searchText", savedSearchTerm);
        intent.putExtra("commonNewsModel", commonNewsModel);
        startActivity(intent);
    }

    public void openSearchView() {
        Intent intent = new Intent(this, ActivitySearchView.class);
        startActivity(intent);
    }

    /**
     * Always posts, even from the main thread, so the runnable runs on a later loop pass rather
     * than inline, unlike runOnUiThread in hideKeyboard.
     */
    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
    }

    /**
     * From the splash, "comeforsplash" is set and the referrer has no third part; from the menu
     * screen, the referrer names the language row. Other callers add neither.
     */
    public void openSelectChannel(Context context) {
        Intent intent = new Intent(this, SelectChannel.class);

        if (context instanceof Splash) {
            intent.putExtra("comeforsplash", true);
            PiStatsHelper.putReferrerExtras(intent, "Select Language", "Splash", null);
        } else if (context instanceof MenuAndSetting) {
            PiStatsHelper.putReferrerExtras(intent, "Select Language", "Menu Setting", "Channel Language");
        }

        startActivity(intent);
    }

    /**
     * Opens the section list screen with only keyTitle and sectionUrl, without the section JSON
     * that openSectionSubSectionList sends.
     */
    public void openTagNewsList(Context context, String titleText, String sectionUrl, String tagValue) {
        AppLogger.debug("BaseActivity -->>", "openTagnewslist: list :: titleText :: " + titleText + " :: sectionNewsUrl :: " + sectionUrl);
        Intent intent = new Intent(context, ActivitySectionSubSectionList.class);
        intent.putExtra("keyTitle", titleText);
        intent.putExtra("sectionUrl", sectionUrl);
        context.startActivity(intent);
    }

    /**
     * Both models are sent as Gson JSON strings under nseData and bseData; Gson writes a null
     * model as the text "null".
     */
    public void openTickerDetail(MarqueeResponseModel nseResResponseModel, MarqueeResponseModel bseResponseModel) {
        Intent activityIntent = new Intent(this, TickerDetailActivity.class);
        String nseResponse = new Gson().toJson(nseResResponseModel, MarqueeResponseModel.class);
        String bseResponse = new Gson().toJson(bseResponseModel, MarqueeResponseModel.class);
        activityIntent.putExtra("nseData", nseResponse);
        activityIntent.putExtra("bseData", bseResponse);
        startActivity(activityIntent);
    }

    /**
     * openVideoDetailNew plus two extras naming the story: keyNewsDetailUrl gets videoSelectedUrl
     * and keyDeeplinkUrl gets videoIdentifier.
     */
    public void openVideoDetailWithUrls(Context context, String sectionUrl, ArrayList<CommonNewsModel> latestVideoNewsList, int position, String campaignId,
                                        String intentReferrerOrigin, String intentReferrerMedium, int refferIndexing, String videoSelectedUrl, String videoIdentifier) {
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().popularNews = latestVideoNewsList;
        }

        if (isActivityRunning(ActivityLiveTvVideoNew.class)) {
            if (WeltaViaApplication.getInstance().previousActivity != null) {
                WeltaViaApplication.getInstance().previousActivity.finish();
                WeltaViaApplication.getInstance().previousActivity = null;
            }
        }
        Intent intent = new Intent(context, ActivityVideoDetailNew.class);
        intent.putExtra("position", position);
        intent.putExtra("refferIndexing", position + 1);
        intent.putExtra("refferOrigin", intentReferrerOrigin);
        intent.putExtra("refferMedium", intentReferrerMedium);
        intent.putExtra("brief", sectionUrl);
        intent.putExtra("campaignId", campaignId);
        intent.putExtra("keyNewsDetailUrl", videoSelectedUrl);
        intent.putExtra("keyDeeplinkUrl", videoIdentifier);
        context.startActivity(intent);
    }

    /**
     * Finishes only when the "article" extra is "article" or "menu"; unlike routeArticleIntent, it
     * opens nothing.
     */
    public void finishIfArticleOrMenu(Intent intent) {
        String comingFromDeeplink;
        if (intent != null && intent.getStringExtra("article") != null) {
            comingFromDeeplink = intent.getStringExtra("article");
            if (comingFromDeeplink != null && (comingFromDeeplink.equals("article") || comingFromDeeplink.equals("menu")))
                finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press goes through performBackAction, which also dismisses the spinner, asks
        // the application to cancel pending requests and sets the slide-back transition.
        performBackAction(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode is chosen first, then the tracker is fetched and the keyboard hidden; the
        // language theme and status-bar color are applied last.
        applyNightMode();


        try {
            if (WeltaViaApplication.getInstance() != null) {
                // A failed lookup only leaves analyticsTracker null; trackScreenView fetches it
                // again later.
                analyticsTracker = WeltaViaApplication.getInstance().getDefaultTracker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideKeyboard();
        Executors.newCachedThreadPool();
        new com.google.gson.reflect.TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        // setTheme after super.onCreate still affects views inflated later, such as any layout set
        // after this method returns.
        applyLanguageTheme();
        applyStatusBarColor();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // 1000 is the only id handled here: it is the id showBusyDialog builds and
        // dismissBusyDialog passes to closeDialog. Each call makes a new ProgressDialog and
        // overwrites busyDialog.
        if (id == 1000) {
            busyDialog = new ProgressDialog(this, R.style.MyTheme);
            busyDialog.setCancelable(true);
            busyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back on the spinner asks the application to cancel pending requests, then
                    // closes both the dialog and this activity. Returning true consumes the key,
                    // so the activity's own back handling does not also run.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (WeltaViaApplication.getInstance() != null) {
                            WeltaViaApplication.getInstance().cancelPendingRequests();
                        }
                        if (!BaseActivity.this.isFinishing()) {
                            busyDialog.dismiss();
                            BaseActivity.this.finish();
                        }
                        return true;
                    }

                    return false;
                }
            });
            busyDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
            return busyDialog;
        } else {
            return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the application's current one on every resume, so the most
        // recently resumed screen is the one stored.
        WeltaViaApplication.getInstance().setCurrentActivity(this);
    }

    /**
     * Reads the floating-button JSON from remote config. When "value" is true, the card is shown
     * with "text" and opens "url" in the web view with placement HOME; otherwise it is hidden. If
     * the JSON is malformed or "url" is missing, the exception is printed and the card's
     * visibility stays as it was.
     */
    public void setupPromoBanner(CardView floatingPromoContainer, TextView floatingPromoText) {
        String floating_button_config;
        try {
            floating_button_config = RemoteConfigHelper.getCustomFloatingButton();

            JSONObject jsonObject = new JSONObject(floating_button_config);

            if (jsonObject.has("value") && jsonObject.getBoolean("value")) {
                if (jsonObject.getString("url") != null) {
                    floatingPromoContainer.setVisibility(View.VISIBLE);
                    final String url = jsonObject.getString("url");
                    floatingPromoContainer.setVisibility(View.VISIBLE);
                    floatingPromoText.setText(jsonObject.getString("text"));
                    floatingPromoContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openWebView(BaseActivity.this, url, "HOME", false);
                        }
                    });

                }
            } else {
                floatingPromoContainer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends fromapp=yes, using "&" when the URL already has a query and "?" otherwise: "/story"
     * becomes "/story?fromapp=yes", and "/story?id=5" becomes "/story?id=5&fromapp=yes". Referrer
     * extras mark the app-information or article screens as publisher links, and HomeActivity with
     * the given placement. extraUrl must be non-null here.
     */
    public void openWebView(Context context, String extraUrl, String categoryPlacement, boolean isIpl) {
        AppLogger.debug("BaseActivity -->>", "openWebView: url -->> " + extraUrl);
        String urlAppend = "?fromapp=yes";
        if (extraUrl.indexOf('?') != -1) {
            urlAppend = "&fromapp=yes";
        }
        extraUrl = extraUrl + urlAppend;
        Intent intentZee = new Intent(context, WebViewActivity.class);
        if (context instanceof ActivityAppInformation || context instanceof ArticleSlideActivity) {
            PiStatsHelper.putReferrerExtras(intentZee, "Web View", "Publisher Link", "Web Link");
        } else if (context instanceof HomeActivity) {
            PiStatsHelper.putReferrerExtras(intentZee, "Web View", "Home", categoryPlacement);
        }
        intentZee.putExtra("extra_url", extraUrl);
        intentZee.putExtra("webview_is_ipl_key", isIpl);
        context.startActivity(intentZee);
    }

    /**
     * super.onBackPressed runs first, so the activity starts finishing before the spinner is
     * dismissed and requests are cancelled. All steps share one try, so an exception skips the
     * remaining ones and is only logged.
     */
    public void performBackAction(View view) {
        try {
            super.onBackPressed();
            dismissBusyDialog();
            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().cancelPendingRequests();
            }
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } catch (Exception e) {
            AppLogger.error("BaseActivity -->>", "performBackAction: ", e);
        }
    }

    /**
     * Same sequence as performBackAction, but with the opposite slide direction.
     */
    public void performBackActionForMenu(View view) {
        try {
            super.onBackPressed();
            dismissBusyDialog();
            WeltaViaApplication.getInstance().cancelPendingRequests();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            AppLogger.error("BaseActivity -->>", "performBackAction: ", e);
        }
    }

    /**
     * Dismisses only when a dialog exists, is showing and the activity is not finishing; an
     * exception from dismissal is logged rather than thrown.
     */
    public void closeDialog(int id) {
        try {
            if (busyDialog != null && busyDialog.isShowing() && !isFinishing()) {
                busyDialog.dismiss();
            }
        } catch (Exception e) {
            AppLogger.error("BaseActivity -->>", "closeDialog: ", e);
        }
    }

    /**
     * Same as openWebView plus a comeFrom extra; a null URL is passed on as null, without the
     * fromapp parameter.
     */
    public void openWebViewWithComeFrom(Context context, String extraUrl, String categoryPlacement, boolean isIpl, String comeFrom) {
        AppLogger.debug("BaseActivity -->>", "openWebView: url -->> " + extraUrl);
        if (extraUrl != null) {
            String urlAppend = "?fromapp=yes";
            if (extraUrl.indexOf('?') != -1) {
                urlAppend = "&fromapp=yes";
            }
            extraUrl = extraUrl + urlAppend;
        }
        Intent intentZee = new Intent(context, WebViewActivity.class);
        if (context instanceof ActivityAppInformation || context instanceof ArticleSlideActivity) {
            PiStatsHelper.putReferrerExtras(intentZee, "Web View", "Publisher Link", "Web Link");
        } else if (context instanceof HomeActivity) {
            PiStatsHelper.putReferrerExtras(intentZee, "Web View", "Home", categoryPlacement);
        }
        intentZee.putExtra("extra_url", extraUrl);
        intentZee.putExtra("webview_is_ipl_key", isIpl);
        intentZee.putExtra("comeFrom", comeFrom);
        context.startActivity(intentZee);
    }

    /**
     * Paces interstitials by counting calls in the application's tabIndex. If no ad is flagged as
     * shown, the screen count is not -1 and tabIndex has reached it, the ad shows when enabled;
     * otherwise tabIndex grows by one. Example: screenCount 3 and tabIndex 1 after
     * loadInterstitialConfig; calls one and two raise it to 2 and 3, and call three shows the ad.
     * At the threshold with ads disabled, tabIndex is left as it is.
     */
    public void maybeShowInterstitial() {

        if ((WeltaViaApplication.getInstance() != null && !PrefsHelper.getBoolean("show_interstitalad", this) && PrefsHelper.getInt("prefinterstialads_screencount", this) != -1 &&
                WeltaViaApplication.getInstance().tabIndex >= PrefsHelper.getInt("prefinterstialads_screencount", this))) {
            if (PrefsHelper.getBoolean("prefinterstialads_value", this)) {
                showInterstitialAd();

            }
        } else {
            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().tabIndex = WeltaViaApplication.getInstance().tabIndex + 1;
            }
        }
    }

    /**
     * With clearAll true, the three activity maps and the banner loader cache are all emptied.
     * Otherwise each is cleared on its own once it holds more than 15 entries: a 16-entry id cache
     * is emptied while a 10-entry key cache is kept.
     */
    public void clearCaches(boolean clearAll) {
        if (clearAll) {
            adCacheById.clear();
            nativeAdCacheById.clear();
            adCacheByKey.clear();
            // The banner loader comes from getInstance, so its cache is shared process-wide, and
            // clearing it here affects every screen that reads it.
            BannerAdsLoader.getInstance().adCache.clear();
        } else {
            if (adCacheById.size() > 15) {
                adCacheById.clear();
            }
            if (adCacheByKey.size() > 15) {
                adCacheByKey.clear();
            }
            if (nativeAdCacheById.size() > 15) {
                nativeAdCacheById.clear();
            }
            if (BannerAdsLoader.getInstance().adCache.size() > 15) {
                BannerAdsLoader.getInstance().adCache.clear();
            }
        }

    }

    /**
     * Every startActivity call on this class, including open* helpers passed this activity as
     * context, gets the slide-right transition; a failure to start, such as
     * ActivityNotFoundException, is logged rather than thrown.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            AppLogger.error("BaseActivity -->>", "startActivity: ", e);
        }
    }

    /**
     * Deletes eight stored data sets through RealmController and sets the allnotification,
     * offlineSaving, wifiNetwork and mobileNetwork preferences to true. It then calls
     * AppSettings2.reset. openHomeScreen runs it on every language change.
     */
    public void saveInitialPreferences() {
        RealmController.getInstance().deleteNotification();
        RealmController.getInstance().deleteMySelection();
        RealmController.getInstance().deleteReadOffline();
        RealmController.getInstance().deleteHomeData();
        RealmController.getInstance().deleteBriefData();
        RealmController.getInstance().deleteHomeJson();
        RealmController.getInstance().deleteLatestNews();
        RealmController.getInstance().deleteGalleryItems();
        PrefsHelper.putBoolean("allnotification", true, this);
        PrefsHelper.putBoolean("offlineSaving", true, this);
        PrefsHelper.putBoolean("wifiNetwork", true, this);
        PrefsHelper.putBoolean("mobileNetwork", true, this);
        AppSettings2.reset();
    }

    /**
     * Offline, only the cache is consulted. Online, the cache is still tried first and the network
     * only on a miss, so a URL with a cached entry is served from the cache. OutOfMemoryError
     * during decoding or delivery is logged and swallowed.
     */
    public void fetchWithCache(String sectionUrl, int requestCode) {
        try {
            boolean isNetworkAvailable = AppUtils.isNetworkAvailable(this);
            if (!isNetworkAvailable) {
                useCachedResponse(sectionUrl, requestCode, false);
            } else {
                useCachedResponse(sectionUrl, requestCode, true);
            }
        } catch (OutOfMemoryError e) {
            AppLogger.error("BaseActivity -->>", "executeGetRequest: ", e);
        }
    }

    /**
     * Chooses the header logo from CURRENT_LANGUAGE. Each listed language has its own drawable,
     * while English, an unset value or any other language uses the English one. Unlike the theme
     * and status-bar color, Hindi has a distinct choice here.
     */
    public void setLogoForLanguage(ImageView headerLogo) {

        if (!"English".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
            if ("Hindi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                headerLogo.setImageResource(R.drawable.zee_news_icon_hindi);

            } else if ("Bengali".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                headerLogo.setImageResource(R.drawable.zee_news_icon_bangala);

            } else if ("Telugu".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                headerLogo.setImageResource(R.drawable.zee_news_icon_telugu);

            } else if ("Tamil".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                headerLogo.setImageResource(R.drawable.zee_news_icon_tamil);

            } else if ("Marathi".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                headerLogo.setImageResource(R.drawable.zee_news_icon_marathi);

            } else if ("Gujarati".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                headerLogo.setImageResource(R.drawable.zee_news_icon_gujrati);
            } else if ("Kannada".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                headerLogo.setImageResource(R.drawable.zee_news_icon_kannada);

            } else if ("Malayalam".equalsIgnoreCase(PrefsHelper.getString("CURRENT_LANGUAGE", this))) {
                headerLogo.setImageResource(R.drawable.zee_news_icon_malayalam);

            } else {
                headerLogo.setImageResource(R.drawable.zee_news_icon_english);
            }
        } else {
            headerLogo.setImageResource(R.drawable.zee_news_icon_english);
        }
    }

    /**
     * Expects the layout to contain a view with id "included" holding headerText, leftHeaderIcon
     * and rightHeaderIcon; the right icon shows only when showHiddenIcon is true and finishes the
     * activity when tapped.
     */
    public void setupHeaderWithBack(String title, boolean showHiddenIcon) {
        View included = findViewById(R.id.included);
        WeltaViaTextView headerTextView = included.findViewById(R.id.headerText);
        ImageView menuIcon = included.findViewById(R.id.leftHeaderIcon);
        menuIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));

        ImageView actionIcon = included.findViewById(R.id.rightHeaderIcon);
        actionIcon.setVisibility(View.VISIBLE);

        actionIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));
        if (showHiddenIcon)
            actionIcon.setVisibility(View.VISIBLE);
        else
            actionIcon.setVisibility(View.GONE);

        actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A title containing "%" is replaced by the app name; any other title longer than one
        // character is upper-cased and rendered as HTML. A null or one-character title leaves the
        // header text unchanged.
        String title1 = "";
        if (title != null && title.contains("%")) {
            title1 = getString(R.string.app_name);
            headerTextView.setText(Html.fromHtml(title1));
        } else if (title != null && title.length() > 1) {
            title1 = title.toUpperCase();
            headerTextView.setText(Html.fromHtml(title1));
        }
    }

    /**
     * Records whether this is a pull-to-refresh, then loads through the cache; the flag suppresses
     * the spinner only if the load reaches sendGetRequest.
     */
    public void refreshRequest(String url, int requestCode, boolean isComingFromPullFresh) {
        refreshRequested = isComingFromPullFresh;
        fetchWithCache(url, requestCode);
    }

    /**
     * Uses the same header views as setupHeaderWithBack. The right icon gets the menu drawable and
     * a click that opens MenuAndSetting, but is set to GONE, so it stays hidden unless a caller
     * shows it. The title is upper-cased and set as plain text, not HTML.
     */
    public void setupHeaderWithMenu(String title, final Context context) {
        View included = findViewById(R.id.included);
        WeltaViaTextView headerTextView = included.findViewById(R.id.headerText);
        ImageView menuIcon = included.findViewById(R.id.leftHeaderIcon);
        menuIcon.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_new));
        menuIcon.setVisibility(View.VISIBLE);

        ImageView actionIcon = included.findViewById(R.id.rightHeaderIcon);
        actionIcon.setImageDrawable(getResources().getDrawable(R.drawable.hamburger_new));
        actionIcon.setVisibility(View.GONE);
        actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMenuAndSetting(context);
            }
        });
        String title1 = "";
        if (title != null) {
            title1 = title.toUpperCase();
            headerTextView.setText(title1);
        }

    }

    /**
     * Dialogs are not shown while the activity is finishing. A call builds a fresh dialog
     * through onCreateDialog only when no busy dialog is already showing, so closeDialog always
     * reaches the one on screen.
     */
    public void showBusyDialog() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // onCreateDialog is called directly rather than through showDialog, so the
                    // platform's managed-dialog bookkeeping is bypassed and busyDialog is the only
                    // reference to the spinner.
                    if (!isFinishing() && (busyDialog == null || !busyDialog.isShowing())) {
                        onCreateDialog(1000);
                        busyDialog.show();
                    }
                } catch (Exception e) {
                    AppLogger.error("BaseActivity -->>", "showBusy :: run:: ", e);
                }
            }
        });
    }

    /**
     * Resets the pacing counter to 1 and sets show_interstitalad, which makes
     * maybeShowInterstitial only count from then on, before loading the ad; if loading fails, the
     * error is printed and the counter and flag keep their new values.
     */
    public void showInterstitialAd() {
        if (WeltaViaApplication.getInstance() != null) {
            WeltaViaApplication.getInstance().tabIndex = 1;
            PrefsHelper.putBoolean("show_interstitalad", true, this);
        }
        try {
            AppUtils.loadInterstitialAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
