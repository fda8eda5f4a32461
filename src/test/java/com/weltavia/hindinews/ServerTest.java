package com.weltavia.hindinews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.Splash;
import com.zeebusiness.news.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A test class whose tests run against the news server stand-in, started before its first test
 * and stopped after its last.
 */
public abstract class ServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stopServer();
    }

    /** Home in English, once the home feed has saved the section menu. */
    static HomeActivity home() throws Exception {
        return (HomeActivity) AppHost.openHome("English");
    }

    /** Home at the next start, when the section menu saved by the first one gives the tabs. */
    static HomeActivity homeWithTabs(String language) throws Exception {
        AppHost.openHome(language);
        Activity splash = AppHost.launch(Splash.class, new Intent(Intent.ACTION_MAIN));
        return (HomeActivity) AppHost.follow(splash, 20000);
    }

    /** The view of the page the home screen shows (the only resumed one of its pager). */
    static View currentPage(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.viewPager && fragment.isResumed()) {
                return fragment.getView();
            }
        }
        return null;
    }

    static View openTab(HomeActivity home, String title) {
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        View before = currentPage(home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                AppHost.runUntil(() -> currentPage(home) != null && currentPage(home) != before, 5000);
                return currentPage(home);
            }
        }
        throw new AssertionError("no tab " + title);
    }
}
