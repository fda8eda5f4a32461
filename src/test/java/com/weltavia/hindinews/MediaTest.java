/*
 * Drives the app's photo and video listings, photo gallery and zoom screen, video detail and live
 * TV screens under Robolectric. Each screen is reached the way the app reaches it: from the home
 * screen, its menu, or a row tap. The expected titles, captions and URLs are computed from
 * NewsServer.data(), the same records the server answers with, so filters and ordering in helpers
 * such as titles() mirror what the app should show. addData() changes that shared data once before
 * any test runs. The clock is advanced explicitly through the main looper (pass, passUntil,
 * AppHost.runUntil), and lists are read by scrolling them while collecting titles.
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.weltavia.hindinews.activity.ActivityLiveTvVideoNew;
import com.weltavia.hindinews.activity.ActivityVideoDetailNew;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.MenuVideoPhotosNewsList;
import com.weltavia.hindinews.adapter.MenuAdapter;
import com.weltavia.hindinews.fragment.SubSectionVideoFragment;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.activity.WebViewActivity;
import com.weltavia.hindinews.model.CommonNewsModel;
import com.weltavia.hindinews.photodetail.ActivityMultiplePhotoDetail;
import com.weltavia.hindinews.photodetail.ActivitySinglePhotoDetail;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.view.TouchImageView;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.zeebusiness.news.R;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import newsserver.NewsServer;

/**
 * Photo and video listings, photo gallery, photo zoom, video detail and live
 * TV, each started from the home screen the way the app starts it, against the news server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest extends ServerTest {

    /**
     * Runs once for the class, before any test, and changes the server data that every test here
     * reads.
     */
    @BeforeClass
    public static void addData() {
        Map<String, Object> data = NewsServer.data();
        // The listings' ticker scrolls by a runnable that reposts itself with no delay while it
        // has rows, so Robolectric's main looper would never go idle: here the exchanges publish
        // no prices.
        @SuppressWarnings("unchecked")
        Map<String, Object> markets = (Map<String, Object>) data.get("markets");
        // Empty price lists keep the ticker from reposting itself, so idling the looper can
        // finish.
        markets.put("nse", new ArrayList<>());
        markets.put("bse", new ArrayList<>());
        // Photos and one video category of more than one page.
        addOlderCopies("galleries", "3001", 5);
        addOlderCopies("videos", "2002", 5);
    }

    // ------------------------------------------------------------------ listings

    @Test
    public void photoListingShowsEveryGalleryPageByPage() throws Exception {
        MenuVideoPhotosNewsList photos = openMenuSection(home(), "PHOTOS");

        RecyclerView list = waitForList(photos.getWindow().getDecorView());
        List<String> galleries = titles("galleries", "photos-en");
        // Waiting until the adapter holds as many rows as there are English galleries means every
        // page has been fetched.
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == galleries.size(), 10000));
        assertEquals(galleries, rowTitles(list, R.id.newsTitle));
    }

    @Test
    public void videoListingShowsTheCategoryTabsAndTheirVideos() throws Exception {
        MenuVideoPhotosNewsList videos = openMenuSection(home(), "VIDEOS");

        TabLayout tabs = videos.findViewById(R.id.tab_layout);
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // Tabs follow the order of the section records: first the section itself, then its
        // sub-sections.
        assertEquals(sectionTitles("videos-en"), tabNames);
        // The first tab lists the newest videos of the whole category; a sub-category's tab pages
        // through its own.
        RecyclerView all = waitForList(currentPage(videos));
        // Only the first two rows are compared, so this tab's full length is not checked here.
        assertEquals(titles("videos", "videos-en").subList(0, 2), rowTitles(all, R.id.videoText).subList(0, 2));
        tabs.getTabAt(tabNames.indexOf(title("sections", "video-explainers"))).select();
        RecyclerView explainers = waitForList(currentPage(videos));
        List<String> explainerTitles = titles("videos", "video-explainers");
        // The sub-category holds more than a page of videos, so the full count proves that it
        // pages.
        assertTrue(AppHost.runUntil(() -> explainers.getAdapter().getItemCount() == explainerTitles.size(), 10000));
        assertEquals(explainerTitles, rowTitles(explainers, R.id.videoText));
    }

    @Test
    public void homeVideosTabOfTheOlderListingPagesThroughItsVideos() throws Exception {
        HomeActivity home = homeWithTabs("English");
        // The remote switch that gives the home screen's Videos tab the older listing.
        Map<String, Object> flags = new HashMap<>();
        flags.put("new_video_category_page_enabled", false);
        // The default is set before the tab is opened, so the fragment reads false when it is
        // created.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags);
        View page = openTab(home, title("sections", "videos-en"));
        // FragmentManager.findFragment returns the fragment whose view this page is.
        assertTrue(FragmentManager.findFragment(page) instanceof SubSectionVideoFragment);
        RecyclerView list = waitForList(page);
        List<String> videos = titles("videos", "videos-en");
        assertTrue(AppHost.runUntil(() -> list.getAdapter().getItemCount() == videos.size(), 10000));
        assertEquals(videos, rowTitles(list, R.id.videoText));
    }

    @Test
    public void listingOpensOnlyOnlineAndOnlyForPhotosOrVideos() throws Exception {
        HomeActivity home = home();
        CommonNewsModel story = new CommonNewsModel();
        story.setNews_type("news");

        // A story that is neither a photo gallery nor a video starts the listing screen, which
        // finishes itself at once.
        MenuVideoPhotosNewsList other = open(home, () -> home.openSectionListingFromHome(home, "India", story, "Home"));
        assertTrue(other.isFinishing());

        AppHost.goOffline();
        CommonNewsModel gallery = new CommonNewsModel();
        gallery.setNews_type("photogallery");
        home.openSectionListingFromHome(home, "Photos", gallery, "Home");
        // The 100 ms lets the toast post before it is read.
        pass(100);
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
        // Offline, the listing is not started at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ gallery

    @Test
    public void galleryPlaysItsImagesAsATimedSlideshow() throws Exception {
        ActivityMultiplePhotoDetail gallery = openSecondGallery();
        // The gallery ids this relies on come from addData.
        List<String> captions = captions("3001"); // the second gallery is a copy of it

        View page = currentGalleryPage(gallery);
        assertTrue(shows(page, titles("galleries", "photos-en").get(1)));
        assertTrue(shows(page, "1/4") && shows(page, captions.get(0)));
        // At 5 s per image, the slideshow reaches the second image within 6 s of clock.
        assertTrue(passUntil(() -> shows(page, "2/4"), 6000));
        assertTrue(shows(page, captions.get(1)));
        page.findViewById(R.id.skip).performClick();
        assertTrue(shows(page, "3/4"));
        page.findViewById(R.id.reverse).performClick();
        assertTrue(shows(page, "2/4"));

        page.findViewById(R.id.playPauseLayout).performClick();
        assertTrue(shows(page, "Play Slideshow"));
        // While the slideshow is paused, 12 s of clock leave it on the same image.
        pass(12000);
        assertTrue(shows(page, "2/4"));
        page.findViewById(R.id.playPauseLayout).performClick();
        assertTrue(shows(page, "Pause Slideshow"));
        assertTrue(passUntil(() -> shows(page, "3/4"), 6000));

        // After the last image the next gallery of the list follows.
        page.findViewById(R.id.skip).performClick();
        page.findViewById(R.id.skip).performClick();
        assertEquals(1, gallery.pager.getCurrentItem());
    }

    @Test
    public void galleryTogglesTheDescriptionBookmarksAndShares() throws Exception {
        ActivityMultiplePhotoDetail gallery = openSecondGallery();
        View page = currentGalleryPage(gallery);
        CommonNewsModel shown = gallery.newsList.get(0);

        page.findViewById(R.id.showHideLayout).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageNewsContent).getVisibility());
        assertTrue(shows(page, "Hide Description"));
        // The description choice is stored as a preference, not only shown.
        assertTrue(PrefsHelper.getBoolean("SHOW_TEXT_IMG_DESC", gallery));
        page.findViewById(R.id.showHideLayout).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.imageNewsContent).getVisibility());

        // The icons are driven with raw touch events, as a finger would drive them, and the pass
        // lets the result settle.
        tap(page.findViewById(R.id.favIcon));
        pass(100);
        // A favourite is recorded twice: as a preference keyed by the item's id and as a Realm
        // favourite, and tapping again removes both.
        assertTrue(PrefsHelper.getBoolean(shown.getId(), gallery));
        assertTrue(favouriteIds().contains(shown.getId()));
        tap(page.findViewById(R.id.favIcon));
        pass(100);
        assertFalse(PrefsHelper.getBoolean(shown.getId(), gallery));
        assertFalse(favouriteIds().contains(shown.getId()));

        tap(page.findViewById(R.id.shareIcon));
        pass(100);
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must carry both the title and the web address, and the text itself is the
        // assertion's message.
        assertTrue(text, text.contains(shown.getTitle()) && text.contains(shown.getWebsiteurl()));
    }

    @Test
    public void doubleTapOpensTheShownImageFullScreenWithZoom() throws Exception {
        ActivityMultiplePhotoDetail gallery = openSecondGallery();
        View page = currentGalleryPage(gallery);
        // The skip moves to the second image, so the full-screen pager must open on index 1.
        page.findViewById(R.id.skip).performClick();

        doubleTap(page.findViewById(R.id.image));
        ActivitySinglePhotoDetail single = (ActivitySinglePhotoDetail) AppHost.follow(gallery, 5000);
        pass(100);

        ViewPager images = single.findViewById(R.id.pagerZoomableImage);
        assertEquals(1, images.getCurrentItem());
        // The page is found by its caption because a ViewPager's children are not kept in page
        // order.
        View second = pageShowing(images, captions("3001").get(1)); // the second gallery is a copy of it
        TouchImageView image = second.findViewById(R.id.zoomabeImagel);
        // Each double tap toggles the zoom.
        doubleTap(image);
        assertTrue(image.isZoomed());
        doubleTap(image);
        assertFalse(image.isZoomed());
    }

    // ------------------------------------------------------------------ video detail

    @Test
    public void videoDetailPlaysTheTappedVideoAndARelatedOne() throws Exception {
        MenuVideoPhotosNewsList videos = openMenuSection(home(), "VIDEOS");
        RecyclerView list = waitForList(currentPage(videos));

        ActivityVideoDetailNew detail = open(videos,
                () -> row(list, 0).findViewById(R.id.videoTopLayout).performClick());
        // The player must be loaded with the same file URL that the server gives for video 2001.
        assertEquals(videoUrl("2001"), playing(detail.playerManager.getPlayer()));
        assertTrue(shows(detail.findViewById(R.id.newsTitle), title("videos", "2001")));

        // Another app taking the sound for a while pauses the video; getting it back plays on.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(detail.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(detail.playerManager.getPlayer().getPlayWhenReady());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(detail.playerManager.getPlayer().getPlayWhenReady());

        // A press that a scroll cancels keeps the favourite as it was; a tap saves it.
        View favourite = detail.findViewById(R.id.favLayout);
        // The sequence is down, cancel, down, up: after the cancel nothing may be saved, and the
        // following down and up make a tap that saves the favourite under the video's id.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            favourite.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
            if (action == MotionEvent.ACTION_CANCEL) assertFalse(PrefsHelper.getBoolean("2001", detail));
        }
        assertTrue(PrefsHelper.getBoolean("2001", detail));

        RecyclerView related = detail.findViewById(R.id.videoListRecycleView);
        assertTrue(shows(related, title("videos", "2002")));
        row(related, 1).findViewById(R.id.topLayout).performClick();
        // Tapping a related video switches the same screen's player instead of starting a new
        // screen.
        assertEquals(videoUrl("2002"), playing(detail.playerManager.getPlayer()));
        assertTrue(shows(detail.findViewById(R.id.newsTitle), title("videos", "2002")));
    }

    @Test
    public void videoDetailFetchesAVideoByItsUrlAndFallsBackToTheWebPage() throws Exception {
        HomeActivity home = home();
        // This is the web page the screen falls back to when the video cannot be fetched.
        String page = ConfigHelper.getBaseUrl() + "english/video/some-video.html";

        // The screen starts with one empty item and has to fetch the video from the details URL
        // given last but one.
        ActivityVideoDetailNew detail = open(home, () -> home.openVideoDetailWithUrls(home, "deeplink", unknownVideo(), 0, "",
                "refferOrigin", "reffereMedium", 0, ConfigHelper.getBaseUrl() + "video_details/2002", page));
        assertTrue(AppHost.runUntil(() -> detail.playerManager != null && detail.playerManager.getPlayer() != null, 10000));
        assertEquals(videoUrl("2002"), playing(detail.playerManager.getPlayer()));

        ActivityVideoDetailNew missing = open(home, () -> home.openVideoDetailWithUrls(home, "deeplink", unknownVideo(), 0, "",
                "refferOrigin", "reffereMedium", 0, ConfigHelper.getBaseUrl() + "video_details/2999", page));
        Activity web = AppHost.follow(missing, 10000);
        assertTrue(web instanceof WebViewActivity);
        // The fallback opens the web page with "?fromapp=yes" appended, and the video screen
        // finishes.
        assertEquals(page + "?fromapp=yes", web.getIntent().getStringExtra("extra_url"));
        assertTrue(missing.isFinishing());
    }

    /** The list a link to a video starts the video screen with: one item not known yet. */
    private static ArrayList<CommonNewsModel> unknownVideo() {
        ArrayList<CommonNewsModel> list = new ArrayList<>();
        list.add(new CommonNewsModel());
        return list;
    }

    // ------------------------------------------------------------------ live TV

    @Test
    public void liveTvPlaysTheChannelListsMoreVideosAndTogglesAudioOnly() throws Exception {
        HomeActivity home = home();
        View liveTv = home.findViewById(R.id.liveTvText);
        assertEquals(View.VISIBLE, liveTv.getVisibility());
        ActivityLiveTvVideoNew live = open(home, liveTv::performClick);

        ExoPlayer player = (ExoPlayer) ((PlayerView) live.findViewById(R.id.vid_player_view)).getPlayer();
        // The player plays the English channel's stream, read from the string resource.
        assertEquals(live.getString(R.string.vid_channel_id_english), playing(player));
        ViewPager more = live.findViewById(R.id.videoScrollpager);
        assertTrue(AppHost.runUntil(() -> more.getAdapter() != null, 10000));
        assertTrue(shows(live.findViewById(R.id.videoPagerLayout), "MORE VIDEOS"));
        // MORE VIDEOS holds every English video of all sections, which is why titles() is given a
        // null section.
        assertEquals(titles("videos", null).size(), more.getAdapter().getCount());
        assertTrue(shows(more, titles("videos", null).get(0)));

        live.findViewById(R.id.liveAudioLL).performClick();
        // Audio-only mode disables video tracks in the player and swaps the audio button for the
        // video button; the video button undoes both.
        assertTrue(player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_VIDEO));
        assertEquals(View.GONE, live.findViewById(R.id.liveAudioLL).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.liveVideoLL).getVisibility());
        live.findViewById(R.id.liveVideoLL).performClick();
        assertFalse(player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_VIDEO));
        assertEquals(View.VISIBLE, live.findViewById(R.id.liveAudioLL).getVisibility());
    }

    @Test
    public void liveTvAndGalleryPagesSayWhenOffline() throws Exception {
        HomeActivity home = home();
        // The listing is opened while online so its rows exist before going offline.
        MenuVideoPhotosNewsList photos = openMenuSection(home, "PHOTOS");
        RecyclerView list = waitForList(photos.getWindow().getDecorView());
        AppHost.goOffline();

        home.openLiveTv(false, "Home", "Live Tv Icon", null);
        pass(100);
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The reset ensures the toast read below comes from the gallery, not from the live TV
        // attempt.
        ShadowToast.reset();
        // Offline, the gallery screen still opens and then shows the toast.
        Activity gallery = open(photos, () -> row(list, 0).findViewById(R.id.photoTopLayout).performClick());
        assertTrue(gallery instanceof ActivityMultiplePhotoDetail);
        pass(100);
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, Runnable action) throws Exception {
        action.run();
        Activity next = AppHost.follow(from, 10000);
        assertNotNull(next);
        return (T) next;
    }

    /** The menu's row of that section (the menu names its rows in capitals), tapped. */
    private static MenuVideoPhotosNewsList openMenuSection(HomeActivity home, String row) throws Exception {
        home.findViewById(R.id.leftHeaderIcon).performClick();
        Activity menu = AppHost.follow(home, 5000);
        RecyclerView list = menu.findViewById(R.id.menuList);
        List<MenuAndSettingModel> rows = ((MenuAdapter) list.getAdapter()).items;
        int at = 0;
        // The row's index is found in the adapter's items, ignoring case; a name that is missing
        // runs past the list and throws.
        while (!row.equalsIgnoreCase(rows.get(at).getRowName())) {
            at++;
        }
        list.scrollToPosition(at);
        // Scrolling binds the row only on a later layout, so the tap waits until its text is
        // shown.
        assertTrue(AppHost.runUntil(() -> AppHost.findText(menu.getWindow().getDecorView(), row) != null, 5000));
        return open(menu, () -> AppHost.tap(menu.getWindow().getDecorView(), row));
    }

    /**
     * A tap on the second row of the photo listing. Animation frames then wait for the clock, so
     * that the slideshow's 5 s per image is 5 s of the main looper's clock.
     */
    private static ActivityMultiplePhotoDetail openSecondGallery() throws Exception {
        // The pause stays on for the rest of the test.
        ShadowChoreographer.setPaused(true);
        MenuVideoPhotosNewsList photos = openMenuSection(home(), "PHOTOS");
        RecyclerView list = waitForList(photos.getWindow().getDecorView());
        ActivityMultiplePhotoDetail gallery = open(photos,
                () -> row(list, 1).findViewById(R.id.photoTopLayout).performClick());
        // The gallery is ready once its first page shows image 1 of 4.
        assertTrue(AppHost.runUntil(() -> shows(currentGalleryPage(gallery), "1/4"), 10000));
        return gallery;
    }

    /** Lets the clock run on the main looper. */
    private static void pass(long millis) {
        // idleFor moves the main looper's clock forward and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock run, 100 ms at a time, until the condition holds or the time is up. */
    private static boolean passUntil(BooleanSupplier condition, long millis) {
        // The condition is checked before each 100 ms step, so 6000 ms allows at most 60 steps,
        // and it is checked once more after the last step.
        for (long passed = 0; passed < millis && !condition.getAsBoolean(); passed += 100) {
            pass(100);
        }
        return condition.getAsBoolean();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The up follows the down by 50 ms at the same point, which reads as a tap rather than a
        // drag or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The second tap starts 100 ms after the first, inside the platform's double-tap timeout.
        view.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 150, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The first shown list with rows under the view, once it shows them. */
    private static RecyclerView waitForList(View root) {
        // A one-slot array lets the lambda store the list it found, since a lambda cannot assign a
        // local variable.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppHost.runUntil(() -> (list[0] = findList(root)) != null, 10000));
        return list[0];
    }

    private static RecyclerView findList(View view) {
        // Hidden subtrees are skipped, and the search is depth-first, so the first visible
        // RecyclerView with at least one child wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The row at that position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The 100 ms lets the list lay out after the scroll; without it the view holder can be
        // null and the next line throws.
        pass(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles of the rows, read while scrolling the list from top to bottom. */
    private static List<String> rowTitles(RecyclerView list, int titleId) {
        // A linked set drops rows read twice across overlapping scrolls and keeps the order they
        // were first seen in, so the same title used by two rows would be counted once.
        LinkedHashSet<String> titles = new LinkedHashSet<>();
        boolean more;
        do {
            // More is read before scrolling, so the pass that finds the list at its bottom still
            // reads its last rows.
            more = list.canScrollVertically(1);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(titleId);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
            // Scrolling by half a screen keeps an overlap, so no row is skipped, and the pass
            // gives a next page time to load.
            list.scrollBy(0, list.getHeight() / 2);
            pass(100);
        } while (more);
        return new ArrayList<>(titles);
    }

    /** The view of the resumed fragment of the video listing's tab pager. */
    private static View currentPage(FragmentActivity activity) {
        // The 500 ms lets the pager settle on the selected tab before its fragments are searched.
        pass(500);
        for (Fragment listing : activity.getSupportFragmentManager().getFragments()) {
            // Tab pages are child fragments of the listing fragment, so the search goes one level
            // down.
            for (Fragment tab : listing.getChildFragmentManager().getFragments()) {
                if (tab.isResumed() && tab.getView() != null) {
                    return tab.getView();
                }
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static View currentGalleryPage(ActivityMultiplePhotoDetail gallery) {
        // Gallery pages sit directly in the activity's fragment manager, and the resumed one is
        // the page shown.
        for (Fragment page : gallery.getSupportFragmentManager().getFragments()) {
            if (page.isResumed() && page.getView() != null) {
                return page.getView();
            }
        }
        throw new AssertionError("no gallery page shown");
    }

    /** The pager's page that shows the text. */
    private static View pageShowing(ViewGroup pager, String text) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (shows(pager.getChildAt(i), text)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Only an exact match of the whole text counts, and children of a hidden view are never
        // checked.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String playing(Player player) {
        // The result is the URI of the player's current item, compared with the server's URL.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static List<String> favouriteIds() {
        return RealmController.getInstance().getFavoriteNewsList().stream()
                .map(CommonNewsModel::getId).collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ the server's data

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> records(String kind) {
        // The double cast lets the raw list of the data map be read as a list of records.
        return (List<Map<String, Object>>) (List<?>) NewsServer.data().get(kind);
    }

    private static String title(String kind, String id) {
        return (String) AppHost.record(kind, id).get("title");
    }

    /**
     * The titles of the English items of a section and its sub-sections (of all sections when
     * null), newest first.
     */
    private static List<String> titles(String kind, String section) {
        // The section filter matches the record's own section or its direct parent only. Newest
        // first relies on the created strings comparing in time order as text.
        return records(kind).stream()
                .filter(r -> "English".equals(r.get("lang")))
                .filter(r -> section == null || section.equals(r.get("section"))
                        || section.equals(sectionParent((String) r.get("section"))))
                .sorted(Comparator.comparing((Map<String, Object> r) -> (String) r.get("created")).reversed())
                .map(r -> (String) r.get("title"))
                .collect(Collectors.toList());
    }

    /** The title of a section and those of its sub-sections. */
    private static List<String> sectionTitles(String id) {
        // The section's own title and its sub-sections' titles stay in data order, unsorted.
        return records("sections").stream()
                .filter(r -> id.equals(r.get("id")) || id.equals(r.get("parent")))
                .map(r -> (String) r.get("title"))
                .collect(Collectors.toList());
    }

    private static String sectionParent(String id) {
        return (String) AppHost.record("sections", id).get("parent");
    }

    @SuppressWarnings("unchecked")
    private static List<String> captions(String galleryId) {
        return ((List<Map<String, Object>>) AppHost.record("galleries", galleryId).get("images")).stream()
                .map(image -> (String) image.get("caption")).collect(Collectors.toList());
    }

    /** The server's address of a video's file, from its answer for the video. */
    private static String videoUrl(String id) throws Exception {
        // The expected URL is fetched from the server itself, from videoDetail.videourl in its
        // answer.
        return new JSONObject(AppHost.get("video_details/" + id)).getJSONObject("videoDetail").getString("videourl");
    }

    /** Adds copies of an item, older than it, with their own ids, titles and days. */
    private static void addOlderCopies(String kind, String id, int count) {
        Map<String, Object> original = AppHost.record(kind, id);
        for (int i = 1; i <= count; i++) {
            // Each copy is a shallow copy, so nested values such as a gallery's images list are
            // shared with the original.
            Map<String, Object> copy = new LinkedHashMap<>(original);
            // Ids step by 10 per copy, so for id 2002 and i = 3 the copy gets 2032.
            copy.put("id", String.valueOf(Integer.parseInt(id) + 10 * i));
            copy.put("title", original.get("title") + " (" + i + ")");
            // The day is a single digit, so count must stay below 10, and a copy with a higher i
            // sorts as newer than one with a lower i.
            copy.put("created", "2024-05-0" + i + " 12:00:00");
            records(kind).add(copy);
        }
    }
}
