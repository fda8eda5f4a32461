/*
 * Checks a story's comments screen, the feed unit on the article screen, and the stories view from
 * the bundled stories module. settledHome opens English home and lets it run, and openStory taps a
 * story title and waits for the comments action. find and all walk the view tree depth first,
 * field reads private fields by reflection, and logs collects ShadowLog messages. These let the
 * tests inspect the SDK views, the loaded web page and the logged callbacks. One test edits the
 * server's shared config and restores it in a finally block.
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.Taboola;
import com.cyratra.android.listeners.StoriesListener;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.stories.StoriesView;
import com.cyratra.android.stories.ui.view.StoriesContentView;
import com.weltavia.hindinews.activity.ActivityFaceBookComment;
import com.weltavia.hindinews.utillity.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

/**
 * A story's comments, the article's feed unit, and the stories view of the bundled stories
 * module.
 */
@RunWith(RobolectricTestRunner.class)
public class StoriesCommentsTest extends ServerTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> config() {
        return (Map<String, Object>) NewsServer.data().get("config");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static Activity settledHome() throws Exception {
        Activity home = AppHost.openHome("English");
        // The extra 1500 ms lets the home feed load the titles that openStory taps.
        AppHost.run(1500);
        return home;
    }

    /** Taps the story's title on the home screen and returns the article screen it opens. */
    private static Activity openStory(Activity home, String id) throws Exception {
        // The title comes from the server's story record with that id, so it has to be shown on
        // home.
        clickText(home, (String) AppHost.record("stories", id).get("title"));
        Activity article = AppHost.follow(home, 5000);
        // The wait's result is ignored; clickText fails later if the action never appears.
        AppHost.runUntil(() -> find(article.getWindow().getDecorView(), "View and write comments") != null, 5000);
        return article;
    }

    private static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View v, String text) {
        // Only shown views match, so a hidden view with the same text is skipped, and the first
        // match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static <T extends View> List<T> all(View v, Class<T> type, List<T> found) {
        // The root itself is included, and views are added in depth-first order.
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    private static Object field(Object target, String name) throws Exception {
        // Given a Class, the field is read as a static field. getDeclaredField finds only fields
        // declared on that exact class, not on its superclasses.
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target instanceof Class ? null : target);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void commentsActionOpensTheCommentsOfEachStory() throws Exception {
        Activity home = settledHome();
        // Both stories are opened from the same home, which stays in place under each article.
        for (String id : new String[]{"1002", "1003"}) {
            Activity article = openStory(home, id);
            clickText(article, "View and write comments");
            Activity comments = AppHost.follow(article, 5000);

            assertTrue(comments instanceof ActivityFaceBookComment);
            String storyUrl = comments.getIntent().getStringExtra("KEY_STORY_URL");
            // The comments screen gets the story's web address, ending in "/slug-id.html".
            assertTrue(storyUrl, storyUrl.endsWith("/" + AppHost.record("stories", id).get("slug") + "-" + id + ".html"));
            WebView webView = all(comments.getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0);
            // The page that the web view loads as data must embed that address.
            assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(storyUrl));
        }
    }

    @Test
    public void commentsOfflineShowAMessageAndOpenNothing() throws Exception {
        Activity article = openStory(settledHome(), "1002");
        AppHost.goOffline();

        clickText(article, "View and write comments");
        // 300 ms is enough for the toast to be shown.
        AppHost.run(300);

        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
        // No started activity means the offline check stops the comments screen from opening.
        assertNull(shadowOf(article).getNextStartedActivity());
    }

    @Test
    public void articleFeedUnitUsesTheConfigAndNoConfigAddsNone() throws Exception {
        Map<String, Object> taboola = castMap(config().get("taboola"));
        Activity article = openStory(settledHome(), "1002");
        List<TBLClassicUnit> units = all(article.getWindow().getDecorView(), TBLClassicUnit.class, new ArrayList<>());

        assertEquals(1, units.size());
        // placement and mode are private fields of the unit, so they are read by reflection.
        assertEquals(taboola.get("placement"), field(units.get(0), "placement"));
        assertEquals(taboola.get("mode"), field(units.get(0), "mode"));
        // The config key "publiserId" is read as it is spelled in the server data.
        assertEquals(taboola.get("publiserId"), field(field(Taboola.class, "publisherInfo"), "publisherName"));
        // The unit posts its onAdReceiveFail after the fetch, and the app logs it under this tag.
        AppHost.runUntil(() -> logs("ZeeTabool").contains("onAdReceiveFail"), 3000);
        assertTrue(logs("ZeeTabool").contains("onAdReceiveFail"));

        // The server's config map is edited in place, and the finally block puts the entry back so
        // later tests still see it even if an assertion fails.
        config().remove("taboola");
        try {
            Activity bare = openStory(settledHome(), "1003");
            assertTrue(all(bare.getWindow().getDecorView(), TBLClassicUnit.class, new ArrayList<>()).isEmpty());
        } finally {
            config().put("taboola", taboola);
        }
    }

    @Test
    public void storiesViewShowsTopicsAndReportsRenderClickAndFullScreenExit() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> errors = new ArrayList<>();
        StoriesView stories = new StoriesView(host, new StoriesListener() {
            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        // The stories view is attached to a classic unit built from a page, as its setup requires.
        stories.setupClassicUnit(Taboola.getClassicPage("https://page.example/story", "article")
                .build(host, "Stories", "stories", 1, new TBLClassicListener() {
                }));
        host.setContentView(stories);
        String images = ConfigHelper.getBaseUrl() + "images/";
        ((StoriesContentView) stories.getChildAt(0)).showCategories("{\"topics\":["
                + "{\"id\":\"t1\",\"title\":\"Budget\",\"imageUrl\":\"" + images + "budget.png\"},"
                + "{\"id\":\"t2\",\"title\":\"Cricket\",\"imageUrl\":\"" + images + "cricket.png\"},"
                + "{\"id\":\"t3\",\"title\":\"No image\"}]}");
        // Two round images means both topics with an imageUrl have loaded their pictures.
        AppHost.runUntil(() -> roundImages(stories) == 2, 5000);

        String text = AppHost.screenText(host);
        // The third topic has no image and is left out of the view entirely.
        assertTrue(text, text.contains("Budget\n") && text.contains("Cricket\n") && !text.contains("No image"));
        assertEquals(2, roundImages(stories));
        assertTrue(logs("TBLWebUnit").contains("StoryStep event carouselRendered null"));

        clickText(host, "Cricket");
        // A click logs the tapped topic's id.
        assertTrue(logs("TBLWebUnit").contains("StoryStep event carouselClick {\"id\":\"t2\"}"));
        assertTrue(errors.isEmpty());

        // Going back from full screen reports an error, the first and only one since errors was
        // checked empty.
        stories.onNativeBackClicked();
        assertEquals(List.of("Full screen failed loading"), errors);
    }

    private static int roundImages(View root) {
        int count = 0;
        for (ImageView image : all(root, ImageView.class, new ArrayList<>())) {
            Drawable drawable = image.getDrawable();
            // Only topic images that have finished loading hold a RoundedBitmapDrawable.
            if (drawable instanceof RoundedBitmapDrawable) count++;
        }
        return count;
    }
}
