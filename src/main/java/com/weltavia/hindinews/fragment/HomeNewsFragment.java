/*
 * Builds the scrolling home news feed for one channel and language. A home JSON object is taken
 * from the Realm cache, and from the network when it is missing or stale, then walked key by key
 * into a flat list of CustomHomeModel rows whose integer view types tell HomeSectionAdapter how to
 * draw each one. Requests go out through loadUrlForced and return to onJsonResponse, where the
 * request id picks the handler: a home fetch (9) triggers a menu fetch (15) that is merged with
 * the saved menu, and that triggers a config fetch (1) deciding whether the activity's live TV tab
 * shows; when no menu is saved yet, a menu fetch (2) comes first and then fetches the home JSON.
 * homeJson, channels, homeModels and bannerAds are shared by these steps, so channels must be set
 * by refreshHome and bannerAds filled before sections add rows. Alongside the feed it drives a
 * breaking-news ticker pager (61), a sticky banner and a live cricket score card (51) that polls
 * again while the match is live.
 */
package com.weltavia.hindinews.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.Glide.ImageLoader;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.BreakingTickerPagerAdapter;
import com.weltavia.hindinews.adapter.HomeSectionAdapter;
import com.weltavia.hindinews.viewholder.AdsViewHolder;
import com.weltavia.hindinews.realmmodel.ConfigData;
import com.weltavia.hindinews.realmmodel.HomeData;
import com.weltavia.hindinews.realmmodel.MySelection2;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.config.ConfigRequest;
import com.weltavia.hindinews.model.home.BreakingModel;
import com.weltavia.hindinews.model.home.BreakingNewsModel;
import com.weltavia.hindinews.model.home.BreakingTicker;
import com.weltavia.hindinews.model.home.BreakingTickerModel;
import com.weltavia.hindinews.model.home.CustomHomeModel;
import com.weltavia.hindinews.model.home.ElectionCard;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.model.ipl.InningsModel;
import com.weltavia.hindinews.model.ipl.IplCricketModel;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.weltavia.hindinews.utillity.FollowHelper;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.CirclePageIndicatorBreakingTicker;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeNewsFragment extends BaseFragment {

    public RecyclerView recyclerView;
    /**
     * Hosts the breaking-news ticker pages set up by setupTicker, not video content.
     */
    public ViewPager videoPager;
    public CirclePageIndicatorBreakingTicker pagerIndicator;
    /**
     * Set in onAttach from the attaching context, so it is available before onCreateView uses its
     * viewPager.
     */
    HomeActivity homeActivity;
    private LinearLayout stickyAdsLayout;
    LinearLayout breakingView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Stays null until the first setupAdapter call that finds a non-null recyclerView; after that
     * the same instance is only notified.
     */
    private HomeSectionAdapter adapter;
    /**
     * Taken from the application's selectedChannel in refreshHome; parseHomeData, loadStickyAds,
     * loadHomeBannerAds, mergeMenuSelection and the response handlers all dereference it, so it
     * must be set before any of them run.
     */
    private Channels channels;
    /**
     * Read from the fragment arguments in onActivityCreated; getSectionUrl substitutes the
     * configured home URL when it is empty or the text "null".
     */
    private String sectionUrl;
    /**
     * The sections marked selected in the saved menu; getSelectedSections appends to this same
     * list and returns it, so it must be cleared before each rebuild.
     */
    private ArrayList<Sections> sections = new ArrayList<>();
    /**
     * The channel's home indexing entries, reloaded on each parseHomeData and counted by
     * countSections.
     */
    private final ArrayList<String> indexingList = new ArrayList<>();
    private int sectionCount;
    /**
     * The flat row list shown by the feed. Once created it is only cleared and refilled, never
     * replaced, so the adapter keeps seeing the same list instance.
     */
    private ArrayList<CustomHomeModel> homeModels;
    /**
     * Root home JSON keyed by section title; every get* helper and addHorizontalSection reads
     * sections from it, so it must be assigned before any section is added.
     */
    private JSONObject homeJson;
    /**
     * Gson list types built once in onActivityCreated with TypeToken, because erased generics
     * cannot be passed to fromJson directly.
     */
    private Type commonNewsType, videoCardType;
    private Type breakingNewsType,electionCardType;
    /**
     * Live cricket score card; its child views are looked up by bindViews and filled by
     * bindIplCricket.
     */
    View iplView;
    ImageView firstFlagImage,secondFlagImage;
    ImageView shareImage,refreshImage;
    TextView firstScoreText,secondScoreText,firstOversText;
    TextView secondOversText,liveStatusText,fullScoreCardText,commentaryText,seriesTitleText;
    WeltaViaTextView tossInfoText;
    TextView dotStatusText;
    /**
     * Score summaries kept from the last bind so the share button can send them with the match.
     */
    String firstInningsSummary = "",secondInningsSummary = "";
    /**
     * Last status line shown on the card (toss, result or series title), also passed to the share
     * action.
     */
    String statusText = "";
    /**
     * True while a manual score refresh is in flight. It blocks repeated taps, and the response
     * that clears it skips scheduling another timed refresh.
     */
    boolean refreshing = false;
    /**
     * Banner ad per section name, filled by loadHomeBannerAds with the "_250" ads and looked up by
     * addBannerAd when a section's rows are added.
     */
    HashMap<String,HomeBannerAdsModel> bannerAds = new HashMap<>();

    /**
     * Appends a view type 28 row after all section rows, so the feed always ends with this spacer,
     * then refreshes the adapter.
     */
    private void addSpacerItem(ArrayList<CustomHomeModel> list) {

        CustomHomeModel spacer = new CustomHomeModel();
        spacer.setViewType(28);
        list.add(spacer);
        setupAdapter(list,list.size());
    }

    /**
     * Request id 51 routes the reply to the score card branch of onJsonResponse; fullUrl is passed
     * through unchanged.
     */
    private void loadIplScores(boolean fullUrl) {
        loadUrlForced("https://scoreapi.example/v1/ipl-2020-live-match.json",51,fullUrl);
    }

    private void loadUrl(String url,int requestId,boolean fullUrl) {
        loadUrlForced(url,requestId,fullUrl);
    }

    /**
     * Each live score response that was not a manual refresh schedules one more load, which in
     * turn schedules the next, so polling continues only while the feed says the match is live.
     * The delay comes from remote config in seconds; multiplying by 1000L in long avoids int
     * overflow, so 30 gives 30000 ms.
     */
    private void scheduleIplRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadIplScores(true);
            }
        },RemoteConfigHelper.getIplCardUpdateTime()*1000L);
    }

    /**
     * Handles the config response (id 1): parses it into ConfigRequest and decides the activity's
     * live TV tab visibility for the saved current language.
     */
    private void updateLiveTvState(JSONObject result) {

        HomeActivity homeActivity = (HomeActivity) activity;
        String currentLanguage = PrefsHelper.getString("CURRENT_LANGUAGE",activity);

        ConfigRequest settings = gson.fromJson(result.toString(),ConfigRequest.class);
        if (settings != null) {
            // live TV stays visible only if some channel of the current language has it
            for (Channels channel : settings.getChannels()) {

                if (currentLanguage.equalsIgnoreCase(channel.getLanguageName()) && channel.isIs_livetv()) {
                    homeActivity.setTabLayoutVisible(true);
                    return;
                }
                homeActivity.setTabLayoutVisible(false);
            }
        }
    }

    /**
     * The caller's request id picks how the reply is used: 2 stores the menu and then fetches the
     * home JSON, 15 merges it with the saved menu and then fetches config. Without a configured
     * section list URL, the current channel is set from the saved language and the channel's own
     * section URL is used instead.
     */
    private void loadSectionMenu(int requestId) {
        String sectionUrl = ConfigHelper.getSectionListUrl();
        if (sectionUrl != null) {
            loadUrl(sectionUrl,requestId,true);
        } else {
            String currentLanguage = PrefsHelper.getString("CURRENT_LANGUAGE",activity);
            if (WeltaViaApplication.getInstance() != null) {
                WeltaViaApplication.getInstance().setCurrentChannel(currentLanguage);
            }
            loadUrlForced(channels.getSectionNewUrl(),requestId,true);
        }
    }

    /**
     * Turns every top-level key of the home JSON into rows, using the key as the section title and
     * the nested "view_type" and "title" as type and id. loadHomeBannerAds runs first so
     * addBannerAd can find each section's ad.
     */
    private void parseHomeSections(JSONObject json) {

        loadHomeBannerAds();
        Iterator<String> keysIterator = json.keys();
        // A do-while runs the body once even for an empty object; there next() throws, the outer
        // catch swallows it, and the loop ends. Rows follow the order in which json.keys() yields
        // the keys.
        do {
            try {
                String section = keysIterator.next();
                Sections mySection =new Sections();
                try {
                    if (json.has(section)) {

                        // A key whose value is not an object, or has no "view_type", leaves type
                        // and id unset. If the type stays null, the string switch below throws
                        // NullPointerException and the outer catch skips that key.
                        if(json.getJSONObject(section).has("view_type")) {

                            mySection.setNews_type(json.getJSONObject(section).getString("view_type"));
                            mySection.setId(json.getJSONObject(section).getString("title"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mySection.setTitle(section);
                // Each type maps to one add method and one view type. "photogallery" and any
                // unlisted type add no rows, and election cards are added only when remote config
                // enables them.
                switch (mySection.getNews_type()) {

                    case "electionCard":
                        if(RemoteConfigHelper.isElectionCardEnableNative()) {
                            addElectionSection(mySection);
                        }
                        break;
                    case "horizontal_list":
                        addHorizontalSection(mySection);
                        break;
                    case "trending":
                        addTrendingSection(mySection);
                        break;
                    case "breaking":
                        addBreakingSection(mySection);
                        break;
                    case "list":
                    case "editors_pick":
                        addListSection(mySection);
                        break;
                    case "photogallery":
                        break;
                    case "popular_videos":
                        addPopularVideosSection(mySection);
                        break;
                    case "featured_news":
                        addFeaturedSection(mySection);
                        break;
                    case "most_read":
                        addMostReadSection(mySection);
                        break;
                    case "video_of_day":
                        addVideoOfDaySection(mySection);
                        break;
                    case "shows":
                        addShowsSection(mySection);
                        break;


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (keysIterator.hasNext());

        // The adapter is refreshed with the full list before the spacer is appended, and
        // addSpacerItem refreshes it again.
        if (homeModels != null) {
            setupAdapter(homeModels,homeModels.size());
            addSpacerItem(homeModels);
        }
        // The sticky banner is loaded for every channel except the one tested here, the same
        // channel that loadHomeBannerAds skips.
        if(!WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {

            loadStickyAds();
        }
    }

    /**
     * Returns the "items" array under the given section key as breaking news models, or null when
     * the key, the object or the array is missing. An empty array gives an empty list, which
     * callers reject by checking size.
     */
    private ArrayList<BreakingNewsModel> getBreakingNews(String mySection) {

        try {

            JSONArray jsonArray = homeJson.getJSONObject(mySection).getJSONArray("items");
            return (ArrayList<BreakingNewsModel>) gson.fromJson(jsonArray.toString(), breakingNewsType);

        } catch (JSONException e) {
        }

        return null;
    }

    /**
     * Request id 1: the reply goes to updateLiveTvState and is saved as the application's
     * settings.
     */
    private void loadSectionList() {
        loadUrlForced(ConfigHelper.getConfigUrl(),1,true);
    }

    /**
     * Shows the Realm-cached home JSON at once when there is one, then decides whether the network
     * must supply a newer copy. With no cache and no network, nothing is loaded.
     */
    private void loadHomeData() {


        HomeData homeData = RealmController.getInstance().getHomeData();
        if (homeData != null) {
            try {

                String json = homeData.getHomeJson();
                homeJson =  new JSONObject(json);
                JSONObject data = new JSONObject(json);
                if (homeModels == null) {
                    homeModels = new ArrayList<>();
                }
                // The old row count is captured before clearing so the adapter can be told which
                // range changed before the rows are rebuilt.
                int oldSize = homeModels.size();
                homeModels.clear();
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(0,oldSize);
                }
                parseHomeData(data);
                updateLiveTvFromConfig();

                // No saved menu for the language means the menu is fetched first (id 2), and its
                // reply fetches the home JSON. Otherwise the home URL is refetched (id 9) when its
                // stored fetch time is 0 (never fetched) or older than the remote cache window:
                // with a 300-second window and a last fetch 400000 ms ago, 400000 > 300000, so it
                // reloads.
                if (AppUtils.isNetworkAvailable(activity)) {
                    if (PrefsHelper.getString(PrefsHelper.getString("CURRENT_LANGUAGE", activity) + "menuList", activity) == null) {
                        loadSectionMenu(2);
                    } else if (getSectionUrl() != null) {
                         if (PrefsHelper.getLong(getSectionUrl(), activity) == 0) {
                             Log.e("updateTime","HS-0");
                             loadUrl(getSectionUrl(), 9, false);
                         } else if (System.currentTimeMillis() - PrefsHelper.getLong(getSectionUrl(), activity) > (RemoteConfigHelper.getHomeListingSessionCacheTimeSec() * 1000L)) {
                             Log.e("updateTime","HS-1");
                             loadUrl(getSectionUrl(), 9, false);
                         }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // With no cached home data, the same menu-or-home choice is made but without any
            // freshness check.
            if (AppUtils.isNetworkAvailable(activity)) {
                if (PrefsHelper.getString(PrefsHelper.getString("CURRENT_LANGUAGE", activity) + "menuList", activity) == null) {
                    loadSectionMenu(2);
                } else {
                    loadUrl(getSectionUrl(), 9, false);
                }
            }
        }
        // The ticker stays hidden until a breaking response calls setupTicker.
        breakingView.setVisibility(View.GONE);
    }

    /**
     * Same lookup as getCommonNewsItems: the section's "items" parsed as news models, or null when
     * the key or array is missing.
     */
    private ArrayList<CommonNewsModel> getNewsItems(String mySection) {

        try {

            JSONArray jsonArray = homeJson.getJSONObject(mySection).getJSONArray("items");
            return (ArrayList<CommonNewsModel>) gson.fromJson(jsonArray.toString(), commonNewsType);

        } catch (JSONException e) {
        }

        return null;
    }

    /**
     * Falls back to the configured home URL when the argument is empty or the text "null" in any
     * case, so an argument of "NULL" also loads the home URL. The result doubles as the preference
     * key that stores the last fetch time.
     */
    private String getSectionUrl() {

        return TextUtils.isEmpty(sectionUrl) || "null".equalsIgnoreCase(sectionUrl)
                ? ConfigHelper.getHomeUrl() : sectionUrl;
    }

    /**
     * Same live TV tab rule as updateLiveTvState, but reads the config JSON cached in Realm so the
     * tab is set before any network reply. Any failure is printed and the visibility is left
     * unchanged.
     */
    private void updateLiveTvFromConfig() {
        try {

            if (WeltaViaApplication.getInstance() != null) {
                ConfigData channelList = RealmController.getInstance().getConfigData();
                HomeActivity homeActivity = (HomeActivity) activity;
                String currentLanguage = PrefsHelper.getString("CURRENT_LANGUAGE",activity);
                if(channelList != null) {
                    String channelJson = channelList.getConfigJson();
                    if (channelJson != null) {
                        ConfigRequest channels = new Gson().fromJson(channelJson, ConfigRequest.class);
                        if(channels != null) {
                            for (Channels channel : channels.getChannels()) {
                                if (currentLanguage.equalsIgnoreCase(channel.getLanguageName()) && channel.isIs_livetv()) {
                                    homeActivity.setTabLayoutVisible(true);
                                    return;
                                }
                                homeActivity.setTabLayoutVisible(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the section's "items" as news models, or null when the section or its array is
     * missing or not the expected type.
     */
    private ArrayList<CommonNewsModel> getCommonNewsItems(String mySection) {
        try {

            JSONArray jsonArray = homeJson.getJSONObject(mySection).getJSONArray("items");
            return (ArrayList<CommonNewsModel>) gson.fromJson(jsonArray.toString(), commonNewsType);

        } catch (JSONException e) {
        }

        return null;
    }

    /**
     * Returns the section's "items" as election cards, or null on a missing key or array.
     */
    private ArrayList<ElectionCard> getElectionCards(String mySection) {
        try {

            JSONArray jsonArray = homeJson.getJSONObject(mySection).getJSONArray("items");
            return (ArrayList<ElectionCard>) gson.fromJson(jsonArray.toString(), electionCardType);

        } catch (JSONException e) {
        }

        return null;
    }

    /**
     * Returns the section's "items" as video cards, or null on a missing key or array.
     */
    private ArrayList<VideoCard> getVideoCards(String mySection) {

        try {

            JSONArray jsonArray = homeJson.getJSONObject(mySection).getJSONArray("items");

            return (ArrayList<VideoCard>) gson.fromJson(jsonArray.toString(), videoCardType);


        } catch (JSONException e) {
        }

        return null;
    }

    /**
     * Parses the saved menu JSON and appends only the rows marked selected to the sections field,
     * returning that same list. A null menu returns the field unchanged, which parseHomeData has
     * just emptied.
     */
    private ArrayList<Sections> getSelectedSections(String myMenuList) {

        if (myMenuList != null) {
            MySelection mySection = gson.fromJson(myMenuList,MySelection.class);
            for (Sections section : mySection.getSections()) {

                if (section.isRowSelect()) {

                    sections.add(section);
                }
            }
        }
        return sections;
    }

    /**
     * If the application instance is null, channels keeps its previous value.
     */
    private void refreshHome() {

        if (WeltaViaApplication.getInstance() != null) {
            channels = WeltaViaApplication.getInstance().selectedChannel;
        }


        loadHomeData();

    }


    /**
     * Builds an empty ad model, passes it with the channel's ad list and the "Sticky_50" key to
     * AppUtils.copyBannerAd, then loads the result into the sticky strip below the feed.
     */
    private void loadStickyAds() {


        HomeBannerAdsModel stickyAds = new HomeBannerAdsModel();

        AppUtils.copyBannerAd(channels.getHomeAllAds(),"Sticky_50",stickyAds);
        AdsViewHolder.loadBanner(stickyAds, stickyAdsLayout, null,activity,false);

    }

    /**
     * Must run after onViewCreated assigns iplView, since every lookup is made inside the score
     * card.
     */
    private void bindViews() {
        firstFlagImage=iplView.findViewById(R.id.teamFirstFlagImg);
        secondFlagImage=iplView.findViewById(R.id.teamSecondFlagImg);
        shareImage=iplView.findViewById(R.id.shareIplImg);
        refreshImage=iplView.findViewById(R.id.refreshIplImg);
        firstScoreText=iplView.findViewById(R.id.teamfirstScore);
        secondScoreText=iplView.findViewById(R.id.teamSecondScore);
        firstOversText=iplView.findViewById(R.id.teamfirstOvers);
        secondOversText=iplView.findViewById(R.id.teamSecondOvers);
        liveStatusText=iplView.findViewById(R.id.teamLiveStatus);
        fullScoreCardText=iplView.findViewById(R.id.fullScoreCardTV);
        commentaryText=iplView.findViewById(R.id.liveCommenataryTV);
        seriesTitleText=iplView.findViewById(R.id.seriesShortTtileTV);
        tossInfoText=iplView.findViewById(R.id.resultOrTossInfo);
        dotStatusText=iplView.findViewById(R.id.teamdotStatus);
    }

    /**
     * Compares titles without regard to case, so "Sports" matches "sports"; used by
     * mergeMenuSelection to find server sections absent from the saved menu.
     */
    private boolean containsSection(Sections sec, ArrayList<Sections> allSections) {

        for (Sections section : allSections) {
            if (sec.getTitle().equalsIgnoreCase(section.getTitle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only sectionUrl goes into the arguments bundle; onActivityCreated reads it back.
     */
    public static Fragment newInstance(Context context, String sectionUrl, int currentPager) {
        Bundle args = new Bundle();
        args.putString("sectionUrl", sectionUrl);
        Fragment fragment = new HomeNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first call with a view available creates the adapter with the given list, sets a
     * vertical layout manager and turns item animations off. Later calls hand over nothing new:
     * they clear the recycled view pool and notify, relying on homeModels having been changed in
     * place. Exceptions are printed and swallowed.
     */
    private void setupAdapter(ArrayList<CustomHomeModel> models, int position) {
        try {
            if (adapter == null && recyclerView != null) {
                recyclerView.getRecycledViewPool().clear();
                adapter = new HomeSectionAdapter(activity,this,models);
                recyclerView.setHasFixedSize(false);
                recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity, RecyclerView.VERTICAL, false));
                recyclerView.setItemAnimator(null);
                recyclerView.setAdapter(adapter);
            } else if (recyclerView != null) {
                recyclerView.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the section's banner ad row, if one is configured, before a single view type 21 row
     * holding every breaking item, so start and end index are the same row.
     */
    private void addBreakingSection(Sections mySection) {

        try {

            addBannerAd(mySection.getTitle());
            ArrayList<BreakingNewsModel> breakingNews = getBreakingNews(mySection.getTitle());
        if (breakingNews != null && breakingNews.size() > 0) {

            int sectionStartIndex = homeModels.size();
            CustomHomeModel customHomeModel = new CustomHomeModel();
            customHomeModel.setSectionIndexStart(sectionStartIndex);
            customHomeModel.setSectionIndexEnd(sectionStartIndex );
            customHomeModel.setBreakingNewsModelArrayList(breakingNews);
            customHomeModel.setSectionName(mySection.getId());
            customHomeModel.setNewsType(mySection.getNews_type());
            customHomeModel.setViewType(21);


            homeModels.add(customHomeModel);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps every ticker page alive by setting the offscreen limit to the page count. A single
     * page hides the indicator with INVISIBLE, which keeps its layout space.
     */
    private void setupTicker(ArrayList<BreakingTickerModel> news) {
        BreakingTickerPagerAdapter adapter = new BreakingTickerPagerAdapter(activity,news);
        videoPager.setAdapter(adapter);
        videoPager.setOffscreenPageLimit(news.size());
        pagerIndicator.setupWithViewPager((news.size()), videoPager);
        if (news.size() == 1) {
            pagerIndicator.setVisibility(View.INVISIBLE);
        } else {
            pagerIndicator.setVisibility(View.VISIBLE);
        }
        breakingView.setVisibility(View.VISIBLE);
    }

    /**
     * No local try here, unlike the other add methods: a failure reaches the outer catch in
     * parseHomeSections and only this section is skipped. The banner ad row, if any, still
     * precedes the single view type 16 row.
     */
    private void addElectionSection(Sections mySection) {

        addBannerAd(mySection.getTitle());
        ArrayList<ElectionCard> electionCards = getElectionCards(mySection.getTitle());
        if (electionCards != null && electionCards.size() > 0) {

            int sectionStartIndex = homeModels.size();
            CustomHomeModel customHomeModel = new CustomHomeModel();
            customHomeModel.setSectionIndexStart(sectionStartIndex);
            customHomeModel.setSectionIndexEnd(sectionStartIndex );
            customHomeModel.setArrElectionCard(electionCards);
            customHomeModel.setSectionName(mySection.getId());
            customHomeModel.setNewsType(mySection.getNews_type());
            customHomeModel.setViewType(16);
            homeModels.add(customHomeModel);

        }
    }

    /**
     * Adds one row per non-null item. The start and end indexes cover the whole section and are
     * computed from the full item count, including null entries. The first item gets type 2, the
     * last type 36 and the rest 17: with 4 items starting at row 10, end is 13, giving types 2,
     * 17, 17, 36. A single item counts as first, so it gets type 2.
     */
    private void addListSection(Sections mySection) {

        try {
            ArrayList<CommonNewsModel> commonNews = getCommonNewsItems(mySection.getTitle());
            if (commonNews != null && commonNews.size() > 0) {

                int nSize = commonNews.size();
                int sectionStartIndex = homeModels.size();
                int sectionEndIndex = nSize - 1 + sectionStartIndex;

                for (int index = 0; index < nSize; index++) {

                    CommonNewsModel cimModel = commonNews.get(index);

                    if (cimModel != null) {
                        CustomHomeModel customHomeModel = new CustomHomeModel();
                        AppUtils.assignSectionsToNews(activity,commonNews);
                        customHomeModel.setSectionIndexStart(sectionStartIndex);
                        customHomeModel.setSectionIndexEnd(sectionEndIndex);
                        customHomeModel.setCommonNewsModel(cimModel);
                        customHomeModel.setSectionName(mySection.getId());
                        customHomeModel.setNewsType(mySection.getNews_type());

                        if (index == 0) {

                            customHomeModel.setViewType(2);
                        } else if (index == sectionEndIndex - sectionStartIndex) {

                            customHomeModel.setViewType(36);
                        } else {
                            customHomeModel.setViewType(17);
                        }

                        homeModels.add(customHomeModel);

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all per-build state before rebuilding, and rereads indexing and the saved menu from
     * the current channel, so channels must already be set. The saved menu key is the channel's
     * language name followed by "menuList".
     */
    private void parseHomeData(JSONObject data) {
        sectionCount = 0;
        indexingList.clear();
        sections.clear();
        System.gc();
        homeJson = data;
        indexingList.addAll(channels.getHomeNewsIndexing());
        sections = getSelectedSections(PrefsHelper.getString(channels.getLanguageName() + "menuList", activity));
        countSections();
        parseHomeSections(data);
    }

    /**
     * One row of type 31 holds the whole list, but its end index counts items rather than rows: 5
     * items added at row 3 give start 3 and end 7.
     */
    private void addFeaturedSection(Sections mySection) {
        try {
            ArrayList<CommonNewsModel> commonNews = getNewsItems(mySection.getTitle());
            if (commonNews != null && commonNews.size() > 0) {

                int startIndex = homeModels.size();
                int endIndex = commonNews.size()-1+startIndex;
                CustomHomeModel customHomeModel = new CustomHomeModel();
                customHomeModel.setSectionIndexStart(startIndex);
                customHomeModel.setSectionIndexEnd(endIndex);
                customHomeModel.setArrListCommonNewsModel(commonNews);
                customHomeModel.setSectionName(mySection.getId());
                customHomeModel.setNewsType(mySection.getNews_type());
                customHomeModel.setViewType(31);


                homeModels.add(customHomeModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The section object holds sub-sections under keys other than "title", "view_type" and
     * "view_more_list". Each sub-section with a non-empty "items" array becomes an inner type 33
     * model, named by its own "title" and typed by its "view_more_list". A sub-key that is not an
     * object or lacks any of these fields throws, is printed and skipped.
     */
    private void addHorizontalSection(Sections mySection) {
        try {
                        JSONObject jsonObject = homeJson.getJSONObject(mySection.getTitle());
                        Iterator<String> keyIterator = jsonObject.keys();
                        ArrayList<CustomHomeModel> horizontalModels = new ArrayList<>();
                        boolean homeBanner = false;

                        while (keyIterator.hasNext()) {

                            String key = keyIterator.next();

                            if (!key.equalsIgnoreCase("title") && !key.equalsIgnoreCase("view_type")
                            && !key.equalsIgnoreCase("view_more_list")) {
                                try {

                                    if (homeJson.getJSONObject(mySection.getTitle()).getJSONObject(key).getJSONArray("items").length() > 0) {
                                        ArrayList<CommonNewsModel> horizontalNewsModels = (ArrayList<CommonNewsModel>)
                                                gson.fromJson(homeJson.getJSONObject(mySection.getTitle()).getJSONObject(key).getJSONArray("items").toString(), commonNewsType);
                                        if (horizontalNewsModels != null && horizontalNewsModels.size() > 0) {
                                            int startIndex = homeModels.size();
                                            CustomHomeModel customHomeModel = new CustomHomeModel();
                                            customHomeModel.setSectionIndexStart(startIndex);
                                            customHomeModel.setSectionIndexEnd(startIndex);
                                            customHomeModel.setArrListCommonNewsModel(horizontalNewsModels);
                                            customHomeModel.setSectionName(homeJson.getJSONObject(mySection.getTitle()).getJSONObject(key).get("title")
                                                    .toString());
                                            customHomeModel.setNewsType(homeJson.getJSONObject(mySection.getTitle()).getJSONObject(key).get("view_more_list")
                                                    .toString());
                                            customHomeModel.setViewType(33);

                                            horizontalModels.add(customHomeModel);
                                            homeBanner = true;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The outer type 33 row is added even when no sub-section had items, with
                        // an empty inner list. Its banner flag is true only if at least one inner
                        // model was built.
                        int startIndex = homeModels.size();
                        CustomHomeModel customHomeModel = new CustomHomeModel();
                        customHomeModel.setSectionIndexStart(startIndex);
                        customHomeModel.setSectionIndexEnd(startIndex);
                        customHomeModel.setArrListCustomHomeModelHorizontal(horizontalModels);
                        customHomeModel.setSectionName(mySection.getId());
                        customHomeModel.setNewsType(mySection.getNews_type());
                        customHomeModel.setBannerAd(homeBanner);
                        customHomeModel.setViewType(33);


                        homeModels.add(customHomeModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the score card from the feed model; a null model changes nothing. Only the first two
     * innings entries are read.
     */
    private void bindIplCricket(IplCricketModel model) {
               if(model != null) {
                   if(model.getInnings() != null && model.getInnings().size() > 0) {
                       if(model.getTeam1_flag() != null) {
                           ImageLoader.loadImage(activity,model.getTeam1_flag(),firstFlagImage);
                       }
                       if(model.getTeam2_flag() != null) {
                           ImageLoader.loadImage(activity,model.getTeam2_flag(),secondFlagImage);
                       }
                       String firstRuns = "0";
                       String firstWickets = "0";
                       String firstOvers = "0.0";
                       String secondRuns = "0";
                       String secondWickets = "0";
                       String secondOvers = "0.0";
                       int firstInningPosition = 0;

                       // An entry with inning id "1" fills the first team's side and the other
                       // entry fills the second. With [{id "2", 120/3 in 15.2}, {id "1", 180/6 in
                       // 20}], the first side shows 180/6 in 20 overs and the second 120/3 in
                       // 15.2. A missing side keeps "0/0" in "0.0" overs.
                       if(model.getInnings().size() > 0) {
                           if(((InningsModel) model.getInnings().get(0)).getInning_id().equals("1")) {
                               firstRuns = ((InningsModel) model.getInnings().get(0)).getRun();
                               firstWickets = ((InningsModel) model.getInnings().get(0)).getWicket();
                               firstOvers = ((InningsModel) model.getInnings().get(0)).getOver();
                               firstInningPosition =1;

                           } else {
                               secondRuns = ((InningsModel) model.getInnings().get(0)).getRun();
                               secondWickets = ((InningsModel) model.getInnings().get(0)).getWicket();
                               secondOvers = ((InningsModel) model.getInnings().get(0)).getOver();
                               firstInningPosition =0;
                           }
                       }
                       if(model.getInnings().size() > 1) {
                           if(firstInningPosition == 0) {
                               firstRuns = ((InningsModel) model.getInnings().get(1)).getRun();
                               firstWickets = ((InningsModel) model.getInnings().get(1)).getWicket();
                               firstOvers = ((InningsModel) model.getInnings().get(1)).getOver();
                           } else {
                               secondRuns = ((InningsModel) model.getInnings().get(1)).getRun();
                               secondWickets = ((InningsModel) model.getInnings().get(1)).getWicket();
                               secondOvers = ((InningsModel) model.getInnings().get(1)).getOver();
                           }
                       }

                       // For "180/6", runs plus the slash (0 to 4) are enlarged 1.5 times, the
                       // wickets (4 to 5) are grey, and the runs alone (0 to 3) are bold.
                       String score = firstRuns+"/"+firstWickets;
                       SpannableString spannableString = new SpannableString(score);
                       spannableString.setSpan(new RelativeSizeSpan(1.5f),0,firstRuns.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                       spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ipl_gray)),firstRuns.length()+1,score.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                       spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,firstRuns.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                       firstScoreText.setText(spannableString);
                       String over = firstOvers+" Overs";
                       firstOversText.setText(over);
                       firstInningsSummary = firstRuns+"-"+firstWickets+" - "+firstOvers;

                       score = secondRuns+"/"+secondWickets;
                       spannableString = new SpannableString(score);
                       spannableString.setSpan(new RelativeSizeSpan(1.5f),0,secondRuns.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                       spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ipl_gray)),secondRuns.length()+1,score.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                       spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,secondRuns.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                       secondScoreText.setText(spannableString);
                       over = secondOvers+" Overs";
                       secondOversText.setText(over);
                       secondInningsSummary = secondRuns+"-"+secondWickets+" - "+secondOvers;
                   }
                   if(model.getSeries_short_title() != null) {
                       seriesTitleText.setText(model.getSeries_short_title());
                   }
                   // A live match shows the live marker, dot and refresh button and prefers the
                   // toss text, then the series title. A finished match prefers the result, then
                   // the toss, then the series title. When none is non-empty, the text and
                   // statusText keep their previous values.
                   if(model.isIs_live()) {
                       liveStatusText.setVisibility(View.VISIBLE);
                       dotStatusText.setVisibility(View.VISIBLE);
                       refreshImage.setVisibility(View.VISIBLE);
                       if(model.getToss() != null && !TextUtils.isEmpty(model.getToss())) {
                           statusText = model.getToss();
                           tossInfoText.setText(model.getToss());
                       } else  if(model.getSeries_short_title() != null && !TextUtils.isEmpty(model.getSeries_short_title())) {
                           statusText = model.getSeries_short_title();
                           tossInfoText.setText(model.getSeries_short_title());
                       }
                   } else {
                       liveStatusText.setVisibility(View.GONE);
                       dotStatusText.setVisibility(View.GONE);
                       refreshImage.setVisibility(View.GONE);
                       if(model.getResult() != null && !TextUtils.isEmpty(model.getResult())) {
                           statusText = model.getResult();
                           tossInfoText.setText(model.getResult());
                       } else  if(model.getToss() != null && !TextUtils.isEmpty(model.getToss())) {
                           statusText = model.getToss();
                           tossInfoText.setText(model.getToss());
                       } else  if(model.getSeries_short_title() != null && !TextUtils.isEmpty(model.getSeries_short_title())) {
                           statusText = model.getSeries_short_title();
                           tossInfoText.setText(model.getSeries_short_title());
                       }
                   }

                   // The listeners capture this model and are replaced on every bind, so they
                   // always act on the latest scores.
                   fullScoreCardText.setOnClickListener(v -> {
                       if(model.getFullscorecard_url() != null) {
                           activity.openWebView(activity,model.getFullscorecard_url(),"HOME",true);
                       }
                   });
                   commentaryText.setOnClickListener(v -> {
                       if(model.getCommentary_url() != null) {
                           activity.openWebView(activity,model.getCommentary_url(),"HOME",true);
                       }
                   });
                   shareImage.setOnClickListener(v -> {
                       AppUtils.shareIplMatch(activity,model,statusText,firstInningsSummary,secondInningsSummary);
                   });
                   // The guard drops taps while a manual refresh is pending; the score card
                   // response clears the flag.
                   refreshImage.setOnClickListener(v -> {
                       if(!refreshing) {
                           refreshing = true;
                           loadIplScores(false);
                       }
                   });

               }
    }

    /**
     * Counts the indexing entries that start with "section", capped at the number of selected
     * sections: four such entries with two selected sections give 2.
     */
    private void countSections() {
        for (String listItem : indexingList) {
            if (listItem.startsWith("section")) {
                if (sectionCount < sections.size()) {
                    sectionCount++;
                }
            } else {
                Sections mySections = new Sections();
                mySections.setTitle(listItem);
                mySections.setNews_type(listItem);
            }
        }
    }

     /**
      * One type 39 row holds the whole list, and its end index spans start plus item count minus
      * one.
      */
     private void addMostReadSection(Sections mySection) {
        try {
            ArrayList<CommonNewsModel> commonNews = getNewsItems(mySection.getTitle());
            if (commonNews != null && commonNews.size() > 0) {

                int startIndex = homeModels.size();
                int endIndex = commonNews.size()-1+startIndex;
                CustomHomeModel customHomeModel = new CustomHomeModel();
                customHomeModel.setSectionIndexStart(startIndex);
                customHomeModel.setSectionIndexEnd(endIndex);
                customHomeModel.setArrListCommonNewsModel(commonNews);
                customHomeModel.setSectionName(mySection.getId());
                customHomeModel.setNewsType(mySection.getNews_type());
                customHomeModel.setViewType(39);


                homeModels.add(customHomeModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the raw menu response with its URL and the current time in Realm.
     */
    private void saveSectionCache(String url,JSONObject data) {
        MySelection2 mySelection2 = new MySelection2();
        mySelection2.setUrl(url);
        mySelection2.setUpdateTime(System.currentTimeMillis());
        mySelection2.setResponse(data.toString());
        RealmController.getInstance().saveMySelection(mySelection2);
    }

    /**
     * The banner ad row, if configured, comes first, then one type 37 row holding every video
     * card.
     */
    private void addPopularVideosSection(Sections mySection) {
        try {
            addBannerAd(mySection.getTitle());
            ArrayList<VideoCard> videoCards = getVideoCards(mySection.getTitle());
            if (videoCards != null && videoCards.size() > 0) {

                int startIndex = homeModels.size();
                CustomHomeModel customHomeModel = new CustomHomeModel();
                customHomeModel.setSectionIndexStart(startIndex);
                customHomeModel.setSectionIndexEnd(startIndex );
                customHomeModel.setArrListVideoCard(videoCards);
                customHomeModel.setSectionName(mySection.getId());
                customHomeModel.setNewsType(mySection.getNews_type());
                customHomeModel.setViewType(37);


                homeModels.add(customHomeModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One type 38 row holds the whole list, and its end index spans start plus item count minus
     * one.
     */
    private void addTrendingSection(Sections mySection) {
        try {
            ArrayList<CommonNewsModel> commonNews = getNewsItems(mySection.getTitle());
            if (commonNews != null && commonNews.size() > 0) {

                int startIndex = homeModels.size();
                int endIndex = commonNews.size()-1+startIndex;
                CustomHomeModel customHomeModel = new CustomHomeModel();
                customHomeModel.setSectionIndexStart(startIndex);
                customHomeModel.setSectionIndexEnd(endIndex);
                customHomeModel.setArrListCommonNewsModel(commonNews);
                customHomeModel.setSectionName(mySection.getId());
                customHomeModel.setNewsType(mySection.getNews_type());
                customHomeModel.setViewType(38);


                homeModels.add(customHomeModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner ad row, if configured, comes first, then one type 35 row of video cards.
     */
    private void addVideoOfDaySection(Sections mySection) {
        try {
            addBannerAd(mySection.getTitle());
            ArrayList<VideoCard> videoCards = getVideoCards(mySection.getTitle());
            if (videoCards != null && videoCards.size() > 0) {

                int startIndex = homeModels.size();
                CustomHomeModel customHomeModel = new CustomHomeModel();
                customHomeModel.setSectionIndexStart(startIndex);
                customHomeModel.setSectionIndexEnd(startIndex );
                customHomeModel.setArrListVideoCard(videoCards);
                customHomeModel.setSectionName(mySection.getId());
                customHomeModel.setNewsType(mySection.getNews_type());
                customHomeModel.setViewType(35);


                homeModels.add(customHomeModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner ad row, if configured, comes first, then one type 34 row of video cards.
     */
    private void addShowsSection(Sections mySection) {

        try {
            addBannerAd(mySection.getTitle());
            ArrayList<VideoCard> videoCards = getVideoCards(mySection.getTitle());
            if (videoCards != null && videoCards.size() > 0) {

                int startIndex = homeModels.size();
                CustomHomeModel customHomeModel = new CustomHomeModel();
                customHomeModel.setSectionIndexStart(startIndex);
                customHomeModel.setSectionIndexEnd(startIndex );
                customHomeModel.setArrListVideoCard(videoCards);
                customHomeModel.setSectionName(mySection.getId());
                customHomeModel.setNewsType(mySection.getNews_type());
                customHomeModel.setViewType(34);


                homeModels.add(customHomeModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the saved order and selection while taking every other field from the server. Saved
     * sections come first, each replaced by the server copy with the same title but keeping its
     * saved row selection. Then server sections with no saved title are appended with their own
     * selection, and saved sections missing on the server are dropped. Saved [B selected, A not]
     * and server [A, B, C] give [B selected, A not, C]. Without a saved menu nothing is merged or
     * written.
     */
    private void mergeMenuSelection(MySelection menuSection) {

        ArrayList<Sections> allSectionList = menuSection.getSections();
        ArrayList<Sections> allPrefsList;
        String prefsMenuJson = PrefsHelper.getString(channels.getLanguageName() + "menuList", activity);
        if(prefsMenuJson == null || prefsMenuJson.length() == 0) {
            return;
        }
        MySelection mySelection = gson.fromJson(prefsMenuJson,MySelection.class);
        allPrefsList = mySelection.getSections();

        ArrayList<Sections> mergedArray = new ArrayList<>();
        for (Sections myPrefsSection : allPrefsList) {
            for (Sections section : allSectionList) {

                if (section.getTitle().equalsIgnoreCase(myPrefsSection.getTitle())) {
                    Sections cSection = new Sections();
                    cSection.setTitle(section.getTitle());
                    cSection.setId(section.getId());
                    cSection.setSection_url(section.getSection_url());
                    cSection.setThumbnail_url(section.getThumbnail_url());
                    cSection.setSection_s3_url(section.getSection_s3_url());
                    cSection.setSub_sections(section.getSub_sections());
                    cSection.setNews_type(section.getNews_type());
                    cSection.setRowSelect(myPrefsSection.isRowSelect());
                    mergedArray.add(cSection);
                }
            }

        }

        for (Sections section : allSectionList) {
            if (!containsSection(section, allPrefsList)) {

                mergedArray.add(section);

            }
        }
        // The merged menu is written back under the same key only when it has entries, and carries
        // the server's update time.
        if (mergedArray.size() > 0) {

            MySelection mySection = new MySelection();
            mySection.setSections(mergedArray);
            mySection.setUpdate_time(menuSection.getUpdate_time());
            PrefsHelper.saveObject(channels.getLanguageName() + "menuList", mySection, activity);
        }
    }

    /**
     * Adds a view type 22 row just before the section's own rows, only when the map has a model
     * for this section name with a non-empty ad id, and refreshes the adapter right away. Section
     * names are the home JSON keys, so the ad config must use the same text.
     */
    private synchronized void addBannerAd(String sectionName) {

            if (bannerAds != null && sectionName != null) {
            if (bannerAds.containsKey(sectionName)) {
                if(bannerAds.get(sectionName) != null) {
                    HomeBannerAdsModel adsModel = bannerAds.get(sectionName);
                    if(adsModel != null && !TextUtils.isEmpty(adsModel.getAdsid())) {

                        CustomHomeModel bannerModel = new CustomHomeModel();
                        bannerModel.setViewType(22);
                        bannerModel.setHomeBannerAdsModel(adsModel);


                        homeModels.add(bannerModel);

                        setupAdapter(homeModels,homeModels.size());
                    }
                }
            }
        }

    }

    /**
     * Skipped for the same excluded channel as the sticky ad. The map is never cleared, so entries
     * from earlier builds stay unless overwritten.
     */
    public void loadHomeBannerAds() {

        if(WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA)) {

            return;
        }
            try {
                ArrayList<HomeBannerAdsModel> adModels = channels.getHomeAllAds();
                if(adModels == null || adModels.size() == 0) {
                    return;
                }
                // Only ads whose type contains "_250" are indexed, each under its own section
                // name. A later ad for the same section replaces an earlier one, and an ad with no
                // type throws into the catch and ends the scan.
                for (HomeBannerAdsModel model : adModels) {
                    if (model.getAdsType().contains("_250")) {
                        HomeBannerAdsModel stickyAds = new HomeBannerAdsModel();
                        stickyAds.setAdsid(model.getAdsid());
                        stickyAds.setAdsType(model.getAdsType());
                        stickyAds.setShowAds(model.isShowAds());
                        stickyAds.setAdsPosition(model.getAdsPosition());
                        stickyAds.setAdsHeight(model.getAdsHeight());
                        stickyAds.setAdsWidth(model.getAdsWidth());
                        stickyAds.setFulid(model.isFulid());
                        stickyAds.setShowAds(model.isShowAds());
                        stickyAds.setNanoTime(System.nanoTime());
                        stickyAds.setSectionName(model.getSectionName());
                        bannerAds.put(model.getSectionName(),stickyAds);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Dispatches each network reply by the request id it was sent with, and always reports it as
     * handled.
     */
    @Override
    public boolean onJsonResponse(int id, String url, JSONObject response) {
        switch (id) {
          // Expects at least one breaking_news group; only the first group's news feeds the
          // ticker.
          case 61:
                if(response != null) {
                    BreakingModel breakingModel = gson.fromJson(response.toString(),BreakingModel.class);
                    Log.d("breaking","==================================="+((BreakingTicker) breakingModel.getBreaking_news().get(0)).getHeading_title());
                    setupTicker(((BreakingTicker) breakingModel.getBreaking_news().get(0)).getNews());
                } else {
                    hideBusy();
                }
                break;
            // The fetch time is stored under the section URL key that loadHomeData compares with
            // the cache window. The rows are then rebuilt from the fresh JSON, and the menu is
            // requested with id 15 so its reply gets merged rather than overwriting the saved
            // menu.
            case 9:
                if (response != null) {
                    try {
                        hideBusy();


                        if (getSectionUrl() != null) {

                            PrefsHelper.putLong(getSectionUrl(), System.currentTimeMillis(), activity);
                        }
                try {
                    if (homeModels == null) {
                        homeModels = new ArrayList<>();
                    }
                    homeModels.clear();
                    parseHomeData(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                        try {
                            FollowHelper.unfollowTag(url,response.toString());

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        loadSectionMenu(15);
                    } catch (Exception e) {
                        hideBusy();
                        e.printStackTrace();
                        }
                } else {
                    hideBusy();
                }
                break;
            // First menu load: the menu is stored under the language's "menuList" key, its raw
            // text under "sectionList" and the update time, then the home JSON is fetched with id
            // 9. Because a menu is now saved, later loads take the freshness path in loadHomeData.
            case 2:
                if (response != null) {
                    hideBusy();
                    saveSectionCache(url,response);
                    MySelection mySelection = gson.fromJson(response.toString(), MySelection.class);
                    PrefsHelper.saveObject(channels.getLanguageName() + "menuList", mySelection, activity);
                    PrefsHelper.putString(channels.getLanguageName()+"sectionList",response.toString(),activity);
                    PrefsHelper.putLong("lastSectionUpdateTime",
                            System.currentTimeMillis(), activity);
                    if(mySelection != null && mySelection.getSections() != null) {

                        AppUtils.saveOfflineSettings(mySelection.getSections(),activity);

                    }

                    String sectionURl = getSectionUrl();
                    if (sectionURl != null) {
                        loadUrl(sectionURl, 9, false);
                    }

                } else {
                    hideBusy();
                }
                break;
            // The merged menu is saved, the raw response is kept under the language's
            // "keyStaticHeader" key, and config is then requested with id 1, which ends the 9, 15,
            // 1 chain.
            case 15:
            if (response != null) {
                hideBusy();
                saveSectionCache(url,response);
                MySelection mySelection = gson.fromJson(response.toString(), MySelection.class);
                mergeMenuSelection(mySelection);


                PrefsHelper.putString(channels.getLanguageName() + "keyStaticHeader", response.toString(), activity);
                loadSectionList();
                } else {
                    hideBusy();
                }
                break;
            case 1:
                if (response != null) {
                    hideBusy();
                    updateLiveTvState(response);
                    if(WeltaViaApplication.getInstance() != null) {
                        WeltaViaApplication.getInstance().saveSettings(response.toString());
                    }
                } else {
                    hideBusy();
                }
                break;
            // The card becomes visible on the first reply. While the match is live, a timed reply
            // schedules the next poll, while the reply to a manual refresh only clears the flag so
            // the polling chain does not double.
            case 51:
                if(response != null) {
                    hideBusy();
                    iplView.setVisibility(View.VISIBLE);
                    IplCricketModel model = gson.fromJson(response.toString(),IplCricketModel.class);
                    bindIplCricket(model);
                    if(model.isIs_live()) {
                        if(refreshing) {
                            refreshing = false;
                        } else {
                            scheduleIplRefresh();
                        }

                    }
                } else {
                    hideBusy();
                }
                break;
            default:
                hideBusy();
        }
        return true;
    }





    /**
     * Runs after onViewCreated, so the views refreshHome touches are already bound. The TypeTokens
     * must be built before refreshHome, because a cached home JSON is parsed right away.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");
        }

           commonNewsType = new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();


        videoCardType = new TypeToken<ArrayList<VideoCard>>() {
        }.getType();

        breakingNewsType = new TypeToken<ArrayList<BreakingNewsModel>>() {
        }.getType();

        electionCardType = new TypeToken<ArrayList<ElectionCard>>() {
        }.getType();

            refreshHome();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity, or the cast throws ClassCastException. It also fills
        // the activity field that the rest of the code uses.
        homeActivity = (HomeActivity) context;
        activity = homeActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Re-enables swiping on the activity's pager each time this view is built, and again in
        // onResume.
        homeActivity.viewPager.setCanScroll(true);
        if (activity != null) {
            activity.maybeShowInterstitial();
        }
        return inflater.inflate(R.layout.fragment_home_news, container, false);


    }
    @Override
    public void onResume () {
        super.onResume();
        if (homeActivity != null && homeActivity.viewPager != null) {

            homeActivity.viewPager.setCanScroll(true);
        }
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {

        }



    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoPager = view.findViewById(R.id.videoScrollpager);
        pagerIndicator = view.findViewById(R.id.pagerIndicater);
        breakingView = view.findViewById(R.id.homePageBreakingView);
        breakingView.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recycleView);
        stickyAdsLayout = view.findViewById(R.id.stickyAdsView);
        swipeRefresh = view.findViewById(R.id.swipRefreshLayout);
        iplView = view.findViewById(R.id.homePageIplView);
        // The spinner stops at once. Sections, indexing and rows are cleared before the reload, so
        // the rebuild starts empty.
        swipeRefresh.setOnRefreshListener(() -> {
            swipeRefresh.setRefreshing(false);
            sections.clear();
            indexingList.clear();
            if(homeModels != null) {
                homeModels.clear();
            }
            refreshHome();

        });

        // Runs last because the score card lookups need iplView from above.
        bindViews();
    }


}
