/*
 * Shows a section's videos as a scrolling list with autoplay, or, when its arguments carry
 * sub-sections, as a tab strip over a ViewPager of sub-section pages. In list mode,
 * onActivityCreated calls loadSection, which shows any Realm-cached response at once and then
 * requests fresh data, held back while the last fetch for the section is within the remote-config
 * cache time. Responses with request code 22 arrive in onJsonResponse, which stamps the fetch time
 * and starts CompareCacheTask; the task clears the list if the first video changed, then parses
 * and saves the response. The shared items list backs the adapter, so every change to it is
 * followed by a notify call. Playback is tracked through one app-wide active view holder, which
 * the scroll listener moves to the first fully visible row.
 */
package com.weltavia.hindinews.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.SectionPagerAdapter;
import com.weltavia.hindinews.adapter.VideoGalleryAdapter2;
import com.weltavia.hindinews.viewholder.AdsViewHolder;
import com.weltavia.hindinews.viewholder.VideoViewHolder;
import com.weltavia.hindinews.viewholder.VideoViewHolder2;
import com.weltavia.hindinews.viewholder.YoutubeVideoPlayItemHolder;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.model.home.HomeBannerAdsModel;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.realmmodel.CachedResponse2;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.analytics.Analytics2;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.utillity.ExceptionLogger;
import com.weltavia.hindinews.utillity.RemoteConfigHelper;
import com.weltavia.hindinews.view.CustomGridLayoutManager;
import com.weltavia.hindinews.view.CustomViewPager;
import com.weltavia.hindinews.view.WeltaViaTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionNewsFragment3 extends BaseFragment {

    /**
     * Ad settings keyed by ads type, filled by cacheBannerAds; null until that runs, an empty map
     * afterwards if no ads exist. The keys read here are "ATF_250", "BTF_1_250" and "STICKY_50".
     */
    public HashMap<String, HomeBannerAdsModel> bannerAds = null;
    /**
     * Set by requestData only for a page-0 request with refresh true, and cleared when a response
     * or error arrives; setMenuVisibility shows the busy indicator while it is set.
     */
    boolean pendingRefresh = false;
    /**
     * Created on the first non-empty parse in updateAdapter; null before that.
     */
    CustomGridLayoutManager layoutManager;
    /**
     * Same instance as layoutManager, read back from the RecyclerView; the scroll listener uses it
     * to find the first fully visible row.
     */
    CustomGridLayoutManager currentLayoutManager;
    /**
     * Last position the scroll listener handed to playItemAt.
     */
    int firstVisiblePosition;
    private RecyclerView recyclerView;
    private CustomViewPager viewPager;
    private LinearLayout stickyAdsLayout;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Backing list shared with VideoGalleryAdapter2; it holds video rows and inserted ad rows.
     */
    private ArrayList<CommonNewsModel> items = new ArrayList<>();
    private String sectionUrl;
    private VideoGalleryAdapter2 adapter;
    /**
     * Gson type for a list of CommonNewsModel, built in onViewCreated; it must exist before any
     * parsing.
     */
    private Type listType;
    /**
     * Latest network response, read by CompareCacheTask on its background thread and parsed again
     * on the main thread.
     */
    private JSONObject responseJson;
    /**
     * Response loaded from the Realm cache, if any; CompareCacheTask compares its first video with
     * the fresh one.
     */
    private JSONObject cachedJson;
    private String responseString;
    /**
     * When true, the scroll listener skips autoplay; playItemAt sets it back to false.
     */
    boolean suppressAutoPlay = false;
    /**
     * Zero-based page index; buildUrl adds it as a query parameter when nonzero, and insertAds
     * picks the ad key from it.
     */
    public int page = 0;
    private TabLayout tabLayout;
    /**
     * Title of the main section, taken from TabNameModel and used as the label of the extra first
     * tab.
     */
    private String tabName;

    /**
     * Inserts an ad row with holder type 203 at itemPos, shifting later rows down one place.
     * Nothing is inserted if the key is null, the ad map is missing or lacks the key, or the key
     * maps to null.
     */
    private void insertBannerAd(ArrayList<CommonNewsModel> items, String key, int itemPos) {
        if (key != null && bannerAds != null && bannerAds.containsKey(key)) {
            HomeBannerAdsModel bannerAdsModel = bannerAds.get(key);
            if (bannerAdsModel == null) {
                return;
            }
            CommonNewsModel commonNewsModel = new CommonNewsModel();
            commonNewsModel.setAdsId(bannerAdsModel.getAdsid());
            commonNewsModel.setAdView(true);
            commonNewsModel.setHolderType(203);
            commonNewsModel.setHomeBannerAdsModel(bannerAdsModel);
            // Example: ten videos with itemPos 5 give the ad at index 5, the old index-5 video at
            // 6, and eleven rows in all.
            items.add(itemPos, commonNewsModel);
        }
    }

    /**
     * Links the pager and tab strip both ways: a page change restyles its tab, and a tab tap moves
     * the pager and restyles it. Tab 0 must exist, because requireNonNull on it throws otherwise.
     */
    private void setupSectionPager(ArrayList<Sections> subSectionsList) {

        SectionPagerAdapter adapter = new SectionPagerAdapter(activity, getChildFragmentManager(), subSectionsList);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Sections current = subSectionsList.get(position);
                styleTab(true, Objects.requireNonNull(tabLayout.getTabAt(position)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Selecting a tab moves the pager; unselecting only restores the unselected style.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                styleTab(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Opens on the first page and styles its tab directly, without relying on a page-change
        // callback.
        viewPager.setCurrentItem(0);
        styleTab(true, Objects.requireNonNull(tabLayout.getTabAt(0)));


    }

    /**
     * Cache first: on a cache miss it requests the URL unthrottled. On a hit it hides the busy
     * indicator, shows the cached videos at once, and only when online asks fetchSection for a
     * throttled refresh. Any exception, including a cached string that is not valid JSON, is
     * printed and swallowed.
     */
    private void loadData() {
        try {
            String url = buildUrl();
            CachedResponse2 cachedResponse = RealmController.getInstance().findGalleryEntry(url);
            if (cachedResponse == null) {
                logPagination(url);
                fetchSection(url, false);
            } else {
                cachedJson = new JSONObject(cachedResponse.getResponse());

                hideBusy();
                parseVideos(cachedJson);

                if (AppUtils.isNetworkAvailable(activity)) {
                    logPagination(url);
                    fetchSection(url, true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: page 0 returns sectionUrl unchanged, and page 2 returns sectionUrl + "?page=2". The
     * section URL is taken to carry no query string of its own.
     */
    private String buildUrl() {
        String url = sectionUrl;
        if (page != 0) {
            url = sectionUrl + "?page=" + page;
        }
        return url;
    }

    /**
     * Parses the "Videos" array with Gson and gives an empty news_type the value "videos". Page 0
     * replaces the whole list, and later pages append to it. A response without "Videos" leaves
     * the list untouched.
     */
    private void parseVideos(JSONObject jsonObject){

        JSONArray videosArray = null;

        try {
            if (jsonObject.has("Videos")) {
                videosArray = jsonObject.getJSONArray("Videos");
            }
            if (jsonObject.has("totalpage")) {
                jsonObject.getInt("totalpage");

            }
            if (jsonObject.has("threshold")) {
                jsonObject.getInt("threshold");
            }

            if (videosArray != null) {
                ArrayList<CommonNewsModel> arrayList = gson.fromJson(videosArray.toString(), listType);

                for (CommonNewsModel commonNewsModel : arrayList) {
                    if (TextUtils.isEmpty(commonNewsModel.getNews_type())) {
                        commonNewsModel.setNews_type("videos");
                    }
                }
                // The old size is taken before clearing so the removal notice covers every row
                // that was shown.
                if (this.page == 0) {
                    int size = items.size();
                    items.clear();
                    if (adapter != null)
                        adapter.notifyItemRangeRemoved(0, size);
                }
                // Ads are inserted into the new batch before it is appended, so their positions
                // count from the start of the batch, not the whole list.
                insertAds(arrayList);
                // The start index is taken before addAll so updateAdapter announces exactly the
                // new rows.
                int start = items.size();
                items.addAll(arrayList);
                updateAdapter(start);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always paints the sticky strip black, and loads a banner into it only when the "STICKY_50"
     * key exists. cacheBannerAds must run first, otherwise bannerAds is null and no banner loads.
     */
    private void showStickyAd(){
        stickyAdsLayout.setBackgroundColor(getResources().getColor(R.color.black));
        if(bannerAds!=null){
            if(bannerAds.containsKey("STICKY_50")){
                HomeBannerAdsModel stickyBannerAd = bannerAds.get("STICKY_50");
                AdsViewHolder.loadBanner(stickyBannerAd,stickyAdsLayout,null,activity,false);
            }
        }
    }

    /**
     * A null or empty sub-section list builds no tabs.
     */
    private void showSubSections(ArrayList<Sections> subSectionsList) {
        if (subSectionsList != null && subSectionsList.size() > 0) {
            populateTabs(subSectionsList);
        }
    }

    /**
     * Without the override flag, the request is sent unconditionally. With it, the time of the
     * last fetch is read from PrefsHelper under sectionUrl (not the paged URL), and 0 means no
     * fetch has been recorded. Example: a cache time of 5 minutes is 300000 ms, so a fetch 120000
     * ms ago returns without a request and one 360000 ms ago sends one. A null sectionUrl sends
     * nothing.
     */
    private void fetchSection(String url, boolean overrideLoadingBehaviour) {
        if (!overrideLoadingBehaviour) {
            requestData(url, 22, true, false);
        } else {
            if (sectionUrl != null) {
                long updateTime;
                String tag = "";
                if (PrefsHelper.getLong(sectionUrl, activity) == 0) {
                    tag = "SL-0";
                } else {
                    // skip the request while the cached listing is still fresh
                    updateTime = System.currentTimeMillis() - PrefsHelper.getLong(sectionUrl, activity);
                    if (updateTime <= RemoteConfigHelper.getListingSessionCacheTime() * 60 * 1000) {
                        return;
                    }
                    tag = "SL-1";
                }
                // The tag marks whether this is the first recorded fetch ("SL-0") or an expired
                // one ("SL-1").
                Log.e("updateTime", tag);
                requestData(url, 22, true, false);
            }
        }
    }

    /**
     * Packs pos, the section URL and the S3 URL into the arguments. No "tabNameModel" entry is put
     * here, so unless one is added later the fragment opens in list mode.
     */
    public static Fragment newInstance(Context context, String url, String S3Url, int pos) {
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        b.putString("sectionUrl", url);
        b.putString("sectionS3Url", S3Url);
        Fragment f = new SectionNewsFragment3();
        f.setArguments(b);
        return f;
    }

    /**
     * Uses the child at index 0 of the RecyclerView, which is the topmost laid-out row and may be
     * only partly visible. That row becomes the active holder, and only a VideoViewHolder is bound
     * to play. Any exception is logged rather than thrown.
     */
    private void playFirstVisibleItem() {
        try {
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(recyclerView.getChildAt(0));
            setActiveHolder(vh);
            int position = vh.getAdapterPosition();
            // Guards against a holder whose position lies past the current list.
            if (position < items.size()) {
                if (vh instanceof VideoViewHolder) {
                    ((VideoViewHolder) vh).bindVideo((VideoViewHolder) vh, items.get(position), activity, this, position, recyclerView);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException("VideoListFragmentNew", e);
        }
    }

    /**
     * Does nothing while the app records a top or previous activity, the same check used for
     * resuming the secondary banner. A position with no laid-out holder is ignored. Unless force
     * is set, a target equal to the holder already playing is skipped, so repeated scroll events
     * do not restart the same video.
     */
    private void playItemAt(int position, boolean force) {
        try {
            if (WeltaViaApplication.getInstance() != null) {
                if (WeltaViaApplication.getInstance().topActivity != null || WeltaViaApplication.getInstance().previousActivity != null) {
                    return;
                }
            }
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
            if (vh != null) {
                int targetPosition = vh.getAdapterPosition();

                if (WeltaViaApplication.getInstance() != null) {
                    if (WeltaViaApplication.getInstance().viewHolder != null) {
                        int currentPlayingPosition = WeltaViaApplication.getInstance()
                                .viewHolder.getAdapterPosition();
                        if (!force) {
                            if (currentPlayingPosition == targetPosition) {
                                return;
                            }
                        }
                    }
                }


                // Playback is starting, so later scroll events may autoplay again.
                suppressAutoPlay = false;
                setActiveHolder(vh);
                if (targetPosition < items.size()) {
                    if (vh instanceof VideoViewHolder) {
                        ((VideoViewHolder) vh).bindVideo((VideoViewHolder) vh, items.get(targetPosition), activity, this, targetPosition, recyclerView);
                    }
                }

            }
        } catch (Exception e) {
            ExceptionLogger.logException("VideoListFragmentNew", e);
        }
    }

    /**
     * Empties the list, tells the adapter which rows went, and resets paging so the next load
     * starts from page 0. A null list sends a zero-length removal notice.
     */
    private void clearItems() {
        int items_size = 0;
        if (items != null) {
            items_size = items.size();
            items.clear();
        }
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(0, items_size);
        }
        page = 0;
    }

    /**
     * Only index 5 can get an ad, "ATF_250" on page 0 and "BTF_1_250" on page 1; later pages get
     * none. The insert shifts items, so index 5 is reached once. Example: ten videos on page 0
     * give eleven rows with the ad at 5, while a batch of five or fewer gets no ad.
     */
    private ArrayList<CommonNewsModel> insertAds(ArrayList<CommonNewsModel> arrayList) {
        for (int ii = 0; ii < arrayList.size(); ii++) {
            if (ii == 5 && page == 0) {
                insertBannerAd(arrayList, "ATF_250", ii);
            } else if (ii == 5 && page == 1) {
                insertBannerAd(arrayList, "BTF_1_250", ii);

            }
        }
        return arrayList;
    }

    /**
     * Gives each tab a custom view with white sentence-case text, for example "WORLD news" becomes
     * "World news". Each title must be non-empty, since substring(0, 1) throws on empty text.
     */
    private void styleTabs() {

        for (int position = 0; position < tabLayout.getTabCount(); position++) {
            if (tabLayout.getTabAt(position) != null) {

                @SuppressLint("InflateParams") View tabView = LayoutInflater.from(activity).inflate(R.layout.sub_tab_layout, null);
                WeltaViaTextView tabNameTV = tabView.findViewById(R.id.tabNameTV);
                tabNameTV.setText(Objects.requireNonNull(tabLayout.getTabAt(position)).getText());
                // capitalize the first letter of the tab name
                String text = tabNameTV.getText().toString();
                String upperCaseAtIndex1 = text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
                tabNameTV.setText(upperCaseAtIndex1);
                tabNameTV.setTextColor(activity.getResources().getColor(R.color.white));
                tabNameTV.setTypeface(WeltaViaApplication.getInstance().nunitoSansExtraBold);
                Objects.requireNonNull(tabLayout.getTabAt(position)).setCustomView(tabView);
            }

        }
    }

    /**
     * A selected tab gets the selected background and style and is shown in capitals. An
     * unselected tab gets white text and its sentence-case form again. Tabs without a custom view
     * are left as they are.
     */
    private void styleTab(boolean isSelected, TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            WeltaViaTextView tabNameTV = tabView.findViewById(R.id.tabNameTV);
            LinearLayout tabLL = tabView.findViewById(R.id.tabLL);
            if (isSelected) {
                tabLL.setBackground(activity.getDrawable(R.drawable.sub_tab_selected_bg));
                tabNameTV.setTextAppearance(activity, R.style.sub_tab_unselect_style);
                tabNameTV.setAllCaps(true);

            } else {
                tabLL.setBackground(activity.getDrawable(R.drawable.sub_tab_unselected_bg));
                tabNameTV.setTextColor(activity.getResources().getColor(R.color.white));
                tabNameTV.setAllCaps(false);
                // capitalize the first letter of the tab name
                String text = tabNameTV.getText().toString();
                String upperCaseAtIndex1 = text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
                tabNameTV.setText(upperCaseAtIndex1);
            }
            tabNameTV.setTypeface(WeltaViaApplication.getInstance().nunitoSansExtraBold);
            tab.setCustomView(tabView);
        }
    }

    /**
     * Adds a first tab for the main section, using this fragment's URL and tabName, unless the
     * first sub-section already has that title ignoring case. Example: "Sports" before "Cricket"
     * is added, but a first sub-section titled "SPORTS" stops it. The caller's list is changed in
     * place, and tabName must be non-null.
     */
    private void populateTabs(ArrayList<Sections> subSectionsList) {
        Sections mainSection = new Sections();
        mainSection.setSection_url(sectionUrl);
        mainSection.setTitle(tabName);
        if (!tabName.equalsIgnoreCase(subSectionsList.get(0).getTitle())) {
            subSectionsList.add(0, mainSection);
        }
        for (Sections s : subSectionsList) {
            tabLayout.addTab(tabLayout.newTab().setText(s.getTitle()));
        }
        styleTabs();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Keeps the tab indicator following pager swipes; setupSectionPager adds the reverse link.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        setupSectionPager(subSectionsList);
    }

    /**
     * The first non-empty list builds the adapter and layout manager and starts autoplay on the
     * top row 4000 ms later. Later calls announce only the appended rows. Example: twelve rows
     * with index 10 notify the range 10 to 11. An empty or null list does nothing.
     */
    private void updateAdapter(int index) {
        if (items != null && items.size() > 0) {
            if (adapter == null) {
                // Dropping recycled holders makes the new rows bind fresh views instead of reusing
                // cached ones.
                recyclerView.getRecycledViewPool().clear();
                layoutManager = new CustomGridLayoutManager(activity);
                adapter = new VideoGalleryAdapter2(items, activity, this);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(layoutManager);
                currentLayoutManager = (CustomGridLayoutManager) recyclerView.getLayoutManager();
                // Row changes are shown without animation.
                recyclerView.setItemAnimator(null);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playFirstVisibleItem();
                    }
                }, 4000);
            } else {
                recyclerView.getRecycledViewPool().clear();
                adapter.notifyItemRangeInserted(index, items.size() - index);
            }
        }
    }

    /**
     * Marks a pending refresh only for page 0 with refresh set, then hands the request to the base
     * class. The reply comes back through onJsonResponse or onNetworkError.
     */
    private void requestData(String url, int request, boolean gzip, boolean refresh) {
        if (page == 0 && refresh) {
            pendingRefresh = true;
        }
        loadUrlForced(url, request, gzip);
    }

    @Override
    public boolean onJsonResponse(int requestCode, String s, JSONObject jsonObject) {

        pendingRefresh = false;
        hideBusy();

        if (requestCode != 22) {
            return true;
        }

        if (jsonObject == null) {
            return true;
        }

        responseString = s;
        responseJson = jsonObject;


        if (sectionUrl != null) {
            try {
                PrefsHelper.putLong(sectionUrl, System.currentTimeMillis(), activity);
                new CompareCacheTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    // Returns true when the first video of the fresh response differs from the cached one
    @SuppressLint("StaticFieldLeak")
    class CompareCacheTask extends AsyncTask<Object, Integer, Boolean> {

        /**
         * Returns true only on page 0 when both lists are non-empty and their first ids differ
         * ignoring case. Example: a cached first id "a1" and a fresh first id "b7" give true. Any
         * exception gives false, such as a response without "Videos", where the null array fails
         * on toString.
         */
        @Override
        protected Boolean doInBackground(Object... params) {
            JSONArray cachedVideoArray = null;
            try {
                JSONArray currentVideosArray = responseJson.has("Videos") ? responseJson.getJSONArray("Videos") : null;
                cachedVideoArray = cachedJson != null && cachedJson.has("Videos") ? cachedJson.getJSONArray("Videos") : null;
                ArrayList<CommonNewsModel> videoList = gson.fromJson(currentVideosArray.toString(), listType);
                ArrayList<CommonNewsModel> cachedVideoList = cachedVideoArray != null ? gson.fromJson(cachedVideoArray.toString(), listType) : null;
                cachedVideoList = cachedVideoArray != null ? gson.fromJson(cachedVideoArray.toString(), listType) : null;
                if (cachedVideoList != null && cachedVideoList.size() > 0
                        && videoList != null && videoList.size() > 0) {
                    if (page == 0) {
                        if (!videoList.get(0).getId().equalsIgnoreCase(cachedVideoList.get(0).getId())) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return false;
        }

        @Override
        protected void onPostExecute(Boolean refreshItems) {
            super.onPostExecute(refreshItems);
            if (refreshItems) {
                if (page == 0) {
                    clearItems();
                }
            }
            if (responseJson != null) {
                parseVideos(responseJson);
                CachedResponse2 resp = new CachedResponse2();
                resp.setUrl(responseString);
                resp.setResponse(responseJson.toString());
                RealmController.getInstance().saveGalleryEntry(resp);
            }
        }
    }

    /**
     * Rebuilds bannerAds from the selected channel's section-page ads, copying each into a new
     * model stamped with the current nanoTime. Keys are the ads type, so a later ad of the same
     * type replaces an earlier one. With no channel or no ads, the map is left empty.
     */
    public void cacheBannerAds() {
        if (WeltaViaApplication.getInstance() != null && WeltaViaApplication.getInstance().selectedChannel != null) {
            ArrayList<HomeBannerAdsModel> homeBannerAdsModels = WeltaViaApplication.getInstance().selectedChannel.getSectionPageAds();


            if (homeBannerAdsModels != null && homeBannerAdsModels.size() > 0) {
                bannerAds = new HashMap<>();
                for (HomeBannerAdsModel adsModel : homeBannerAdsModels) {
                    HomeBannerAdsModel model = new HomeBannerAdsModel();
                    model.setAdsid(adsModel.getAdsid());
                    model.setAdsType(adsModel.getAdsType());
                    model.setShowAds(adsModel.isShowAds());
                    model.setAdsPosition(adsModel.getAdsPosition());
                    model.setAdsHeight(adsModel.getAdsHeight());
                    model.setAdsWidth(adsModel.getAdsWidth());
                    model.setFulid(adsModel.isFulid());
                    model.setShowAds(adsModel.isShowAds());
                    model.setNanoTime(System.nanoTime());
                    model.setSectionName(adsModel.getSectionName());
                    bannerAds.put(adsModel.getAdsType(), model);
                }
            } else {
                bannerAds = new HashMap<>();
            }

        } else {
            bannerAds = new HashMap<>();
        }
    }

    /**
     * Clears the pending flag and busy indicator so a failed request does not leave the spinner
     * showing.
     */
    @Override
    public void onNetworkError(int requestCode, String s, com.android.volley.VolleyError volleyError) {
        super.onNetworkError(requestCode, s, volleyError);
        pendingRefresh = false;
        hideBusy();
    }

    /**
     * Loads whatever page the field currently holds; pull-to-refresh calls clearItems first so
     * this is page 0.
     */
    public void loadSection() {
        buildUrl();
        loadData();
    }

    /**
     * Keeps one app-wide active holder, and hides the previous one's player, if it is a
     * VideoViewHolder, before replacing it.
     */
    public void setActiveHolder(RecyclerView.ViewHolder vh) {
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().viewHolder != null &&
                    WeltaViaApplication.getInstance().viewHolder instanceof VideoViewHolder) {
                ((VideoViewHolder) WeltaViaApplication.getInstance().viewHolder).hidePlayer();
            }
            WeltaViaApplication.getInstance().viewHolder = vh;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            sectionUrl = getArguments().getString("sectionUrl");
        }
        TabNameModel tabNameModel = getArguments().getParcelable("tabNameModel");
        if (tabNameModel != null && tabNameModel.getSub_sections() != null && tabNameModel.getSub_sections().size() > 0) {
            tabName = tabNameModel.getTabName();
            ArrayList<Sections> sectionsArrayList = tabNameModel.getSub_sections();

            recyclerView.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            stickyAdsLayout.setVisibility(View.GONE);
            showSubSections(sectionsArrayList);
        } else {
            viewPager.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            loadSection();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.section_news_list_fragment, container, false);
    }

    /**
     * Releases the shared secondary banner ad and clears the app-wide reference so nothing later
     * resumes a released ad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().secondaryBannerAd != null) {
                Log.d("VideoListFragmentNew", "going to onPause ---- pause");
                WeltaViaApplication.getInstance().secondaryBannerAd.release();
                WeltaViaApplication.getInstance().secondaryBannerAd = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().secondaryBannerAd != null) {
                Log.d("VideoListFragmentNew", "going to onPause ---- pause");
                WeltaViaApplication.getInstance().secondaryBannerAd.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().secondaryBannerAd != null) {
                Log.d("VideoListFragmentNew", "going to play");
                if (WeltaViaApplication.getInstance() != null) {
                    if (WeltaViaApplication.getInstance().topActivity == null && WeltaViaApplication.getInstance().previousActivity == null) {
                        WeltaViaApplication.getInstance().secondaryBannerAd.resume(false);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().secondaryBannerAd != null) {
                Log.d("VideoListFragmentNew", "going to play");
                if (WeltaViaApplication.getInstance() != null) {
                    if (WeltaViaApplication.getInstance().topActivity == null && WeltaViaApplication.getInstance().previousActivity == null) {
                        WeltaViaApplication.getInstance().secondaryBannerAd.resume(false);
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (WeltaViaApplication.getInstance() != null) {
            if (WeltaViaApplication.getInstance().secondaryBannerAd != null) {
                Log.d("VideoListFragmentNew", "going to onPause ---- pause");
                WeltaViaApplication.getInstance().secondaryBannerAd.pause();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.pager);
        // ViewPager raises a limit below 1 to 1, so neighbouring pages are still kept.
        viewPager.setOffscreenPageLimit(0);
        recyclerView = view.findViewById(R.id.recycleView);
        stickyAdsLayout = view.findViewById(R.id.stickyAdsView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.black));

        swipeRefresh = view.findViewById(R.id.swipRefreshLayout);
        listType = new TypeToken<ArrayList<CommonNewsModel>>() {
        }.getType();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Dismisses the swipe spinner at once, then reloads from page 0 through
                // clearItems.
                swipeRefresh.setRefreshing(false);
                clearItems();
                loadSection();
            }
        });

        Analytics2.track(activity, 1);
        cacheBannerAds();
        showStickyAd();

        if (activity != null) {
            activity.onFragmentViewCreated();
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs on every scroll-state change. It hides the transparent overlay of the first
                // fully visible row and autoplays that row unless autoplay is suppressed. -1 means
                // no row is fully visible, and then nothing plays.
                int firstCompletelyVisibleItemPosition = currentLayoutManager.findFirstCompletelyVisibleItemPosition();

                RecyclerView.ViewHolder holder = SectionNewsFragment3.this.recyclerView.findViewHolderForLayoutPosition(firstCompletelyVisibleItemPosition);
                if (holder != null && holder instanceof VideoViewHolder2) {
                    if (((VideoViewHolder2) holder).transparentImage.getWindowVisibility() == View.VISIBLE) {
                        ((VideoViewHolder2) holder).transparentImage.setVisibility(View.GONE);
                    }
                } else if (holder != null && holder instanceof YoutubeVideoPlayItemHolder) {
                    if (((YoutubeVideoPlayItemHolder) holder).transparentImage.getWindowVisibility() == View.VISIBLE) {
                        ((YoutubeVideoPlayItemHolder) holder).transparentImage.setVisibility(View.GONE);
                    }
                }


                layoutManager.findLastCompletelyVisibleItemPosition();
                if (firstCompletelyVisibleItemPosition != -1) {
                    if (!suppressAutoPlay) {
                        firstVisiblePosition = firstCompletelyVisibleItemPosition;
                        playItemAt(firstCompletelyVisibleItemPosition, false);
                    }
                }

            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (pendingRefresh) {
            showBusy();
        }
    }


}
