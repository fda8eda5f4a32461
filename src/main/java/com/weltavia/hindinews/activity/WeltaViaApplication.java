/*
 * Sets up the process-wide application object that other screens reach through the static
 * instance: on start it fixes the channel, registers the object, prepares storage, crash
 * reporting, push callbacks, analytics, fonts and sizes, and loads the stored config. Parsed
 * config, the chosen channel, cached news and ads, fonts and screen sizes are kept in public
 * fields for the rest of the app. Network requests share one lazily built Volley queue. loadConfig
 * must run after storage is ready, and setCurrentChannel only works once config is set.
 */
package com.weltavia.hindinews.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.recyclerview.widget.RecyclerView;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miretix.i0;
import com.miretix.t;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.realmmodel.ConfigData;
import com.weltavia.hindinews.listener.ConfigListener;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.config.ConfigRequest;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.newsdetailmodel.GalleryImages;
import com.weltavia.hindinews.player.ExoPlayerManager;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.analytics.AnalyticsTracker;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.Marker;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.utillity.ConfigHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import e.h.b.l.d1;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Registered as the single instance in onCreate; callers reach it through getInstance rather than
 * by passing a context around.
 */
public class WeltaViaApplication extends MultiDexApplication implements ConfigListener, Marker 
{
    /**
     * Set to "zeebusiness" by setBusinessChannel at the very start of onCreate.
     */
    public static String channelKey;
    private Tracker defaultTracker;
    private Tracker newsTracker;
    private FirebaseAnalytics firebaseAnalytics;
    public ExoPlayerManager primaryBannerAd;
    public ExoPlayerManager secondaryBannerAd;
    public RecyclerView.ViewHolder viewHolder;
    public int tabIndex;
    public YouTubePlayer youTubePlayer;
    public Activity topActivity;
    public Activity previousActivity;
    public Activity currentActivity;
    public int newsDetailTextSmall;
    public int newsDetailTextMedium;
    public int newsDetailTextLarge; 
    public int pagerCardHeight;
    public int pagerCardHeightBudget;
    public int pagerCardHorizontalHeight;
    public int popularPagerCardHeight;
    public int pagerCardPadding;
    public int pagerCardPaddingBudget;
    public ConfigRequest config;
    public Channels  selectedChannel;
    public Typeface nunitoSansRegular,nunitoSansExtraBold;
    public Typeface merriweatherBold,merriweatherRegular;
    public Typeface  figtreeExtraBold,figtreeSemiBold,figtreeRegular,figtreeBold;
    public int screenWidth, screenHeight;
    /**
     * Static counters and flags shared across the process; nothing in this class reads or writes
     * them.
     */
    public static int newsCount = 0;
    public static boolean isLoaded = false;
    public static boolean sessionStarted;
    public int timeoutMs = 15000;
    public String lastUrl;
    public ArrayList<CommonNewsModel> latestNews, popularNews;
    public ArrayList<GalleryImages> galleryImages;
    public CommonNewsModel selectedNews;
    public int itemCount;
    public int isMobile;
    public int pageSize;
    public int pageIndex;
    public String deviceId, appVersion;
    public boolean isDarkMode;
    public int retryCount;
    public boolean isNetworkReady; 
    public boolean isLiveTvClosed;
    public boolean needsRefresh;
    public static ArrayList<CommonNewsModel> electionNewsList;
    /**
     * Starts as NONE and becomes ZEEBUSINESS in onCreate; initNewsTracker compares against it.
     */
    public static Channel currentChannel = Channel.NONE;

    /**
     * Returns whatever onCreate stored in instance, so callers get null until onCreate has run
     * that assignment; callers in this class check for null before use.
     */
    public static synchronized WeltaViaApplication getInstance()
    {
        if(instance!=null)
        {
            return instance;
        } else
        {
            return null;
        }
    }

    public int pageNumber = 1;
    /**
     * Formats timestamps such as 2024-01-05 09:07:03 with the device's default locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public boolean isFetching = false;
    /**
     * Stays null until updateSectionAds runs, which then always replaces it with a new map.
     */
    public HashMap<String, HomeBannerAdsModel> homeBannerAds = null;

    public static WeltaViaApplication instance;

    /**
     * Built on first use by getRequestQueue and reused afterwards.
     */
    private RequestQueue requestQueue;

    public static ArrayList<CommonNewsModel> newsCache = new ArrayList<>();
    String logTag = "WeltaViaApplication";

    /**
     * Runs before super.onCreate, so every later step in onCreate already sees ZEEBUSINESS as the
     * channel.
     */
    private void setBusinessChannel() {
        currentChannel =Channel.ZEEBUSINESS;
        channelKey = "zeebusiness";

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public boolean onStringResponse(int httpStatusCode, String url, String response) {
        try {
            System.out.println();
        }catch (Exception error){

        }
        return false;
    }

    @Override
    public void onNetworkError(int httpStatusCode, String url, VolleyError error) {

    }


    @Override
    public boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        return false;
    }

    /**
     * Every request gets the same string tag and goes into the shared queue, which is created here
     * if no request was queued before.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(logTag);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no request was ever queued, since the queue is then still null; otherwise
     * cancels requests tagged with this application object.
     */
    public void cancelPendingRequests() {
        if (requestQueue != null)
            requestQueue.cancelAll(this);
    }

    /**
     * Picks the config JSON, parses it into config, then reapplies the saved language. Unless the
     * call is from the API with non-null data, the stored Realm copy is used when one exists;
     * otherwise the passed string is kept. Trace: loadConfig(false, null) with nothing stored
     * leaves config untouched, and loadConfig(true, json) parses json directly.
     */
    public void loadConfig(final boolean isFromApi, String configData) {
        if (!isFromApi || configData == null) {
            ConfigData configData1 = RealmController.getInstance().getConfigData();
            if (configData1 != null)
                configData = configData1.getConfigJson();
        }
        if (configData != null) {
            // Must be assigned before setCurrentChannel below, because that method reads config
            // through the instance.
            config = new Gson().fromJson(configData, ConfigRequest.class);
            // This local holds the saved language name and hides the static channel field of the
            // same name.
            String currentChannel = PrefsHelper.getString("CURRENT_LANGUAGE", this);
            if(!TextUtils.isEmpty(currentChannel)){
                AppUtils.setDefaultAppIcons(currentChannel);
                if (WeltaViaApplication.getInstance() != null) {
                    WeltaViaApplication.getInstance().setCurrentChannel(currentChannel);
                }
            }
        }
    }

    /**
     * Channels the app can run as; onCreate selects ZEEBUSINESS.
     */
    public enum Channel {
        WELTAVIA,ZEEBUSINESS,ZEEHINDUSTAN,ZEE24GHANTA,NONE
    }

    /**
     * The tracker is created only once. The channel check sits inside the null check, so a call
     * made before the channel is WELTAVIA creates nothing, and a later call can still create it.
     */
    public synchronized void initNewsTracker(String id) {
        if (newsTracker == null) {
            if(!currentChannel.equals(Channel.WELTAVIA)) return;
            newsTracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).newTracker(id);
            enableNewsTracker();
        }
    }

    /**
     * Only called right after defaultTracker is created, so it is non-null here.
     */
    private void enableDefaultTracker() {
        defaultTracker.enableAdvertisingIdCollection(true);
    }

    /**
     * Only called from initNewsTracker after newsTracker has been created.
     */
    private void enableNewsTracker() {
        newsTracker.enableAdvertisingIdCollection(true);
    }

    /**
     * Creates the tracker on the first call from the tracking id resource and turns on advertising
     * id collection; later calls return the same object. Synchronized so two threads cannot both
     * create it.
     */
    public synchronized Tracker
    getDefaultTracker() {
        if (defaultTracker == null) {
            com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
            defaultTracker = analytics.newTracker(getResources().getString(R.string.ANALYTICS_TRACKING_ID));
            enableDefaultTracker();
        }
        return defaultTracker;
    }

    /**
     * Reads the default display's metrics and stores width and height in pixels; onCreate calls it
     * once.
     */
    public void updateScreenSize() {
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    /**
     * Registers the publisher id from resources with the Comscore client, then starts it with this
     * application.
     */
    private void initComscore() {
        PublisherConfiguration publisherConfiguration = new PublisherConfiguration.Builder()
                .publisherId(getResources().getString(R.string.COMSCORE_PUBLISHER_ID))
                .build();
        Analytics.getConfiguration().addClient(publisherConfiguration);
        Analytics.start(this);
    }
    /**
     * The HurlStack gets ConfigHelper::getServerUrl as its URL rewriter, so every request URL
     * passes through that method before it is sent.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(ConfigHelper::getServerUrl));
        }
        return requestQueue;
    }

    /**
     * A malformed store URL is only printed; the info object is still handed to OpenWrap, just
     * without a store URL.
     */
    private void initPlayStoreUrl() {
        POBApplicationInfo request = new POBApplicationInfo();
        try {
            request.setStoreURL(new URL(getString(R.string.HINDI_NEWS_PLAY_STORE_URL)));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        OpenWrapSDK.setApplicationInfo(request);
    }
    @Override
    public void onCreate() {
        AppLogger.debug(logTag, "onCreate:");
        setBusinessChannel();

        super.onCreate();
        MultiDex.install(WeltaViaApplication.this);

        instance = this;
        try {
            RealmController.getInstance().init(getApplicationContext());
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From Android P, each process that uses WebView needs its own data directory, so any
        // process other than the main package process gets its name as the suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        d1.d(this);
        i0.p builder = i0.z(this);
        // Both callbacks only log what they receive.
        builder.d(new com.miretix.o() {
            @Override
            public void a(t notification) {
                Log.d(logTag, "onNotificationReceived: "+notification);
            }

            @Override
            public void b(String data) {
                Log.d(logTag, "onNotificationOpened: "+data);
            }
        });
        AnalyticsTracker objMireTix= new  AnalyticsTracker(getApplicationContext());
        builder.c(objMireTix);
        builder.b();
        HashMap<String, Object> tags = new HashMap<>();
        // The tag map stays empty when no language is saved; otherwise it carries the language
        // lowercased, e.g. Hindi becomes hindi.
        String languageCode =  PrefsHelper.getString("CURRENT_LANGUAGE", this);
        if(languageCode!=null) {
            tags.put("language", "" + languageCode.toLowerCase());
        }

        i0.q(tags);

        initComscore();

        RemoteConfigHelper.initRemoteConfig(this);
        updateScreenSize();
        // Reads config from Realm only, since no API data is passed.
        loadConfig(false, null);

        String nunitoSans = "nunito_sans_regular.ttf";
        String nunitoSansBold = "nunito_sans_extra_bold.ttf";
        String merriweatherBoldFont = "Merriweather-Bold.ttf";
        String droidSerif = "DROIDSERIF.ttf";
        String merriweatherRegularFont = "Merriweather-Regular.ttf";
        String figtreeExtraBoldFont = "Figtree-ExtraBold.ttf";
        String figtreeSemiBoldFont = "Figtree-SemiBold.ttf";
        String figtreeRegularFont = "Figtree-Regular.ttf";
        String figtreeBoldFont = "Figtree-Bold.ttf";

        // Each typeface is loaded once from assets here and kept in a field for screens to reuse.
        merriweatherRegular = Typeface.createFromAsset(getAssets(), merriweatherRegularFont);
        merriweatherBold = Typeface.createFromAsset(getAssets(),
                merriweatherBoldFont);
        figtreeExtraBold = Typeface.createFromAsset(getAssets(),
                figtreeExtraBoldFont);
        figtreeRegular = Typeface.createFromAsset(getAssets(),
                figtreeRegularFont);
        figtreeBold = Typeface.createFromAsset(getAssets(),
                figtreeBoldFont);
        figtreeSemiBold = Typeface.createFromAsset(getAssets(),
                figtreeSemiBoldFont);

        nunitoSansRegular = Typeface.createFromAsset(getAssets(),
                nunitoSans);
        nunitoSansExtraBold = Typeface.createFromAsset(getAssets(),
                nunitoSansBold);

        Typeface droidSerifTypeface = Typeface.createFromAsset(getAssets(),
                droidSerif);

        // Dividing by density turns the pixel dimension into dp, e.g. 36 px at density 3.0 gives
        // 12; the cast drops any fraction.
        newsDetailTextSmall = (int) (getResources().getDimension(R.dimen.news_detail_text_small) / getResources()
                .getDisplayMetrics().density);
        newsDetailTextMedium = (int) (getResources().getDimension(R.dimen.news_detail_text_medium) / getResources()
                .getDisplayMetrics().density);
        newsDetailTextLarge = (int) (getResources().getDimension(R.dimen.news_detail_text_large) / getResources()
                .getDisplayMetrics().density);

        // Card sizes, unlike the text sizes above, stay in pixels.
        pagerCardHeight = (int) (getResources().getDimension(R.dimen.pager_card_height));
        pagerCardHeightBudget = (int) (getResources().getDimension(R.dimen.pager_card_height_budget));
        pagerCardHorizontalHeight = (int) (getResources().getDimension(R.dimen.pager_card_horizontal_height));
        popularPagerCardHeight = (int) (getResources().getDimension(R.dimen.popular_pager_card_height));
        pagerCardPadding = (int) (getResources().getDimension(R.dimen.pager_card_padding));
        pagerCardPaddingBudget = (int) (getResources().getDimension(R.dimen.pager_card_padding_budget));
        getResources().getDimension(R.dimen.election_pager_size);
        // Reads a dimension resource as a number, so its value decides isMobile.
        isMobile = (int) getResources().getDimension(R.dimen.is_mobile);
        // Initialize the AppMeasurement.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The reach tracker id comes from remote config, and initNewsTracker is called only when
        // that id is non-empty.
        if(RemoteConfigHelper.getReachTrackerId()!=null && RemoteConfigHelper.getReachTrackerId().length()>0) {
            initNewsTracker(RemoteConfigHelper.getReachTrackerId());
        }
        AppUtils.init(this);
        initPlayStoreUrl();
    }

    @Override
    public void onTerminate() {
        // Closes Realm if the controller exists; Android calls onTerminate only in emulated
        // processes, not on production devices.
        if(RealmController.getInstance()!=null) {
            RealmController.getInstance().close();
        }
        super.onTerminate();
    }
    /**
     * Saves a config record whose id comes from ConfigHelper and whose value is the language name.
     */
    public void saveSettings(String currentLanguageName) {
        ConfigData configData = new ConfigData();
        configData.setConfigId(ConfigHelper.getConfigId());
        configData.setValue(currentLanguageName);
        RealmController.getInstance().saveConfigData(configData);
    }

    /**
     * Looks through config's channels and stores the first one whose language name matches,
     * ignoring case, e.g. hindi matches Hindi. With no config it returns at once; with no match
     * selectedChannel keeps its old value. Any exception, such as a null channel list, is logged
     * and the channel stays unchanged.
     */
    public void  setCurrentChannel(String channel) {

        try {
            ConfigRequest request = null;
            if (WeltaViaApplication.getInstance() != null) {
                request = WeltaViaApplication.getInstance().config;

            }
            if (request == null)
                return;
            ArrayList<Channels> channels = request.getChannels();
            int channelLength = channels.size();
            for (int index = 0; index < channelLength; index++) {
                Channels tempChannel = channels.get(index);
                if (tempChannel.getLanguageName().equalsIgnoreCase(channel)) {
                    WeltaViaApplication.getInstance().selectedChannel = tempChannel;
                    break;
                }

            }
        } catch (Exception e) {
            AppLogger.error(logTag, "setCurrentChanel: ", e);
        }

    }

    /**
     * Rebuilds homeBannerAds from the selected channel's section ads, keyed by ads type. Each
     * entry is a fresh copy stamped with the current nanoTime. When two ads share a type, the
     * later one in the list replaces the earlier. With no selected channel or an empty list, the
     * map is emptied.
     */
    public void updateSectionAds() {
        ArrayList<HomeBannerAdsModel> sectionBannersAds = null;
        if (getInstance() != null && getInstance().selectedChannel != null) {
            sectionBannersAds = getInstance().selectedChannel.getSectionPageAds();
        }

        if (sectionBannersAds != null && sectionBannersAds.size() > 0) {
            homeBannerAds = new HashMap<>();
            for (HomeBannerAdsModel homeBannerAdsModel : sectionBannersAds) {
                HomeBannerAdsModel sectionBannerAds = new HomeBannerAdsModel();
                sectionBannerAds.setAdsid(homeBannerAdsModel.getAdsid());
                sectionBannerAds.setAdsType(homeBannerAdsModel.getAdsType());
                sectionBannerAds.setShowAds(homeBannerAdsModel.isShowAds());
                sectionBannerAds.setAdsPosition(homeBannerAdsModel.getAdsPosition());
                sectionBannerAds.setAdsHeight(homeBannerAdsModel.getAdsHeight());
                sectionBannerAds.setAdsWidth(homeBannerAdsModel.getAdsWidth());
                sectionBannerAds.setFulid(homeBannerAdsModel.isFulid());
                sectionBannerAds.setShowAds(homeBannerAdsModel.isShowAds());
                sectionBannerAds.setNanoTime(System.nanoTime());
                sectionBannerAds.setSectionName(homeBannerAdsModel.getSectionName());

                homeBannerAds.put(homeBannerAdsModel.getAdsType(), sectionBannerAds);
            }
        } else {
            homeBannerAds = new HashMap<>();
        }

    }

    /**
     * Stores the activity as the current one; topActivity and previousActivity are not touched
     * here.
     */
    public void setCurrentActivity(BaseActivity baseActivity) {
        currentActivity = baseActivity;

    }
}
