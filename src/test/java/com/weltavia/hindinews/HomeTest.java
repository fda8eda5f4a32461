/*
 * Runs the main screen's flows under Robolectric: channel selection, the home feed and its pull to
 * refresh, bookmark states, the Latest, section, Brief and Budget tabs, and offline or stale
 * relaunches through Splash. Each test takes what it expects from NewsServer.data() through
 * storyTitles, records and blocks, and reads the screen with shows, a search of all text under a
 * view that ignores case. Tests that change the server data put the old value back in finally
 * blocks. Cache timestamps kept in the preferences are moved into the past to force a reload.
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.SelectChannel;
import com.weltavia.hindinews.activity.Splash;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.zeebusiness.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import newsserver.NewsServer;

/**
 * Channel choice, home feed, latest and section tabs, brief, budget: the main
 * screen reached from Splash, against the news server stand-in. The screen is tall, so every
 * card of a page is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h8000dp")
public class HomeTest extends ServerTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Home as Splash opens it once the channel of this language was chosen. */
    private static HomeActivity home(String language) throws Exception {
        return (HomeActivity) AppHost.openHome(language);
    }

    private static boolean shows(View view, String text) {
        // Both sides are lower-cased in Locale.ROOT, so matching ignores case the same way
        // whatever the device language is, e.g. a heading "Top News" matches a screen showing "TOP
        // NEWS".
        return AppHost.text(view).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> records(String key) {
        // The cast returns the list object held in the server data, not a copy, so the test reads
        // the records as they are at that moment.
        return (List<Map<String, Object>>) NewsServer.data().get(key);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> blocks(String key, String language) {
        // Feeds such as home or budget are keyed first by feed name and then by language, and each
        // language maps to its list of blocks.
        return (List<Map<String, Object>>) ((Map<String, Object>) NewsServer.data().get(key)).get(language);
    }

    /** Titles of the language's stories, newest first, as the server lists them. */
    private static List<String> storyTitles(String language) {
        List<Map<String, Object>> stories = new ArrayList<>();
        for (Map<String, Object> story : records("stories")) {
            if (language.equals(story.get("lang"))) {
                stories.add(story);
            }
        }
        // Compares the created strings in reverse, which puts the newest first only while they use
        // a fixed-width form in which text order is time order.
        stories.sort((a, b) -> ((String) b.get("created")).compareTo((String) a.get("created")));
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> story : stories) {
            titles.add((String) story.get("title"));
        }
        return titles;
    }

    private static void pull(View page) throws Exception {
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection, because the layout has only a setter for it, and calling onRefresh runs the
        // same code as a swipe; if the field were renamed, getDeclaredField would throw
        // NoSuchFieldException.
        SwipeRefreshLayout layout = page.findViewById(R.id.swipRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void choosingAChannelStoresItAndHomeShowsItsNewsOnly() throws Exception {
        HomeActivity english = home("English");
        // Waits for the newest English story on the page and then for Realm to hold the home data,
        // which the channel switch below must clear.
        assertTrue(AppHost.runUntil(() -> shows(currentPage(english), storyTitles("English").get(0)), 10000));
        assertTrue(AppHost.runUntil(() -> RealmController.getInstance().getHomeData() != null, 5000));
        english.openSelectChannel(english);
        SelectChannel choice = (SelectChannel) AppHost.follow(english, 5000);
        RecyclerView rows = choice.findViewById(R.id.channelList);
        // The channel list must show one row per channel in the server data.
        assertEquals(records("channels").size(), rows.getAdapter().getItemCount());

        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the tap on the second row only shows the no-connection toast; the
        // NetworkInfo from before is kept so that the same network can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rows.getChildAt(1).findViewById(R.id.linearLayout).performClick();
        AppHost.run(200);
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Back online, the same row is tapped again and confirmed; the stored language checked
        // next shows this row is the Hindi channel.
        rows.getChildAt(1).findViewById(R.id.linearLayout).performClick();
        AppHost.run(200);
        choice.findViewById(R.id.channelButton).performClick();
        assertEquals("Hindi", PrefsHelper.getString("CURRENT_LANGUAGE", app()));
        // Switching channels must drop the cached home data, so the Hindi home fetches its own
        // feed.
        assertTrue(AppHost.runUntil(() -> RealmController.getInstance().getHomeData() == null, 2000));
        HomeActivity hindi = (HomeActivity) AppHost.follow(choice, 5000);
        String hindiTitle = storyTitles("Hindi").get(0);
        assertTrue(AppHost.runUntil(() -> shows(currentPage(hindi), hindiTitle), 10000));
        // The English lead story must be gone, so the new home does not mix the two feeds.
        assertFalse(shows(currentPage(hindi), storyTitles("English").get(0)));
    }

    @Test
    public void homeTabShowsTheFeedRefreshesAndOpensAStory() throws Exception {
        HomeActivity home = home("English");
        View page = currentPage(home);
        List<String> headings = new ArrayList<>();
        for (Map<String, Object> block : blocks("home", "English")) {
            String kind = (String) block.get("view_type");
            // The featured pager has no heading, and the code draws no photo gallery card.
            if (!kind.equals("featured_news") && !kind.equals("photogallery")) {
                headings.add((String) block.get("title"));
            }
        }
        // The result of the wait is not asserted; the loop after it asserts each heading on its
        // own, so a failure names the missing one.
        AppHost.runUntil(() -> headings.stream().allMatch(heading -> shows(page, heading)), 10000);
        for (String heading : headings) {
            assertTrue(heading, shows(page, heading));
        }
        RecyclerView cards = page.findViewById(R.id.recycleView);
        // Kept to check that neither pull below changes the number of cards.
        int cardCount = cards.getAdapter().getItemCount();

        Map<String, Object> story = AppHost.record("stories", "1005");
        String title = (String) story.get("title");
        // The title is changed on the record and put back in the finally block, so other tests see
        // the original title even if an assertion fails.
        try {
            story.put("title", "Updated: " + title);
            // Within the feed's cache time a pull redraws the saved feed, without doubling it.
            pull(page);
            AppHost.run(1000);
            assertEquals(cardCount, cards.getAdapter().getItemCount());
            assertFalse(shows(page, "Updated: " + title));
            // Once the last fetch is older than the cache time (300 s), a pull reloads it.
            PrefsHelper.putLong(ConfigHelper.getHomeUrl(), System.currentTimeMillis() - 301000, app());
            pull(page);
            assertTrue(AppHost.runUntil(() -> shows(page, "Updated: " + title), 10000));
            // The count is the same after the reload, so a reload replaces the cards instead of
            // adding to them.
            assertEquals(cardCount, cards.getAdapter().getItemCount());
        } finally {
            story.put("title", title);
        }

        // By now the server has the old title again, but the page still shows the reloaded text,
        // so the tap looks for the updated title.
        AppHost.tap(page, "Updated: " + title);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleSlideActivity.class.getName(), opened.getComponent().getClassName());
        // The started article gets the base URL followed by news_details and the story id.
        assertEquals(ConfigHelper.getBaseUrl() + "news_details/1005", opened.getStringExtra("keyNewsDetailUrl"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void homeRowsShowTheSavedStateOfTheirStories() throws Exception {
        // Stores true under each story id in the preferences, the flag the home rows read for the
        // saved state of their bookmark icon.
        for (Map<String, Object> story : records("stories")) {
            PrefsHelper.putBoolean((String) story.get("id"), true, app());
        }
        View page = currentPage(home("English"));
        assertTrue(AppHost.runUntil(() -> shows(page, storyTitles("English").get(0)), 10000));
        // The extra second lets every row of the tall page bind before the icons are collected.
        AppHost.run(1000);
        List<View> icons = new ArrayList<>();
        collectSaveIcons(page, icons);
        assertFalse(icons.isEmpty());
        for (View icon : icons) {
            // Robolectric's drawable shadow records which resource a drawable was created from, so
            // each save icon must come from bookmark_fill.
            assertEquals(R.drawable.bookmark_fill, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId());
        }
    }

    private static void collectSaveIcons(View view, List<View> icons) {
        // Collects ImageViews with the save id anywhere in the tree; it keeps descending after a
        // match, so nested ones are found too.
        if (view.getId() == R.id.save && view instanceof ImageView) icons.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectSaveIcons(((ViewGroup) view).getChildAt(i), icons);
        }
    }

    @Test
    public void emptyHomeFeedShowsNoCards() throws Exception {
        Map<String, Object> feeds = (Map<String, Object>) NewsServer.data().get("home");
        Object feed = feeds.get("English");
        try {
            // The English feed is replaced with an empty list for this test only, and the finally
            // block puts the original list back.
            feeds.put("English", new ArrayList<>());
            View page = currentPage(home("English"));
            AppHost.run(1000);
            // Nothing on the page can be waited for, so after a second the check is only that the
            // lead story is absent.
            assertFalse(shows(page, storyTitles("English").get(0)));
        } finally {
            feeds.put("English", feed);
        }
    }

    @Test
    public void latestTabPagesToTheLastPageAndSectionsShowSubSections() throws Exception {
        HomeActivity home = homeWithTabs("English");
        View latest = openTab(home, "Latest");
        RecyclerView list = latest.findViewById(R.id.recycleView);
        List<String> titles = storyTitles("English");
        // Waits until the adapter exists and holds exactly one item per English story, so every
        // page up to the last has been loaded.
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == titles.size(), 10000));
        AppHost.run(1000);
        assertEquals(titles.size(), list.getAdapter().getItemCount());
        for (String title : titles) {
            assertTrue(title, shows(latest, title));
        }

        View india = openTab(home, "India");
        TabLayout subTabs = india.findViewById(R.id.tab_layout);
        // The India section must have two sub-tabs, India and Delhi, and its page must come to
        // show story 1002.
        assertEquals(2, subTabs.getTabCount());
        assertTrue(shows(subTabs, "India"));
        assertTrue(shows(subTabs, "Delhi"));
        assertTrue(AppHost.runUntil(() -> shows(india, (String) AppHost.record("stories", "1002").get("title")), 10000));
    }

    @Test
    public void latestTabOfflineShowsTheSavedPage() throws Exception {
        List<String> titles = storyTitles("English");
        HomeActivity online = homeWithTabs("English");
        View latest = openTab(online, "Latest");
        assertTrue(AppHost.runUntil(() -> shows(latest, titles.get(0)), 10000));

        // After going offline, a fresh Splash must still reach home within 20 s, and the Latest
        // tab must show the page saved during the online visit.
        AppHost.goOffline();
        HomeActivity offline = (HomeActivity) AppHost.follow(
                AppHost.launch(Splash.class, new Intent(Intent.ACTION_MAIN)), 20000);
        View saved = openTab(offline, "Latest");
        assertTrue(AppHost.runUntil(() -> shows(saved, titles.get(0)), 5000));
    }

    @Test
    public void latestTabShowsItsStalePagesOnceAfterTheRefresh() throws Exception {
        List<String> titles = storyTitles("English");
        RecyclerView first = openTab(homeWithTabs("English"), "Latest").findViewById(R.id.recycleView);
        assertTrue(AppHost.runUntil(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == titles.size(), 10000));

        // Sets every long in the default preferences to 1, so each saved fetch time looks long
        // expired whatever key it is stored under.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        for (Map.Entry<String, ?> saved : prefs.getAll().entrySet()) {
            if (saved.getValue() instanceof Long) prefs.edit().putLong(saved.getKey(), 1L).apply();
        }
        HomeActivity again = (HomeActivity) AppHost.follow(AppHost.launch(Splash.class, new Intent(Intent.ACTION_MAIN)), 20000);
        RecyclerView list = openTab(again, "Latest").findViewById(R.id.recycleView);
        // After the relaunch the list must hold exactly one item per story, so the stale saved
        // pages and the refreshed ones are not both listed.
        AppHost.run(2000);
        assertEquals(titles.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void briefTabPagesBriefStoriesDimsReadOnesAndOpensOne() throws Exception {
        HomeActivity home = homeWithTabs("English");
        // The article screen marks a story read under its story address.
        PrefsHelper.putBoolean(ConfigHelper.getBaseUrl() + "news_details/1001", true, app());
        View brief = openTab(home, "Brief");
        ViewPager2 pager = brief.findViewById(R.id.verticalviewpager);
        // Counts the English stories that have a brief, the number of pages the vertical pager
        // must reach.
        int briefCount = 0;
        for (Map<String, Object> story : records("stories")) {
            if ("English".equals(story.get("lang")) && story.get("brief") != null) {
                briefCount++;
            }
        }
        int expected = briefCount;
        assertTrue(AppHost.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == expected, 10000));

        // ViewPager2's fragment adapter tags each fragment "f" followed by its item id, by default
        // its position, so f0 and f1 are the first two brief pages.
        View read = home.getSupportFragmentManager().findFragmentByTag("f0").getView();
        View unread = home.getSupportFragmentManager().findFragmentByTag("f1").getView();
        // The first page is story 1001, already marked read, and shows its brief; the second is
        // story 1002 and shows its title.
        assertTrue(shows(read, (String) AppHost.record("stories", "1001").get("brief")));
        assertTrue(shows(unread, (String) AppHost.record("stories", "1002").get("title")));
        assertEquals(R.drawable.shape_gray_cricle, numberCircle(read));
        assertEquals(R.drawable.shape_red_cricle, numberCircle(unread));

        // Tapping an unread item must turn its number circle gray at once and open the story, with
        // "brief" as the brief extra.
        unread.findViewById(R.id.ll_breifnews_item).performClick();
        assertEquals(R.drawable.shape_gray_cricle, numberCircle(unread));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleSlideActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("brief", opened.getStringExtra("brief"));
        assertEquals(ConfigHelper.getBaseUrl() + "news_details/1002", opened.getStringExtra("keyNewsDetailUrl"));
    }

    private static int numberCircle(View briefItem) {
        // Returns the resource id that the background of the number text was created from, as
        // Robolectric's drawable shadow records it.
        return shadowOf(briefItem.findViewById(R.id.briefNewsNoText).getBackground()).getCreatedFromResId();
    }

    @Test
    public void budgetTabShowsItsBlocks() throws Exception {
        View budget = openTab(homeWithTabs("English"), "Budget");
        List<String> expected = new ArrayList<>();
        for (Map<String, Object> block : blocks("budget", "English")) {
            // The video slider at the top has no heading.
            if (!"top_video_slider".equals(block.get("key"))) {
                expected.add((String) block.get("name"));
            }
            // FAQ blocks must also show the text of each question.
            if (block.get("faqs") != null) {
                for (Object faq : (List<?>) block.get("faqs")) {
                    expected.add((String) ((Map<?, ?>) faq).get("ques"));
                }
            }
        }
        // The budget page must also show story 1004's title and the title of the first live update
        // of story 1006.
        expected.add((String) AppHost.record("stories", "1004").get("title"));
        expected.add((String) ((Map<?, ?>) ((List<?>) AppHost.record("stories", "1006").get("live_updates")).get(0)).get("title"));
        // Waits on the first expected text only, then checks every text, so a failure names the
        // one that is missing.
        assertTrue(AppHost.runUntil(() -> shows(budget, expected.get(0)), 10000));
        for (String text : expected) {
            assertTrue(text, shows(budget, text));
        }
    }
}
