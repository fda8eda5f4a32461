/*
 * Builds a scrollable budget page of mixed rows from one sections JSON object. It reads that
 * object first from a cached copy in Realm, then from the network when the copy is missing or
 * stale. loadChannels reads the cache, and both refreshHomeSections and onJsonResponse pass a JSON
 * object to setSectionsJson, which stores it and lets parseSections walk its keys. Each recognised
 * key is mapped to a news type, and a matching add method appends CustomHomeModel rows to the
 * shared homeItems list, reading the content back from sectionsJson through the get helpers.
 * parseSections then creates or refreshes the HomeAdapter and loads a sticky banner ad, while
 * network replies stamp their fetch time under sectionUrl for the next staleness check.
 */
package com.weltavia.hindinews.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.HomeAdapter;
import com.weltavia.hindinews.realmmodel.CachedConfig;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.home.CustomHomeModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.home.VideoCard;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.FollowHelper;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.viewholder.AdsViewHolder;
import com.weltavia.hindinews.view.CirclePageIndicatorBreakingTicker;
import com.weltavia.hindinews.view.LinearLayoutManagerWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BudgetFragment extends BaseFragment {

    public RecyclerView sectionRecycler;
    public ViewPager videoScrollPager;
    public CirclePageIndicatorBreakingTicker pageIndicator;

    View iplView;

    /**
     * Channel config taken from the application; its home ads supply the sticky banner, so
     * loadStickyAd relies on loadChannels having set it.
     */
    private Channels channels;
    /**
     * Serves both as the URL fetched for fresh sections and as the preferences key that holds the
     * time of the last successful fetch.
     */
    private String sectionUrl;
    private LinearLayout stickyAdsContainer;

    /**
     * Gson target types, built in onActivityCreated before loadChannels so the get helpers can
     * deserialize during the first parse.
     */
    private Type newsListType;
    private Type videoListType;
    private HomeAdapter adapter;

    /**
     * Rows handed to the adapter; cleared and rebuilt on every parse, with each add method
     * appending at its end.
     */
    private ArrayList<CustomHomeModel> homeItems;

    /**
     * Parsed sections object read by the get helpers; it must be the object parseSections walks,
     * because the add methods look content up here by key instead of taking it as a parameter.
     */
    private JSONObject sectionsJson;

    HomeActivity homeActivity;

    /**
     * Rebuilds the rows from the cached home JSON, then decides whether to fetch again; a
     * JSONException on the cached text skips both the reparse and the network check.
     */
    private void refreshHomeSections() {
        CachedConfig cachedConfig = RealmController.getInstance().getHomeJson();
        String tempJsonString;
        if ( cachedConfig != null ) {
            try {
                tempJsonString = cachedConfig.getJsonData();
                sectionsJson = new JSONObject(tempJsonString);
                JSONObject json = new JSONObject(tempJsonString);
                if ( homeItems == null ) {
                    homeItems = new ArrayList<>();
                }
                // The size is read before clear so that notifyItemRangeRemoved reports the rows
                // the adapter was still showing.
                int oldSize = homeItems.size();
                homeItems.clear();
                if ( adapter != null ) {
                    adapter.notifyItemRangeRemoved(0, oldSize);
                }
                setSectionsJson(json);
                // Reload from the network when never fetched or the cached copy is older than the cache time
                if ( AppUtils.isNetworkAvailable(activity) && sectionUrl != null ) {
                    if ( ( PrefsHelper.getLong(sectionUrl, activity ) ) == 0 ) {
                        Log.e("updateTime", "HS-0");
                        requestSections(sectionUrl);
                    } else if ( (System.currentTimeMillis() - PrefsHelper.getLong(sectionUrl, activity )) > 1000L * RemoteConfigHelper.getHomeListingSessionCacheTimeSec() ) {
                        Log.e("updateTime", "HS-1");
                        requestSections(sectionUrl);
                    }
                }
            } catch ( JSONException e ) {
                e.printStackTrace();
            }
        } else if ( AppUtils.isNetworkAvailable(activity) ) {
            requestSections(sectionUrl);
        }
    }

    /**
     * Reads the section under the given key as an object and deserializes its "news" array;
     * returns null when the key is missing or either value has the wrong JSON type, so callers
     * check for null.
     */
    private ArrayList<CommonNewsModel> getNewsList(String sectionTitle) {
        ArrayList<CommonNewsModel> arrList;
        JSONArray jsonArray;
        try {
            jsonArray = sectionsJson.getJSONObject(sectionTitle).getJSONArray("news");
            arrList = gson.fromJson(jsonArray.toString(), newsListType);
            return arrList;
        } catch ( JSONException e ) {
            return null;
        }
    }

    /**
     * Live-blog variant: the key holds an array of blogs, and only the "news" array of the entry
     * at index is deserialized; null on any JSONException, including an index past the end.
     */
    private ArrayList<CommonNewsModel> getLiveBlogNews(String sectionTitle, int index) {
        ArrayList<CommonNewsModel> arrList;
        JSONArray jsonArray;
        try {
            JSONArray mainArray = sectionsJson.getJSONArray(sectionTitle);
            jsonArray = mainArray.getJSONObject(index).getJSONArray("news");
            arrList = gson.fromJson(jsonArray.toString(), newsListType);
            return arrList;
        }
        catch ( JSONException e ) {
            return null;
        }
    }

    /**
     * Same lookup as getNewsList, used for list-style sections.
     */
    private ArrayList<CommonNewsModel> getListNews(String sectionTitle) {
        ArrayList<CommonNewsModel> arrList;
        JSONArray jsonArray;
        try {
            jsonArray = sectionsJson.getJSONObject(sectionTitle).getJSONArray("news");
            arrList = gson.fromJson(jsonArray.toString(), newsListType);
            return arrList;
        } catch ( JSONException e ) {
            return null;
        }
    }

    /**
     * Deserializes the section's "news" array into video cards instead of news models; null when
     * the lookup fails.
     */
    private ArrayList<VideoCard> getVideoList(String sectionTitle) {
        ArrayList<VideoCard> arrList;
        JSONArray jsonArray;
        try {
            jsonArray = sectionsJson.getJSONObject(sectionTitle).getJSONArray("news");
            arrList = gson.fromJson(jsonArray.toString(), videoListType);
            return arrList;
        } catch ( JSONException e ) {
            return null;
        }
    }

    /**
     * Takes the selected channel, when the application instance exists, before the rebuild,
     * because parseSections ends by loading the sticky ad from it.
     */
    private void loadChannels() {
        if ( WeltaViaApplication.getInstance() != null ) {
            channels = WeltaViaApplication.getInstance().selectedChannel;
        }
        refreshHomeSections();
    }

    /**
     * Copies the "Sticky_50" banner settings from the channel's home ads into a fresh model and
     * loads it into the sticky container bound in onViewCreated.
     */
    private void loadStickyAd() {
        HomeBannerAdsModel hbam = new HomeBannerAdsModel();
        AppUtils.copyBannerAd(channels.getHomeAllAds(), "Sticky_50", hbam);

        AdsViewHolder.loadBanner(hbam, stickyAdsContainer, null, activity, false);
    }

    /**
     * Passes the section URL through the fragment arguments so it survives recreation;
     * onActivityCreated reads it back under the same key.
     */
    public static Fragment newInstance(String sectionUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("sectionUrl", sectionUrl);
        Fragment fragment = new BudgetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first call with a bound recycler creates the adapter over the given list, a vertical
     * layout manager and no item animator; later calls only notify. A newDataIndex of -1 also
     * clears the recycled view pool, but parseSections passes the list size, which is never
     * negative, so it takes the plain refresh path. Exceptions are printed and swallowed.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setupRecyclerAdapter(ArrayList<CustomHomeModel> homeItems, int newDataIndex) {
        try {
            if ( adapter == null && sectionRecycler != null ) {
                sectionRecycler.getRecycledViewPool().clear();
                adapter = new HomeAdapter(activity, this, homeItems);
                sectionRecycler.setHasFixedSize(false);
                sectionRecycler.setLayoutManager(new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false));
                sectionRecycler.setItemAnimator(null);
                sectionRecycler.setAdapter(adapter);
            } else if ( sectionRecycler != null ) {
                if ( newDataIndex == -1 ) {
                    sectionRecycler.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // parseSections rebuilds every row, so the whole list is refreshed.
                    adapter.notifyDataSetChanged();
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row (view type 41) that carries the whole FAQ list. The range starts at the current
     * end of homeItems and spans one slot per item: with 4 rows already present and 3 FAQs, start
     * is 4 and end is 6.
     */
    private void addBudgetFaqSection(Sections sectionModel) {
        try {
            ArrayList<CommonNewsModel> localNews = getNewsList(sectionModel.getTitle());
            if ( localNews != null && localNews.size() > 0 ) {
                int sectionStartIndex = homeItems.size();
                int sectionEndIndex = sectionStartIndex + (localNews.size() - 1);
                CustomHomeModel chm = new CustomHomeModel();
                chm.setSectionIndexStart(sectionStartIndex); // Set starting index of this section
                chm.setSectionIndexEnd(sectionEndIndex); // Set ending index of this section
                chm.setArrListCommonNewsModel(localNews);
                chm.setSectionName(sectionModel.getId());
                chm.setNewsType(sectionModel.getNews_type());
                chm.setViewType(41);
                homeItems.add(chm);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row per news item: view type 2 for the first, 36 for the last and 17 in between. A
     * one-item list has index 0 equal to lastIndex, and the first-item check wins, so that row
     * gets 2. Null entries are skipped but still counted in the end index, and every row of the
     * section shares the same start, end, name, type and URL.
     */
    private void addListSection(Sections sectionModel) {
        try {
            ArrayList<CommonNewsModel> localNews = getListNews(sectionModel.getTitle());
            if ( localNews != null && localNews.size() > 0 ) {
                int lastIndex = localNews.size() - 1;
                int sectionStartIndex = homeItems.size();
                int sectionEndIndex = sectionStartIndex + lastIndex;
                for ( int index_one = 0; index_one < localNews.size(); index_one++ ) {

                    CommonNewsModel localModel = localNews.get(index_one);
                    if ( localModel == null ) {
                        continue;
                    }

                    CustomHomeModel chm = new CustomHomeModel();
                    AppUtils.assignSectionsToNews(activity, localNews);
                    chm.setSectionIndexStart(sectionStartIndex); // Set starting index of this section
                    chm.setSectionIndexEnd(sectionEndIndex); // Set ending index of this section
                    chm.setCommonNewsModel(localModel);
                    chm.setSectionName(sectionModel.getId());
                    chm.setNewsType(sectionModel.getNews_type());
                    chm.setSectionUrl(sectionModel.getSection_s3_url());
                    if ( index_one == 0 ) {
                        chm.setViewType(2);
                    } else if ( index_one == lastIndex ) {
                        chm.setViewType(36);
                    } else {
                        chm.setViewType(17);
                    }

                    homeItems.add(chm);
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the object before parsing because the get helpers read the field, not parseSections'
     * argument; System.gc only requests a collection.
     */
    private void setSectionsJson(JSONObject sectionsJson) {
        System.gc();
        this.sectionsJson = sectionsJson;
        parseSections(sectionsJson);
    }

    /**
     * Adds one row (view type 40) for each entry in the "Live_Blog" array that has news. Each
     * entry's details overwrite the id and URL on the single shared sectionModel before its row is
     * built, so each row takes the values current at that moment, and the entry index is stored as
     * the ads id. The catch sits outside the loop, so a missing details field stops the remaining
     * entries.
     */
    private void addLiveBlogSection(Sections sectionModel) {
        ArrayList<CommonNewsModel> localNews;
        try {
            JSONArray jsonArray = sectionsJson.getJSONArray("Live_Blog");
            for ( int index_one = 0; index_one < jsonArray.length(); index_one++ ) {
                sectionModel.setId(jsonArray.getJSONObject(index_one).getJSONObject("details").getString("blog_name"));
                sectionModel.setSection_s3_url(jsonArray.getJSONObject(index_one).getJSONObject("details").getString("websiteurl"));
                localNews = getLiveBlogNews(sectionModel.getTitle(), index_one);
                if ( localNews != null && localNews.size() > 0 ) {
                    int sectionStartIndex = homeItems.size();
                    int sectionEndIndex = sectionStartIndex + (localNews.size() - 1);
                    CustomHomeModel chm = new CustomHomeModel();
                    chm.setSectionIndexStart(sectionStartIndex); // Set starting index of this section
                    chm.setSectionIndexEnd(sectionEndIndex); // Set ending index of this section
                    chm.setArrListCommonNewsModel(localNews);
                    chm.setSectionName(sectionModel.getId());
                    chm.setNewsType(sectionModel.getNews_type());
                    chm.setSectionHeading(jsonArray.getJSONObject(index_one).getJSONObject("details").getString("name"));
                    chm.setSectionUrl(sectionModel.getSection_s3_url());
                    chm.setAdsId(index_one + "");
                    chm.setViewType(40);
                    homeItems.add(chm);
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row (view type 37) holding all the videos; start and end are equal because the
     * section fills a single slot however many videos it has.
     */
    private void addPopularVideosSection(Sections sectionModel) {
        try {
            ArrayList<VideoCard> localVideos = getVideoList(sectionModel.getTitle());

            if ( localVideos != null && localVideos.size() > 0 ) {
                int sectionStartIndex = homeItems.size();
                int sectionEndIndex = sectionStartIndex;
                CustomHomeModel chm = new CustomHomeModel();
                chm.setSectionIndexStart(sectionStartIndex); // Set starting index of this section
                chm.setSectionIndexEnd(sectionEndIndex); // Set ending index of this section
                chm.setArrListVideoCard(localVideos);
                chm.setSectionName(sectionModel.getId());
                chm.setNewsType(sectionModel.getNews_type());
                chm.setSectionUrl(sectionModel.getSection_s3_url());
                chm.setViewType(37);
                homeItems.add(chm);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row (view type 38) holding the whole trending list, indexed like the FAQ row.
     */
    private void addTrendingSection(Sections sectionModel) {
        try {
            ArrayList<CommonNewsModel> localNews = getNewsList(sectionModel.getTitle());
            if ( localNews != null && localNews.size() > 0 ) {
                int sectionStartIndex = homeItems.size();
                int sectionEndIndex = sectionStartIndex + (localNews.size() - 1);
                CustomHomeModel chm = new CustomHomeModel();
                chm.setSectionIndexStart(sectionStartIndex); // Set starting index of this section
                chm.setSectionIndexEnd(sectionEndIndex); // Set ending index of this section
                chm.setArrListCommonNewsModel(localNews);
                chm.setSectionName(sectionModel.getId());
                chm.setNewsType(sectionModel.getNews_type());
                chm.setViewType(38);
                homeItems.add(chm);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row (view type 35) holding all the videos; nothing is added when the list is null
     * or empty.
     */
    private void addVideoOfDaySection(Sections sectionModel) {
        try {
            ArrayList<VideoCard> localVideos = getVideoList(sectionModel.getTitle());
            if ( localVideos != null && localVideos.size() > 0 ) {
                int sectionStartIndex = homeItems.size();
                int sectionEndIndex = sectionStartIndex;
                CustomHomeModel chm = new CustomHomeModel();
                chm.setSectionIndexStart(sectionStartIndex); // Set starting index of this section
                chm.setSectionIndexEnd(sectionEndIndex); // Set ending index of this section
                chm.setArrListVideoCard(localVideos);
                chm.setSectionName(sectionModel.getId());
                chm.setNewsType(sectionModel.getNews_type());
                chm.setViewType(35);
                homeItems.add(chm);
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row (view type 34); unlike the other video sections there is no emptiness check, so
     * a null from getVideoList still produces a row.
     */
    private void addShowsSection(Sections sectionModel) {
        try {
            ArrayList<VideoCard> localVideos = getVideoList(sectionModel.getTitle());
            int sectionStartIndex = homeItems.size();
            int sectionEndIndex = sectionStartIndex;
            CustomHomeModel chm = new CustomHomeModel();
            chm.setSectionIndexStart(sectionStartIndex); // Set starting index of this section
            chm.setSectionIndexEnd(sectionEndIndex); // Set ending index of this section
            chm.setArrListVideoCard(localVideos);
            chm.setSectionName(sectionModel.getId());
            chm.setNewsType(sectionModel.getNews_type());
            chm.setViewType(34);
            homeItems.add(chm);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
    /**
     * Request id 9 is what onJsonResponse matches to recognise the reply.
     */
    private void requestSections(String url) {
        loadUrlForced(url, 9, false);
    }

    /**
     * Turns each top-level key into rows, in the order keys() yields them, and compares names
     * case-insensitively. For example, "top_video_slider" becomes shows, and "budget_news",
     * "personal_finance" and "markets" become list sections that carry their section_id. The title
     * is set to the raw key afterwards because the add methods use it to look the content up
     * again. Each key has its own try, so a failure in one section still lets the rest be added.
     */
    private void parseSections(JSONObject sectionsJson) {

        Sections sectionModel;
        Iterator<String> keys = sectionsJson.keys();
        String key;

        // The do-while calls next() before any hasNext() check; on an empty object that call
        // throws, the catch prints it, and the loop ends with no rows.
        do {
            try {
                key = keys.next();

                sectionModel = new Sections();

                try {
                    if (sectionsJson.has(key) && "top_video_slider".equalsIgnoreCase(key)) {
                        sectionModel.setNews_type("shows");
                        String sectionName = sectionsJson.getJSONObject(key).getString("name");
                        sectionModel.setId(sectionName);
                    } else if (sectionsJson.has(key) && ("budget_news".equalsIgnoreCase(key) || "personal_finance".equalsIgnoreCase(key) || "markets".equalsIgnoreCase(key))) {
                        sectionModel.setNews_type("list");
                        sectionModel.setId(sectionsJson.getJSONObject(key).getString("name"));
                        String sectionUrl = sectionsJson.getJSONObject(key).getString("section_id");
                        sectionModel.setSection_s3_url(sectionUrl);
                    } else if (sectionsJson.has(key) && "Live_Blog".equalsIgnoreCase(key)) {
                        sectionModel.setNews_type("live_blog");
                    }  else if (sectionsJson.has(key) && "budget_faqs".equalsIgnoreCase(key)) {
                        sectionModel.setNews_type("budget_faqs");
                        String sectionName = sectionsJson.getJSONObject(key).getString("name");
                        sectionModel.setId(sectionName);
                    } else if (sectionsJson.has(key) && "exclusive_videos".equalsIgnoreCase(key)) {
                        sectionModel.setNews_type("popular_videos");
                        sectionModel.setId(sectionsJson.getJSONObject(key).getString("name"));
                        String sectionUrl = sectionsJson.getJSONObject(key).getString("section_id");
                        sectionModel.setSection_s3_url(sectionUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sectionModel.setTitle(key);

                // Only the news type chosen above selects the add method, and each add method
                // appends at the current end of homeItems.
                switch ( sectionModel.getNews_type() ) {
                    case "live_blog":
                        addLiveBlogSection(sectionModel);
                        break;
                    case "popular_videos":
                        addPopularVideosSection(sectionModel);
                        break;
                    case "shows":
                        addShowsSection(sectionModel);
                        break;
                    case "video_of_day":
                        addVideoOfDaySection(sectionModel);
                        break;
                    case "trending":
                        addTrendingSection(sectionModel);
                        break;
                    case "list":
                        addListSection(sectionModel);
                        break;
                    case "budget_faqs":
                        addBudgetFaqSection(sectionModel);
                        break;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        } while ( keys.hasNext() );


        // Runs once, after all keys, so the adapter sees the finished list in a single refresh.
        if ( homeItems != null ) {
            setupRecyclerAdapter(homeItems, homeItems.size());
        }

        // The sticky ad is reloaded after every parse, except for the one channel named here.
        if ( !WeltaViaApplication.currentChannel.equals(WeltaViaApplication.Channel.ZEE24GHANTA) ) {
            loadStickyAd();
        }
    }

    /**
     * Acts only on the sections request (id 9) with a non-null body; any other reply just hides
     * the busy indicator. The fetch time is stamped under sectionUrl before the rebuild so that
     * refreshHomeSections treats this data as fresh. Always returns true.
     */
    @Override
    public boolean onJsonResponse(int requestId, String url, JSONObject response) {

        if ( requestId == 9 && response != null ) {
            try {
                hideBusy();
                if ( sectionUrl != null ) {
                    PrefsHelper.putLong(sectionUrl, System.currentTimeMillis(), activity);
                }
                try {
                    if ( homeItems == null ) {
                        homeItems = new ArrayList<>();
                    }
                    // Clearing without a notify here is covered by the full refresh at the end of
                    // parseSections.
                    homeItems.clear();
                    setSectionsJson(response);
                    FollowHelper.followTag(url, response.toString());
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            } catch ( Exception e ) {
                hideBusy();
                e.printStackTrace();
            }
        } else {
            hideBusy();
        }
        return true;
    }

    /**
     * Runs after onViewCreated, so the recycler and the ad container exist when loadChannels
     * triggers the first parse; the Gson types must be built before that call.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if ( args != null ) {
            sectionUrl = args.getString("sectionUrl");
        }

        newsListType = new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        videoListType = new TypeToken<ArrayList<VideoCard>>() {
        }.getType();

        loadChannels();
    }

    /**
     * The host must be a HomeActivity, or the cast throws; both fields then refer to the same
     * context.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // homeActivity is set in onAttach, which runs before this method.
        homeActivity.viewPager.setCanScroll(true);
        if (activity != null) {
            activity.maybeShowInterstitial();
        }
        return inflater.inflate(R.layout.fragment_budget, container, false);
    }

    /**
     * Re-enables pager swiping and rebinds every row on each resume; any exception from the
     * refresh is ignored.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();

        if (homeActivity != null && homeActivity.viewPager != null) {
            homeActivity.viewPager.setCanScroll(true);
        }
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch(Exception e)
        {

        }
    }

    /**
     * Only binds views; content comes later, through onActivityCreated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoScrollPager = view.findViewById(R.id.videoScrollpager);
        pageIndicator = view.findViewById(R.id.pagerIndicater);
        sectionRecycler = view.findViewById(R.id.recycleView);
        stickyAdsContainer = view.findViewById(R.id.stickyAdsView);
        iplView = view.findViewById(R.id.homePageIplView);
    }
}
