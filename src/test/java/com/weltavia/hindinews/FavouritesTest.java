/*
 * Saves news items through AppUtils.saveNewsToFavourites, opens My Favourite from the home menu
 * and reads each of its three tabs as text. item builds a CommonNewsModel from the server's
 * news_details answer, save waits until RealmController's favourite list has grown by the number
 * of items, openFavourites goes from the left header icon through the menu row, and tab selects a
 * tab and reads the fragment its pager shows. The tests check that each title appears only in the
 * tab of its kind, in newest-first order, and that a tab with nothing in it shows its empty
 * message.
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.weltavia.hindinews.activity.ActivityFav;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.AppUtils;
import com.zeebusiness.news.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * My Favourite, opened from its menu row, lists the saved stories, photo galleries and
 * videos in three tabs, and says so when a tab has nothing. Items are saved as the bookmark icons
 * save them, from the server's detail answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FavouritesTest extends ServerTest {

    /** A story, gallery or video as the server's detail answer gives it. */
    private static CommonNewsModel item(String id) throws Exception {
        // The answer is a JSON object whose first key holds the item; only that inner object is
        // given to Gson, so the name of the outer key does not matter and any further keys are
        // ignored.
        JSONObject answer = new JSONObject(AppHost.get("news_details/" + id));
        String key = answer.keys().next();
        return new Gson().fromJson(answer.getJSONObject(key).toString(), CommonNewsModel.class);
    }

    /** Saves the items as a bookmark icon does, and waits until they are stored. */
    private static void save(CommonNewsModel... items) {
        // Counting from the size before the call lets the wait work when favourites are already
        // stored; the wait needs the list to grow by exactly items.length within 5 s, so every
        // item must add one row.
        int before = RealmController.getInstance().getFavoriteNewsList().size();
        for (CommonNewsModel item : items) {
            AppUtils.saveNewsToFavourites(item);
        }
        assertTrue(AppHost.runUntil(() -> RealmController.getInstance().getFavoriteNewsList().size() == before + items.length, 5000));
    }

    private static ActivityFav openFavourites(HomeActivity home) throws Exception {
        // The left header icon opens the menu activity, and follow returns it so the My Favourite
        // row can be found there by its text.
        home.findViewById(R.id.leftHeaderIcon).performClick();
        Activity menu = AppHost.follow(home, 5000);
        View row = AppHost.findText(menu.getWindow().getDecorView(), "My Favourite");
        assertNotNull(row);
        row.performClick();
        return (ActivityFav) AppHost.follow(menu, 5000);
    }

    /** Selects the tab and returns the text its page shows. */
    private static String tab(ActivityFav favourites, int index) {
        TabLayout tabs = favourites.findViewById(R.id.tab_layout);
        ViewPager pager = favourites.findViewById(R.id.pager);
        // getTabAt returns null for an index past the tab count, so a wrong index fails here with
        // a NullPointerException.
        tabs.getTabAt(index).select();
        AppHost.run(300);
        // For the current position, instantiateItem hands back the page the pager already holds,
        // so its view is the one on screen; the cast requires the adapter's pages to be fragments.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return AppHost.text(page.getView());
    }


    @Test
    public void myFavouriteListsSavedStoriesPhotosAndVideosInTheirTabs() throws Exception {
        HomeActivity home = home();
        CommonNewsModel story1 = item("1003");
        CommonNewsModel story2 = item("1001");
        CommonNewsModel gallery = item("3001");
        CommonNewsModel video1 = item("2001");
        CommonNewsModel video2 = item("2002");
        // Saved in mixed order with story2 after story1, so the stories tab has to put story2
        // first.
        save(story1, gallery, video1, story2, video2);

        ActivityFav favourites = openFavourites(home);
        TabLayout tabs = favourites.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("STORIES", tabs.getTabAt(0).getText().toString());
        assertEquals("PHOTOS", tabs.getTabAt(1).getText().toString());
        assertEquals("VIDEOS", tabs.getTabAt(2).getText().toString());

        String stories = tab(favourites, 0);
        // Newest saved first.
        assertTrue(stories, stories.indexOf(story2.getTitle()) >= 0
                && stories.indexOf(story2.getTitle()) < stories.indexOf(story1.getTitle()));
        // Galleries and videos must not appear in the stories tab.
        assertFalse(stories.contains(gallery.getTitle()) || stories.contains(video1.getTitle()));

        String photos = tab(favourites, 1);
        assertTrue(photos, photos.contains(gallery.getTitle()));
        assertFalse(photos.contains(story1.getTitle()) || photos.contains(video1.getTitle()));

        String videos = tab(favourites, 2);
        // Both saved videos must be listed in the videos tab, and neither the story nor the
        // gallery.
        assertTrue(videos, videos.contains(video1.getTitle()) && videos.contains(video2.getTitle()));
        assertFalse(videos.contains(story1.getTitle()) || videos.contains(gallery.getTitle()));
    }

    @Test
    public void emptyTabsSayThereIsNothingSaved() throws Exception {
        HomeActivity home = home();
        CommonNewsModel gallery = item("3001");
        // One gallery alone leaves the stories and videos tabs empty, so those two must show their
        // empty messages while the photos tab lists the gallery and no empty message.
        save(gallery);
        ActivityFav favourites = openFavourites(home);
        assertTrue(tab(favourites, 0).contains("NO FAVOURITE NEWS"));
        String photos = tab(favourites, 1);
        assertTrue(photos, photos.contains(gallery.getTitle()) && !photos.contains("NO FAVOURITE PHOTOS"));
        assertTrue(tab(favourites, 2).contains("NO FAVOURITE VIDEOS"));
    }
}
