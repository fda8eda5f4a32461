package com.weltavia.hindinews.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zeebusiness.news.R;
import com.weltavia.hindinews.adapter.TabsPagerAdapter;
import com.weltavia.hindinews.model.TabNameModel;
import com.weltavia.hindinews.model.config.Channels;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.AppLogger;
import com.weltavia.hindinews.utillity.AppUtils;
import com.weltavia.hindinews.view.CustomViewPager;

import java.util.ArrayList;

/**
 * The main screen: one tab per section of the menu list saved for the current language, each
 * page built by TabsPagerAdapter from the section's news type. The header opens the menu, the
 * search and live TV. A "deeplinking" extra is opened on top once the tabs are set up.
 */
public class HomeActivity extends BaseActivity {

    /**
     * The section pager. The fragments switch its swiping on and off through setCanScroll.
     */
    public CustomViewPager viewPager;
    TabLayout tabLayout;
    TextView liveTvText;

    /**
     * Shows or hides the live TV entry of the header. HomeNewsFragment calls it with whether a
     * channel of the current language has live TV.
     */
    public void setTabLayoutVisible(boolean visible) {
        liveTvText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The sections of "<language>menuList", in their saved order, as tabs. Without a saved list
     * there is a single HOME tab; its fragment fetches and saves the menu list, so the other tabs
     * appear the next time this screen opens.
     */
    private ArrayList<TabNameModel> buildTabs() {
        ArrayList<TabNameModel> tabs = new ArrayList<>();
        String language = PrefsHelper.getString("CURRENT_LANGUAGE", this);
        String menuJson = PrefsHelper.getString(language + "menuList", this);
        MySelection menuData = null;
        if (menuJson != null) {
            try {
                menuData = new Gson().fromJson(menuJson, MySelection.class);
            } catch (Exception e) {
                AppLogger.error("HomeActivity -->>", "buildTabs: ", e);
            }
        }
        if (menuData != null && menuData.getSections() != null) {
            for (Sections section : menuData.getSections()) {
                if (!section.isRowSelect()) {
                    continue;
                }
                TabNameModel tab = new TabNameModel();
                tab.setTabName(section.getTitle());
                tab.setUiType(section.getNews_type());
                tab.setSectionUrl(section.getSection_url());
                tab.setSection_s3_url(section.getSection_s3_url());
                tab.setSub_sections(section.getSub_sections());
                tabs.add(tab);
            }
        }
        if (tabs.isEmpty()) {
            TabNameModel homeTab = new TabNameModel();
            homeTab.setTabName("Home");
            homeTab.setUiType("HOME");
            tabs.add(homeTab);
        }
        return tabs;
    }

    private void setupHeader() {
        ImageView menuIcon = findViewById(R.id.leftHeaderIcon);
        ImageView logo = findViewById(R.id.weltaViaHeaderImg);
        ImageView searchIcon = findViewById(R.id.rightHeaderIcon);
        liveTvText = findViewById(R.id.liveTvText);

        setLogoForLanguage(logo);
        AppUtils.setSearchIcon(this, searchIcon);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenuAndSetting(HomeActivity.this);
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchView();
            }
        });
        liveTvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLiveTv(false, "Home", "Live Tv Icon", null);
            }
        });

        // Until the home feed reports, the selected channel decides whether live TV is offered.
        Channels channel = null;
        if (WeltaViaApplication.getInstance() != null) {
            channel = WeltaViaApplication.getInstance().selectedChannel;
        }
        setTabLayoutVisible(channel != null && channel.isIs_livetv());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        setupHeader();
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ArrayList<TabNameModel> tabs = buildTabs();
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), tabs, this));
        // TabsPagerAdapter gives no page titles, so each tab is named after its section here.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.getTabAt(i).setText(tabs.get(i).getTabName());
        }

        // A recreated screen has opened its link already.
        if (savedInstanceState == null && getIntent() != null) {
            String deepLinking = getIntent().getStringExtra("deeplinking");
            if (!TextUtils.isEmpty(deepLinking)) {
                openDeepLinkedPage(deepLinking);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(AppUtils.buildAnalyticsKey("Home", "", ""));
    }
}
