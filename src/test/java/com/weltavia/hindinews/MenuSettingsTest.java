/*
 * Drives the app's menu and settings screens under Robolectric against the test news server, and
 * checks what they show and save against the server's data and the stored preferences.
 * homeWithMenu opens home and waits for the menu load to finish. menu taps the header icon, and
 * follow launches each started intent as a new controller, then destroys any screens that have
 * finished. row scrolls the menu list to a named row, and open clicks that row. The static screens
 * list is shared by launch and follow and is emptied before each test. The tests then click rows,
 * switches and checkboxes, and compare intents, preference keys (prefixed with the language),
 * drawables and tab names with orders derived from serverSections.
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
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.weltavia.hindinews.activity.ActivityAppInformation;
import com.weltavia.hindinews.activity.ActivitySectionSubSectionList;
import com.weltavia.hindinews.activity.Feedback;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.MenuAndSetting;
import com.weltavia.hindinews.activity.MenuVideoPhotosNewsList;
import com.weltavia.hindinews.activity.ReadOffline;
import com.weltavia.hindinews.activity.Splash;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.adapter.MenuAdapter;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.menuselection.MySelection;
import com.weltavia.hindinews.model.menuselection.Sections;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.zeebusiness.news.R;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

/**
 * The menu and its settings, reached as a reader reaches them: Splash
 * opens home, the header's menu icon opens MenuAndSetting, and its rows open the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest extends ServerTest {

    /**
     * Application context used for every PrefsHelper read and write and for resource lookups in
     * these tests.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screens started in this test, as the system keeps them. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void noScreens() {
        // The list is static, so without this it would still hold controllers from earlier tests
        // and follow would walk them as well.
        screens.clear();
    }

    private static Activity launch(Class<? extends Activity> screen, Intent intent) {
        // setup() takes the new screen through create, start and resume, so its views exist as
        // soon as it returns.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        // Recorded so that follow can tear the screen down once it calls finish().
        screens.add(controller);
        return controller.get();
    }

    /**
     * Launches the screen that the activity started, as the system would, and then destroys the
     * screens that have finished.
     */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from) throws Exception {
        // A one-element array lets the polling lambda store the intent, because a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // Polls for up to 15000 ms. getNextStartedActivity removes the intent it returns, so each
        // started intent is launched only once.
        assertTrue(AppHost.runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 15000));
        // The class is loaded from the intent's component name, so the intent must be explicit.
        // The same intent is passed on so its extras reach the new screen.
        Activity started = launch((Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]);
        // Only after the new screen is up are finished screens taken through pause, stop and
        // destroy, as the system would do. The isDestroyed check skips screens already torn down
        // by an earlier call.
        for (ActivityController<? extends Activity> controller : screens) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        return started;
    }

    /**
     * Splash with a language chosen before, then home once it has loaded: the section menu
     * (saved), the home feed, and the menu merge that ends the chain (its static header saved).
     */
    private static Activity homeWithMenu() throws Exception {
        Activity home = AppHost.openHome("English");
        assertTrue(home instanceof HomeActivity);
        // Waits up to 10 s for the English-prefixed static header preference; a home that never
        // saves it fails here rather than in a later assertion.
        assertTrue(AppHost.runUntil(() -> PrefsHelper.getString("EnglishkeyStaticHeader", app()) != null, 10000));
        return home;
    }

    /** The header's menu icon. */
    private static Activity menu(Activity home) throws Exception {
        home.findViewById(R.id.leftHeaderIcon).performClick();
        // The click only records an intent; follow is what actually starts the menu screen.
        Activity menu = follow(home);
        assertTrue(menu instanceof MenuAndSetting);
        return menu;
    }

    /** The menu row of that name, scrolled into view. */
    private static View row(Activity menu, String name) {
        RecyclerView list = menu.findViewById(R.id.menuList);
        // Reads the adapter's items instead of the views, because rows below the screen have no
        // view until they are scrolled to.
        List<?> items = ((MenuAdapter) list.getAdapter()).items;
        int position = 0;
        // Exact, case-sensitive match on getRowName, so "TEXT SIZE" and "Text Size" differ. A name
        // that is absent runs past the end and throws IndexOutOfBoundsException, which fails the
        // test.
        while (!name.equals(((MenuAndSettingModel) items.get(position)).getRowName())) {
            position++;
        }
        // Copied into an effectively final local so the lambda below can use it.
        int at = position;
        list.scrollToPosition(at);
        // scrollToPosition only requests a layout, so this waits up to 3 s until a view holder is
        // bound at that position.
        assertTrue(AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(at) != null, 3000));
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Clicks the row's title and launches the screen it starts. */
    private static Activity open(Activity menu, String name) throws Exception {
        row(menu, name).findViewById(R.id.menuSubTitleText).performClick();
        return follow(menu);
    }

    /** The English top-level sections of the server's data, in its order. */
    @SuppressWarnings("unchecked")
    private static List<String> serverSections() {
        List<String> titles = new ArrayList<>();
        // Keeps server sections whose lang is English and that have no "parent" key. For example,
        // an English section that carries a parent is a subsection and is skipped. The server's
        // order is preserved.
        for (Object o : (List<Object>) NewsServer.data().get("sections")) {
            Map<String, Object> section = (Map<String, Object>) o;
            if ("English".equals(section.get("lang")) && !section.containsKey("parent")) {
                titles.add((String) section.get("title"));
            }
        }
        return titles;
    }

    private static List<String> menuSections(Activity menu) {
        List<String> titles = new ArrayList<>();
        for (MenuAndSettingModel model : ((MenuAdapter) ((RecyclerView) menu.findViewById(R.id.menuList)).getAdapter()).items) {
            // Only rows whose uniqId is 7 count as sections. The comparisons with serverSections
            // rely on no other menu row using that id.
            if (model.getUniqId() == 7) {
                titles.add(model.getRowName());
            }
        }
        return titles;
    }

    private static MySelection savedMenu() {
        // Returns the English menu as saved in JSON under "EnglishmenuList"; Gson yields null if
        // nothing is stored.
        return new Gson().fromJson(PrefsHelper.getString("EnglishmenuList", app()), MySelection.class);
    }

    private static float titleSp(Activity article, String title) {
        TextView view = (TextView) findText(article.getWindow().getDecorView(), title);
        // getTextSize is in pixels, and dividing by scaledDensity gives sp. For example, 72 px at
        // a scaledDensity of 2 gives 36 sp.
        return view.getTextSize() / article.getResources().getDisplayMetrics().scaledDensity;
    }

    private static View findText(View view, String text) {
        // isShown requires the view and all its ancestors to be visible, so hidden copies of the
        // same text are skipped. contentEquals compares the text whatever CharSequence type it is.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first search in child order; the first shown match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The title of an English story that home shows now as a tappable row. */
    @SuppressWarnings("unchecked")
    private static String shownStory(Activity home) {
        // Tries the server's stories in order. findText returns null for a story that is not
        // shown, and tappable(null) stays null, so that story is skipped.
        for (Object o : (List<Object>) NewsServer.data().get("stories")) {
            String title = (String) ((Map<String, Object>) o).get("title");
            if (tappable(findText(home.getWindow().getDecorView(), title)) != null) {
                return title;
            }
        }
        throw new AssertionError("home shows no story");
    }

    private static View tappable(View view) {
        // Climbs from the text to its nearest clickable ancestor. It ends with null once the
        // parent is no longer a View, at the window root.
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Taps the story of that title on home and launches the article it opens. */
    private static Activity openStory(Activity home, String title) throws Exception {
        tappable(findText(home.getWindow().getDecorView(), title)).performClick();
        Activity article = follow(home);
        // The article counts as opened only once it shows the same title, within 10 s.
        assertTrue(AppHost.runUntil(() -> findText(article.getWindow().getDecorView(), title) != null, 10000));
        return article;
    }

    /** Drags the row by its handle until it lies past the other row's place. */
    private static void drag(Activity menu, View row, View onto) {
        RecyclerView list = menu.findViewById(R.id.menuList);
        View handle = row.findViewById(R.id.swap_icon);
        // The touch point is the centre of the handle. Adding row.getTop moves y into list
        // coordinates, while x uses the handle's left edge alone.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        float distance = onto.getTop() - row.getTop();
        // Adds half a row in the direction of travel so the dragged row passes the target's
        // middle. For example, a row at top 400 dragged onto top 100 with height 80 moves -300 -
        // 40 = -340.
        distance += Math.signum(distance) * row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps spaced 20 ms apart in event time; with the example above each step
            // is -34. Running the loop for 60 ms after each step lets the list swap rows as the
            // drag passes them.
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, x, y + distance * step / 10, 0));
            AppHost.run(60);
        }
        // Release at the full distance, then allow 500 ms for the move to settle and be reported.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, x, y + distance, 0));
        AppHost.run(500);
    }

    private static int drawableOf(Activity activity, int imageId) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared directly with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    private static int drawableOf(View row, int imageId) {
        return shadowOf(((ImageView) row.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    // ---------------------------------------------------------------- menu

    @Test
    public void menuListsTheSectionsAndARowOpensItsListing() throws Exception {
        Activity menu = menu(homeWithMenu());
        // Equality checks both the order and that there are no extra or missing section rows.
        assertEquals(serverSections(), menuSections(menu));

        row(menu, "India").findViewById(R.id.menuSubTitleText).performClick();
        // The intent is only inspected, never launched, so neither listing screen actually starts.
        Intent india = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivitySectionSubSectionList.class.getName(), india.getComponent().getClassName());
        assertEquals("India", india.getStringExtra("keyTitle"));
        // The section URL must end with the section's id as a query parameter.
        assertTrue(india.getStringExtra("sectionUrl").endsWith("sectionid=india"));

        row(menu, "Videos").findViewById(R.id.menuSubTitleText).performClick();
        Intent videos = shadowOf(menu).getNextStartedActivity();
        assertEquals(MenuVideoPhotosNewsList.class.getName(), videos.getComponent().getClassName());
        assertEquals("videos", videos.getStringExtra("keyNewsType"));
        assertTrue(videos.getStringExtra("sectionUrl").endsWith("videos-en"));
    }

    @Test
    public void withoutASavedMenuTheMenuAsksTheServer() throws Exception {
        Activity home = homeWithMenu();
        // Both copies of the saved menu are removed, the preference and the Realm selection. The
        // 300 ms run lets the delete complete before the null check.
        PrefsHelper.putString("EnglishmenuList", null, app());
        RealmController.getInstance().deleteMySelection();
        AppHost.run(300);
        assertNull(RealmController.getInstance().getMySelection());
        Activity menu = menu(home);
        // With nothing saved, rows appear only after the server answers, so the test waits up to 5
        // s for them.
        assertTrue(AppHost.runUntil(() -> !menuSections(menu).isEmpty(), 5000));
        assertEquals(serverSections(), menuSections(menu));
        // Fetching the menu must also store the response in Realm again.
        assertNotNull(RealmController.getInstance().getMySelection().getResponse());
    }

    @Test
    public void editReordersAndUnticksAndHomeTabsFollow() throws Exception {
        Activity menu = menu(homeWithMenu());
        // The Manage Menu row carries the Edit/DONE toggle that switches the list into edit mode.
        TextView edit = row(menu, "Manage Menu").findViewById(R.id.doneText);
        assertEquals("Edit", edit.getText().toString());
        edit.performClick();
        assertEquals("DONE", edit.getText().toString());
        // Gives edit mode time to show the handles and checkboxes before dragging.
        AppHost.run(300);

        // Sports starts below India, so dragging it past India's place leaves it directly in front
        // of India.
        drag(menu, row(menu, "Sports"), row(menu, "India"));
        CheckBox photos = row(menu, "Photos").findViewById(R.id.checkboxIcon);
        assertTrue(photos.isShown());
        photos.performClick();
        CheckBox videos = row(menu, "Videos").findViewById(R.id.checkboxIcon);
        videos.performClick();
        // The second click ticks Videos again, so its final state is selected.
        videos.performClick();
        // Fetched again because the drag and rebinding can replace the view holder found earlier.
        edit = row(menu, "Manage Menu").findViewById(R.id.doneText);
        edit.performClick();
        assertEquals("Edit", edit.getText().toString());

        List<String> order = new ArrayList<>(serverSections());
        order.remove("Sports");
        // Builds the expected order: remove Sports, then insert it at India's index, which places
        // it just before India.
        order.add(order.indexOf("India"), "Sports");
        List<String> saved = new ArrayList<>();
        for (Sections section : savedMenu().getSections()) {
            saved.add(section.getTitle());
            // Every saved section stays selected except Photos; the title serves as the failure
            // message.
            assertEquals(section.getTitle(), !section.getTitle().equals("Photos"), section.isRowSelect());
        }
        assertEquals(order, saved);

        // On the menu screen the same header icon returns to home, which follow then launches.
        menu.findViewById(R.id.leftHeaderIcon).performClick();
        Activity home = follow(menu);
        assertTrue(home instanceof HomeActivity);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(tabs.getTabAt(i).getText().toString());
        }
        // Unticked Photos has no tab; Videos, unticked and ticked again, keeps its tab.
        order.remove("Photos");
        assertTrue(order.contains("Videos"));
        assertEquals(order, tabNames);
    }

    // ---------------------------------------------------------------- text size and night mode

    @Test
    public void textSizeRowSetsTheStoryTextSize() throws Exception {
        Activity home = homeWithMenu();
        Activity menu = menu(home);
        View sizes = row(menu, "TEXT SIZE");
        // Small is chosen first so that large must replace an earlier choice; the drawables then
        // show only large as selected.
        sizes.findViewById(R.id.smallTextIcon).performClick();
        sizes.findViewById(R.id.largeTextIcon).performClick();
        assertEquals(R.drawable.large_text_select, drawableOf(sizes, R.id.largeTextIcon));
        assertEquals(R.drawable.small_text_unselect, drawableOf(sizes, R.id.smallTextIcon));
        // The preference holds the application's large detail size.
        assertEquals(WeltaViaApplication.getInstance().newsDetailTextLarge, PrefsHelper.getInt("textSize", app()));

        String title = shownStory(home);
        // A large story title must measure 36 sp, within 0.01.
        assertEquals(36f, titleSp(openStory(home, title), title), 0.01f);
    }

    @Test
    public void nightSwitchReopensHomeInTheModeAndBack() throws Exception {
        Activity menu = menu(homeWithMenu());
        SwitchCompat night = row(menu, "NIGHT MODE").findViewById(R.id.switchButtonipl);
        assertFalse(night.isChecked());
        // Switching writes the preference and starts a new home, which follow launches.
        night.performClick();
        assertTrue(PrefsHelper.getBoolean("nightmode", app()));
        Activity home = follow(menu);
        assertTrue(home instanceof HomeActivity);
        // The mask keeps only the night bits of uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, home.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        // The second half checks that the switch shows the saved state and that turning it off
        // returns to day mode.
        menu = menu(home);
        night = row(menu, "NIGHT MODE").findViewById(R.id.switchButtonipl);
        assertTrue(night.isChecked());
        night.performClick();
        assertFalse(PrefsHelper.getBoolean("nightmode", app()));
        home = follow(menu);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, home.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void languagePicksTheTheme() {
        // Each language is paired with the name of the colour resource its theme should use;
        // getIdentifier resolves that name at run time.
        String[][] themes = {{"Marathi", "marathi_status_bar_color"}, {"Tamil", "telgu_tamil_status_bar_color"},
                {"English", "common_status_bar_color"}};
        for (String[] theme : themes) {
            PrefsHelper.putString("CURRENT_LANGUAGE", theme[0], app());
            // A fresh Splash is launched after each language is written, so every theme is chosen
            // at creation.
            Activity screen = launch(Splash.class, new Intent(Intent.ACTION_MAIN));
            int color = app().getColor(app().getResources().getIdentifier(theme[1], "color", app().getPackageName()));
            TypedValue primary = new TypedValue();
            screen.getTheme().resolveAttribute(R.attr.colorPrimaryDark, primary, true);
            assertEquals(theme[0], color, primary.data);
            // The colour must reach both the theme attribute and the window's status bar.
            assertEquals(theme[0], color, screen.getWindow().getStatusBarColor());
        }
    }

    // ---------------------------------------------------------------- read offline

    @Test
    public void readOfflineSwitchesFollowTheRules() throws Exception {
        Activity offline = open(menu(homeWithMenu()), "Read Offline");
        assertTrue(offline instanceof ReadOffline);
        SwitchCompat master = offline.findViewById(R.id.offLineSavingSwitch);
        SwitchCompat wifi = offline.findViewById(R.id.wifiNetworkSwitch);
        SwitchCompat mobile = offline.findViewById(R.id.mobileNetworkSwitch);
        RecyclerView sections = offline.findViewById(R.id.readOfflineRecycleView);
        // Gives the switches and section rows time to bind before they are read.
        AppHost.run(200);
        // The first menu fetch turned saving on for both networks and every section.
        assertTrue(master.isChecked() && wifi.isChecked() && mobile.isChecked());
        assertEquals(serverSections().size(), sections.getAdapter().getItemCount());

        // The last network off turns saving off; on again chooses both networks.
        wifi.performClick();
        assertTrue(master.isChecked());
        mobile.performClick();
        assertFalse(master.isChecked());
        assertFalse(PrefsHelper.getBoolean("EnglishofflineSaving", app()));
        master.performClick();
        assertTrue(wifi.isChecked() && mobile.isChecked());
        assertTrue(PrefsHelper.getBoolean("EnglishwifiNetwork", app()) && PrefsHelper.getBoolean("EnglishmobileNetwork", app()));

        // The last section off turns saving off; on again with none chosen chooses them all.
        AppHost.run(200);
        // Every section row must already be bound, since findViewHolderForAdapterPosition returns
        // null for rows that are not laid out. Saving stays on until the last section is switched
        // off.
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            assertTrue(master.isChecked());
            sections.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.switchButton).performClick();
        }
        assertFalse(master.isChecked());
        // Section preferences are keyed by language plus the lower-cased title, so "India" becomes
        // "Englishindia".
        assertFalse(PrefsHelper.getBoolean("Englishindia", app()));
        master.performClick();
        AppHost.run(200);
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            // Position i in the offline list matches position i in serverSections.
            String title = serverSections().get(i);
            assertTrue(title, PrefsHelper.getBoolean("English" + title.toLowerCase(), app()));
            assertTrue(title, ((SwitchCompat) sections.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.switchButton)).isChecked());
        }
        // Offline settings are kept per language, so nothing here turns Hindi saving on.
        assertFalse(PrefsHelper.getBoolean("HindiofflineSaving", app()));
    }

    // ---------------------------------------------------------------- feedback

    @Test
    public void feedbackSendsAMailThroughTheChooser() throws Exception {
        Activity feedback = open(menu(homeWithMenu()), "FEEDBACK");
        assertTrue(feedback instanceof Feedback);
        ((EditText) feedback.findViewById(R.id.nameEditText)).setText("Asha");
        ((EditText) feedback.findViewById(R.id.subjectEditText)).setText("Font");
        ((EditText) feedback.findViewById(R.id.messageEditText)).setText("Please make the text bigger.");
        // Leaving the screen for a while keeps what was typed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(feedback);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(feedback);
        // Submitting starts a chooser, which mailOf reads and consumes.
        feedback.findViewById(R.id.submitButton).performClick();
        Intent mail = mailOf(feedback);
        assertEquals(Arrays.asList("feedback@mail.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Font", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is "Name: ", the name, a blank line, then the message.
        assertEquals("Name: Asha\n\nPlease make the text bigger.", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The name is also sent as the referrer name.
        assertEquals("Asha", mail.getStringExtra(Intent.EXTRA_REFERRER_NAME));

        // Nothing is checked: empty fields send an empty subject and message.
        ((EditText) feedback.findViewById(R.id.subjectEditText)).setText("");
        ((EditText) feedback.findViewById(R.id.messageEditText)).setText("");
        // A second submit records a new chooser, and mailOf reads that one, not the first.
        feedback.findViewById(R.id.submitButton).performClick();
        mail = mailOf(feedback);
        assertEquals("", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Name: Asha\n\n", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Intent mailOf(Activity feedback) {
        // Consumes the next started intent, so each call must follow its own submit click.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Select Email Client", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real mail intent as its EXTRA_INTENT, and that intent is the one
        // returned.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        return mail;
    }

    // ---------------------------------------------------------------- app info

    @Test
    public void appInfoRowsOpenTheirPages() throws Exception {
        Activity menu = menu(homeWithMenu());
        // Each entry pairs a row name with its page slug. The header must show the row name in
        // capitals, and the web view must load the base URL plus the slug plus ".html".
        String[][] rows = {{"Contact Us", "contact-us"}, {"Terms of use", "terms-of-use"}, {"Privacy Policy", "privacy-policy"}};
        for (String[] row : rows) {
            Activity page = open(menu, row[0]);
            assertTrue(page instanceof ActivityAppInformation);
            assertEquals(row[0].toUpperCase(), ((TextView) page.findViewById(R.id.headerText)).getText().toString());
            String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(ConfigHelper.getBaseUrl() + row[1] + ".html", url);
        }
    }
}
