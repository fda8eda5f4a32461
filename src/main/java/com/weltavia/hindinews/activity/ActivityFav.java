/*
 * Shows the saved favourites in three tabs; onCreate builds one tab model per row of
 * FAVOURITE_TABS and hands them to TabsPagerAdapter, whose fragments call back into
 * getFavouriteList for their items. Each call filters RealmController's favourite list again, so a
 * tab reflects the list as it is when it asks.
 */
package com.weltavia.hindinews.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.TabsPagerAdapter;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;

import java.util.ArrayList;

/**
 * My Favourite: the saved stories, photo galleries and videos, one tab each. The tab fragments
 * read their lists from this activity.
 */
public class ActivityFav extends BaseActivity {

    /**
     * Each row is a tab title and the UI type TabsPagerAdapter builds that page from; row order is
     * tab order.
     */
    private static final String[][] FAVOURITE_TABS = {
            {"STORIES", "FAV_STORIES"},
            {"PHOTOS", "FAV_PHOTOS"},
            {"VIDEOS", "FAV_VIDEOS"}};

    /**
     * The favourites of the current language whose news type is the given one, ignoring case,
     * newest first.
     */
    public ArrayList<CommonNewsModel> getFavouriteList(String type) {
        ArrayList<CommonNewsModel> favourites = new ArrayList<>();
        for (CommonNewsModel news : RealmController.getInstance().getFavoriteNewsList()) {
            // An item whose news type is null is skipped, since equalsIgnoreCase returns false for
            // null.
            if (type.equalsIgnoreCase(news.getNews_type())) {
                favourites.add(news);
            }
        }
        return favourites;
    }

    /**
     * The favourite videos: news type "video" or "videos".
     */
    public ArrayList<CommonNewsModel> getFavouriteList() {
        // Items typed "video" come first, then those typed "videos"; as each pass keeps only its
        // own type, no item appears twice.
        ArrayList<CommonNewsModel> favourites = getFavouriteList("video");
        favourites.addAll(getFavouriteList("videos"));
        return favourites;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        // The header title is the "appinfoname" extra, the name of the menu row that opened this
        // screen.
        setupHeaderWithBack(getIntent().getStringExtra("appinfoname"), false);

        ArrayList<TabNameModel> tabs = new ArrayList<>();
        for (String[] favouriteTab : FAVOURITE_TABS) {
            TabNameModel tab = new TabNameModel();
            tab.setTabName(favouriteTab[0]);
            tab.setUiType(favouriteTab[1]);
            tabs.add(tab);
        }
        ViewPager pager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        pager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), tabs, this));
        tabLayout.setupWithViewPager(pager);
        for (int i = 0; i < tabs.size(); i++) {
            // Titles are set after setupWithViewPager, from the same tab models the adapter was
            // given.
            tabLayout.getTabAt(i).setText(tabs.get(i).getTabName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildAnalyticsKey("My Favourite", "", ""));
    }
}
