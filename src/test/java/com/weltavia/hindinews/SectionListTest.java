/*
 * Checks that the section list screen shows the stories the news server's data predicts, whichever
 * way it is opened: a menu row, a sub-section tab, the home "View more", a story's tag, or a
 * direct call with empty arguments. Each test reaches a screen that starts the list, followList
 * takes the started intent and launches the list with it, and storyTitles works out the expected
 * titles from NewsServer.data(). Screen text is polled with AppHost.runFair because stories arrive
 * after the screen is up.
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weltavia.hindinews.activity.ActivitySectionSubSectionList;
import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.MenuAndSetting;
import com.zeebusiness.news.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

/**
 * A section's stories from a menu row (with paging), its sub-sections as tabs, a home "view
 * more", a story's tag, and an empty section URL. A tall screen lays every row out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SectionListTest extends ServerTest {

    /**
     * The strip's scroll step outlives its screen, and so would a market answer still on its way:
     * the app's requests are cancelled and the looper's queue is dropped.
     */
    @After
    public void dropTheTickerScroll() {
        AppHost.dropPendingWork();
    }

    /** Opens the section list that the activity started; its strip starts once it is up. */
    static ActivitySectionSubSectionList followList(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the one-slot array keeps it
        // for the lines below; a lambda cannot assign a local variable. The app gets up to 5000 ms
        // to start something.
        assertTrue(AppHost.runFair(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000));
        assertEquals(ActivitySectionSubSectionList.class.getName(), next[0].getComponent().getClassName());
        // Launching with the caller's own intent hands the list every extra that the caller put in
        // it.
        return AppHost.launch(ActivitySectionSubSectionList.class, next[0]);
    }

    /**
     * Titles of the stories of a section (and its sub-sections), of a tag, or (both null) of the
     * English channel, newest first, from the server's data.
     */
    @SuppressWarnings("unchecked")
    static List<String> storyTitles(String sectionOrNull, String tagOrNull) {
        List<String> parents = new ArrayList<>();
        for (Object o : (List<Object>) NewsServer.data().get("sections")) {
            Map<String, Object> section = (Map<String, Object>) o;
            // A null section never matches, because equals(null) is false. A given id matches that
            // section and its direct children only, one level deep: for "india" with a "delhi"
            // section whose parent is "india", parents becomes [india, delhi].
            if (section.get("id").equals(sectionOrNull) || sectionOrNull != null && sectionOrNull.equals(section.get("parent"))) {
                parents.add((String) section.get("id"));
            }
        }
        List<Map<String, Object>> stories = new ArrayList<>();
        for (Object o : (List<Object>) NewsServer.data().get("stories")) {
            Map<String, Object> story = (Map<String, Object>) o;
            // && binds tighter than ||, so the English-channel rule applies only when both
            // arguments are null.
            if (sectionOrNull == null && tagOrNull == null && "English".equals(story.get("lang"))
                    || parents.contains(story.get("section"))
                    || tagOrNull != null && ((List<Object>) story.get("tags")).contains(tagOrNull)) {
                stories.add(story);
            }
        }
        // The created values are compared as text, in reverse order, so the newest comes first
        // wherever those strings sort in time order.
        stories.sort((a, b) -> ((String) b.get("created")).compareTo((String) a.get("created")));
        List<String> titles = new ArrayList<>();
        stories.forEach(story -> titles.add((String) story.get("title")));
        return titles;
    }

    private static MenuAndSetting menu(HomeActivity home) throws Exception {
        home.findViewById(R.id.leftHeaderIcon).performClick();
        // The cast fails if the header icon opens any screen other than the menu.
        return (MenuAndSetting) AppHost.follow(home, 5000);
    }

    /** The text of the page the pager shows. */
    static String currentPageText(ViewPager pager) {
        // Asking the adapter for the current position's item gives the fragment the pager shows,
        // and that fragment's view carries the page text.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return AppHost.text(page.getView());
    }


    @Test
    public void menuRowListsTheSectionsStoriesPageByPage() throws Exception {
        HomeActivity home = home();
        MenuAndSetting menu = menu(home);
        AppHost.tap(menu.getWindow().getDecorView(), "LATEST");
        ActivitySectionSubSectionList list = followList(menu);
        List<String> titles = storyTitles(null, null);
        // More than five titles means the list has to load past the server's first page of five
        // before the check below can pass.
        assertTrue(titles.size() > 5);
        // AppHost.screenText is read again on each poll, so titles that later pages add are
        // counted.
        assertTrue(AppHost.runFair(() -> titles.stream().allMatch(AppHost.screenText(list)::contains), 10000));
        // The section's name heads the list as its first line.
        assertTrue(AppHost.screenText(list).startsWith("LATEST\n"));
    }

    @Test
    public void subSectionsBecomeTabs() throws Exception {
        MenuAndSetting menu = menu(home());
        AppHost.tap(menu.getWindow().getDecorView(), "INDIA");
        ActivitySectionSubSectionList list = followList(menu);
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        ViewPager pager = list.findViewById(R.id.pager);
        // The parent section comes first as its own tab, followed by its one child.
        assertEquals(2, tabs.getTabCount());
        assertEquals("India", tabs.getTabAt(0).getText().toString());
        assertEquals("Delhi", tabs.getTabAt(1).getText().toString());
        List<String> india = storyTitles("india", null);
        List<String> delhi = storyTitles("delhi", null);
        // Delhi's stories also count as India's, so India must have strictly more for the check at
        // 130 to mean anything.
        assertTrue(india.size() > delhi.size());
        // currentPageText runs once for each poll, so the page text stays current as it loads.
        assertTrue(AppHost.runFair(() -> india.stream().allMatch(currentPageText(pager)::contains), 10000));

        tabs.getTabAt(1).select();
        assertTrue(AppHost.runFair(() -> delhi.stream().allMatch(currentPageText(pager)::contains), 10000));
        // What remains after the removal are the stories that belong only to India.
        india.removeAll(delhi);
        // This runs straight after the Delhi titles appear, so the Delhi page must never have
        // shown India-only stories.
        assertTrue(india.stream().noneMatch(currentPageText(pager)::contains));
    }

    @Test
    public void homeViewMoreListsTheSectionsFirstPage() throws Exception {
        HomeActivity home = home();
        // The wait's result is ignored; the tap below fails on its own if the link never appears.
        AppHost.runUntil(() -> AppHost.findText(home.getWindow().getDecorView(), "View more") != null, 10000);
        AppHost.tap(home.getWindow().getDecorView(), "View more");
        ActivitySectionSubSectionList list = followList(home);
        List<String> business = storyTitles("business", null);
        // Waiting for the newest business title shows that the first page has arrived.
        assertTrue(AppHost.runFair(() -> AppHost.screenText(list).contains(business.get(0)), 10000));
        String screen = AppHost.screenText(list);
        assertTrue(screen.startsWith("BUSINESS\n"));
        // The server's first page of five holds them all.
        assertTrue(business.size() < 5);
        // Counting the matches checks that every business title appears, not just the first.
        assertEquals(business.size(), business.stream().filter(screen::contains).count());
    }

    @Test
    public void storyTagListsTheTaggedStories() throws Exception {
        HomeActivity home = home();
        // This title must exist in the server's data and be shown on home for the wait below to
        // succeed.
        String title = "Budget 2024: what changes for salaried taxpayers";
        AppHost.runUntil(() -> AppHost.findText(home.getWindow().getDecorView(), title) != null, 10000);
        AppHost.tap(home.getWindow().getDecorView(), title);
        Activity story = AppHost.follow(home, 5000);
        assertTrue(story instanceof ArticleSlideActivity);
        assertTrue(AppHost.runUntil(() -> AppHost.findText(story.getWindow().getDecorView(), "#Budget") != null, 10000));
        AppHost.tap(story.getWindow().getDecorView(), "#Budget");
        ActivitySectionSubSectionList list = followList(story);
        // The tag id is lower case, while the screen shows "#Budget" and the header "BUDGET".
        List<String> tagged = storyTitles(null, "budget");
        // More than one story makes sure the list shows the tag's stories, not just the story that
        // was opened.
        assertTrue(tagged.size() > 1);
        assertTrue(AppHost.runFair(() -> tagged.stream().allMatch(AppHost.screenText(list)::contains), 10000));
        assertTrue(AppHost.screenText(list).startsWith("BUDGET\n"));
    }

    @Test
    public void emptySectionUrlSaysItCannotFindTheStoryUrl() throws Exception {
        HomeActivity home = home();
        // Every argument after the title is empty or null.
        home.openSectionSubSectionList(home, "Business", "", "", null, null, "");
        ActivitySectionSubSectionList list = followList(home);
        // A condition that is never true just lets the app run for 1000 ms, which gives the toast
        // time to appear.
        AppHost.runFair(() -> false, 1000);
        assertEquals("can't find story url", ShadowToast.getTextOfLatestToast());
        // None of the section's stories may load from the empty arguments.
        assertTrue(storyTitles("business", null).stream().noneMatch(AppHost.screenText(list)::contains));
    }
}
