/*
 * Runs the app against the local news server and checks story reading through the user's own path.
 * businessStories builds the expected list from the server data, openBusinessStory taps a title on
 * the home screen returned by home() and follows the started activity, and currentPage and shown
 * find the fragment the pager holds and wait until it has loaded. Each test then compares screen
 * text, stored prefs, Realm favourites, toasts or started intents with the server's records. Every
 * wait is bounded in wall time and fails its assertion when the time runs out.
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.activity.ActivitySingleArticleDetail;
import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.MenuAndSetting;
import com.weltavia.hindinews.activity.WebViewActivity;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.fragment.ArticleSlideFragment;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.zeebusiness.news.R;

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
 * Reading a story (detail, swiping, text size, body links, a missing story), zooming its image,
 * its bookmark (and a related story's) and sharing it and the app. Stories open from the
 * Business block of the home feed, as a reader taps them; a tall screen lays every row out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ArticleTest extends ServerTest {

    /** The Business stories of the data, newest first, as the home block and the server list them. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> businessStories() {
        List<Map<String, Object>> stories = new ArrayList<>();
        // Each record is a map parsed from the server data, and only those whose section is
        // exactly "business" are kept.
        for (Object o : (List<Object>) NewsServer.data().get("stories")) {
            if ("business".equals(((Map<String, Object>) o).get("section"))) {
                stories.add((Map<String, Object>) o);
            }
        }
        // Compares the created strings as text, b against a, so a record whose created text
        // compares greater comes first.
        stories.sort((a, b) -> ((String) b.get("created")).compareTo((String) a.get("created")));
        return stories;
    }

    /** Opens a story from the home feed's Business block. */
    private static ArticleSlideActivity openBusinessStory(HomeActivity home, String title) throws Exception {
        View root = home.getWindow().getDecorView();
        // The feed fills in after its requests are answered, so the heading must appear before the
        // search.
        assertTrue(AppHost.runUntil(() -> AppHost.findText(root, "Business") != null, 10000));
        View block = AppHost.findText(root, "Business");
        // Climbs from the heading to the nearest ancestor that also holds the title, so the tap
        // cannot land on the same title in another block.
        while (AppHost.findText(block, title) == null) {
            block = (View) block.getParent();
        }
        AppHost.tap(block, title);
        // follow waits for the intent the tap starts and launches its activity; if another
        // activity was started, the cast throws.
        return (ArticleSlideActivity) AppHost.follow(home, 5000);
    }

    /** The story page the pager shows. */
    private static ArticleSlideFragment currentPage(ArticleSlideActivity article) {
        ViewPager pager = article.findViewById(R.id.articleSlidePager);
        // The pager holds fragments, so the page is asked of its adapter at the current position.
        return (ArticleSlideFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** Waits until the page shown holds the story, and returns that page. */
    private static ArticleSlideFragment shown(ArticleSlideActivity article, Map<String, Object> story) {
        // The story title is the failure message, so a page that never loads names its story.
        assertTrue((String) story.get("title"), AppHost.runUntil(() -> {
            TextView title = currentPage(article).getView().findViewById(R.id.articleTitle);
            // The title view is checked for null so the wait keeps polling while the page is still
            // being built.
            return title != null && title.getText().toString().equals(story.get("title"));
        }, 10000));
        return currentPage(article);
    }

    @Test
    public void storyShowsItsDetailAndSwipingShowsTheNextStories() throws Exception {
        List<Map<String, Object>> business = businessStories();
        Map<String, Object> first = business.get(0);
        ArticleSlideActivity article = openBusinessStory(home(), (String) first.get("title"));
        String page = AppHost.text(shown(article, first).getView());
        // Each field value must appear as text on the page; a key missing from the record gives
        // null, and contains then throws.
        for (String key : new String[]{"title", "highlights", "author", "created", "caption"}) {
            assertTrue(key, page.contains((String) first.get(key)));
        }
        assertTrue(page.contains("#Markets"));
        // Related stories: the story's section as the server lists it.
        assertTrue(page.contains("Related Stories\n1\n" + first.get("title") + "\n"));
        // text joins each shown TextView with a newline, so a row's number and title come out on
        // adjacent lines; row 2 is the second-newest story.
        assertTrue(page.contains("2\n" + business.get(1).get("title") + "\n"));

        ViewPager pager = article.findViewById(R.id.articleSlidePager);
        // One pager page for each Business story, in the same newest-first order.
        assertEquals(business.size(), pager.getAdapter().getCount());
        for (int i = 1; i < business.size(); i++) {
            // Moves one page at a time, and each page must load its own story before the next
            // move.
            pager.setCurrentItem(i);
            shown(article, business.get(i));
        }
    }

    @Test
    public void textSizeIconCyclesLargeSmallMedium() throws Exception {
        Map<String, Object> story = businessStories().get(0);
        ArticleSlideActivity article = openBusinessStory(home(), (String) story.get("title"));
        shown(article, story);
        // Nothing stored (0) reads as medium.
        TextView shownTitle = currentPage(article).getView().findViewById(R.id.articleTitle);
        // Size is in pixels: 32sp times scaledDensity, compared within 0.01.
        assertEquals(32 * article.getResources().getDisplayMetrics().scaledDensity, shownTitle.getTextSize(), 0.01f);
        WeltaViaApplication app = WeltaViaApplication.getInstance();
        // From medium, taps step to large, small and back to medium; each tap stores that app
        // constant under "textSize" and shows its toast.
        int[] sizes = {app.newsDetailTextLarge, app.newsDetailTextSmall, app.newsDetailTextMedium};
        String[] toasts = {"Updated text size to Large", "Updated text size to small", "Updated text size to medium"};
        float[] titleSp = {36, 28, 32};
        for (int i = 0; i < 3; i++) {
            currentPage(article).getView().findViewById(R.id.fontSize).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(sizes[i], PrefsHelper.getInt("textSize", article));
            float sp = titleSp[i];
            // The new size reaches the title later, so the test polls for an exact match of sp
            // times scaledDensity.
            assertTrue(toasts[i], AppHost.runUntil(() -> {
                TextView title = currentPage(article).getView().findViewById(R.id.articleTitle);
                return title != null && title.getTextSize() == sp * article.getResources().getDisplayMetrics().scaledDensity;
            }, 10000));
        }
    }

    @Test
    public void bodyLinkToAStoryOpensItInTheAppAndOtherLinksInTheWebView() throws Exception {
        Map<String, Object> story = businessStories().get(0);
        ArticleSlideActivity article = openBusinessStory(home(), (String) story.get("title"));
        WebView body = shown(article, story).getView().findViewById(R.id.webView);
        String base = ConfigHelper.getBaseUrl();

        // A link under the base URL whose page name ends in -1005 must open in the app with a
        // detail URL ending in /news_details/1005.
        String storyLink = base + "english/sports/india-win-the-series-opener-by-six-wickets-1005.html";
        // Calls the body's WebViewClient directly, as the WebView would when a link is tapped.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, storyLink);
        Intent[] next = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (next[0] = shadowOf(article).getNextStartedActivity()) != null, 5000));
        assertEquals(ArticleSlideActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("keyNewsDetailUrl").endsWith("/news_details/1005"));

        // A link outside the base URL opens WebViewActivity and carries the URL unchanged in
        // extra_url.
        String otherLink = "https://www.example.org/about";
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, otherLink);
        assertTrue(AppHost.runUntil(() -> (next[0] = shadowOf(article).getNextStartedActivity()) != null, 5000));
        assertEquals(WebViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(otherLink, next[0].getStringExtra("extra_url"));
    }

    @Test
    public void missingStoryShowsTheErrorLayoutWithoutSharing() throws Exception {
        HomeActivity home = home();
        // Opens id 9999 through the same call the feed uses; the page loads it from the server and
        // must show the error layout.
        home.openArticleSlide(home, "9999", "", "SectionNews", "Business", null, "Home", "", 0, new ArrayList<>());
        ArticleSlideActivity article = (ArticleSlideActivity) AppHost.follow(home, 5000);
        assertTrue(AppHost.runUntil(() -> currentPage(article).getView().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE, 10000));
        // With no story loaded, the share icon stays hidden.
        assertEquals(View.GONE, currentPage(article).getView().findViewById(R.id.rightHeaderIcon).getVisibility());
    }

    @Test
    public void tappingTheStoryImageOpensItFullScreen() throws Exception {
        Map<String, Object> story = businessStories().get(0);
        ArticleSlideActivity article = openBusinessStory(home(), (String) story.get("title"));
        View image = shown(article, story).getView().findViewById(R.id.articleImage);
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point 50 ms apart make a tap; sending the events, not
        // performClick, takes them through the image's touch handling.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity zoom = AppHost.follow(article, 5000);
        assertTrue(zoom instanceof ActivitySingleArticleDetail);

        TextView caption = zoom.findViewById(R.id.imageContent);
        assertEquals(story.get("title"), caption.getText().toString());
        View zoomImage = zoom.findViewById(R.id.zoomabeImagel);
        long later = SystemClock.uptimeMillis();
        // Each lone up on the zoomed image toggles the caption: the first hides it, the second
        // shows it again.
        zoomImage.dispatchTouchEvent(MotionEvent.obtain(later, later, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, caption.getVisibility());
        zoomImage.dispatchTouchEvent(MotionEvent.obtain(later, later, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, caption.getVisibility());
    }

    @Test
    public void bookmarkIconSavesTheStoryAndASecondTapRemovesIt() throws Exception {
        Map<String, Object> story = businessStories().get(0);
        String id = (String) story.get("id");
        ArticleSlideActivity article = openBusinessStory(home(), (String) story.get("title"));
        ImageView save = shown(article, story).getView().findViewById(R.id.save);
        // getCreatedFromResId tells which drawable resource the icon was built from, so the
        // outline and filled bookmark can be told apart.
        assertEquals(R.drawable.bookmark_svg, shadowOf(save.getDrawable()).getCreatedFromResId());

        save.performClick();
        assertEquals("Added to My Favourites", ShadowToast.getTextOfLatestToast());
        // A bookmark is kept twice: as a boolean pref keyed by story id and as a Realm favourite
        // row.
        assertTrue(PrefsHelper.getBoolean(id, article));
        assertEquals(R.drawable.bookmark_fill_svg, shadowOf(save.getDrawable()).getCreatedFromResId());
        // The Realm row may be written after the click returns, so its appearance is awaited.
        assertTrue(AppHost.runUntil(() -> !RealmController.getInstance().getFavoriteNewsList().isEmpty(), 5000));
        List<CommonNewsModel> saved = RealmController.getInstance().getFavoriteNewsList();
        assertEquals(1, saved.size());
        assertEquals(id, saved.get(0).getId());
        assertEquals(story.get("title"), saved.get(0).getTitle());
        // A bookmarked story is stored with news type "news".
        assertEquals("news", saved.get(0).getNews_type());

        save.performClick();
        assertEquals("Removed from My Favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean(id, article));
        assertEquals(R.drawable.bookmark_svg, shadowOf(save.getDrawable()).getCreatedFromResId());
        // Removal is checked at once, with no wait.
        assertTrue(RealmController.getInstance().getFavoriteNewsList().isEmpty());

        // The same from a row of the related stories list: its second row is the next story.
        Map<String, Object> next = businessStories().get(1);
        assertTrue(AppHost.runUntil(() -> currentPage(article).getView().findViewById(R.id.relatedstories_rv) != null, 5000));
        RecyclerView related = currentPage(article).getView().findViewById(R.id.relatedstories_rv);
        // Child 1 is the related list's second row; the tall screen set on the class makes sure it
        // is laid out.
        related.getChildAt(1).findViewById(R.id.save).performClick();
        assertEquals("Added to My Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.runUntil(() -> !RealmController.getInstance().getFavoriteNewsList().isEmpty(), 5000));
        assertEquals(next.get("title"), RealmController.getInstance().getFavoriteNewsList().get(0).getTitle());
        related.getChildAt(1).findViewById(R.id.save).performClick();
        assertEquals("Removed from My Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(RealmController.getInstance().getFavoriteNewsList().isEmpty());
    }

    @Test
    public void sharingAStoryOrTheAppSendsItsLink() throws Exception {
        Map<String, Object> story = businessStories().get(0);
        HomeActivity home = home();
        ArticleSlideActivity article = openBusinessStory(home, (String) story.get("title"));
        shown(article, story).getView().findViewById(R.id.rightHeaderIcon).performClick();
        Intent[] sent = new Intent[1];
        assertTrue(AppHost.runUntil(() -> (sent[0] = shadowOf(article).getNextStartedActivity()) != null, 5000));
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        assertEquals(story.get("title"), sent[0].getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared link is the base URL, english/business/, then the story's slug, a hyphen, its
        // id and .html.
        String storyPage = ConfigHelper.getBaseUrl() + "english/business/" + story.get("slug") + "-" + story.get("id") + ".html";
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT).contains(storyPage));

        // The left header icon opens the menu screen, which holds the app share entry.
        home.findViewById(R.id.leftHeaderIcon).performClick();
        MenuAndSetting menu = (MenuAndSetting) AppHost.follow(home, 5000);
        AppHost.tap(menu.getWindow().getDecorView(), "SHARE THIS APP");
        assertTrue(AppHost.runUntil(() -> (sent[0] = shadowOf(menu).getNextStartedActivity()) != null, 5000));
        assertEquals(Intent.ACTION_SEND, sent[0].getAction());
        // The app share text must contain the play_store_deeplink string resource.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT), sent[0].getStringExtra(Intent.EXTRA_TEXT)
                .contains(menu.getString(R.string.play_store_deeplink)));
    }
}
