/*
 * Launches Splash with various intents and checks where it goes: channel choice on a first run and
 * home later, update dialogs set off by the version codes in the server's android config, the
 * cached config when offline, and links and pushes that open the screen of their item. started
 * polls the launched activity for the next intent it starts, and dialogAfter waits for an alert
 * dialog other than the one passed in. Tests that change the android config put its values back in
 * finally blocks.
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.ActivityLiveTvVideoNew;
import com.weltavia.hindinews.activity.ActivityVideoDetailNew;
import com.weltavia.hindinews.activity.ArticleSlideActivity;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.SelectChannel;
import com.weltavia.hindinews.activity.Splash;
import com.weltavia.hindinews.activity.WebViewActivity;
import com.weltavia.hindinews.firebase.PushMessagingService;
import com.weltavia.hindinews.photodetail.ActivityMultiplePhotoDetail;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.zeebusiness.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

/**
 * Launch (config, version gate, routing, offline) and links and pushes, from Splash.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The prefs SelectChannel leaves once a channel is chosen. */
    private static void channelChosen(String language) {
        // Writes the language and the login flag that Splash reads to go to home instead of
        // channel choice.
        PrefsHelper.putString("CURRENT_LANGUAGE", language, app());
        PrefsHelper.putBoolean("isLogin", true, app());
    }

    private static Splash splash(Intent intent) {
        return AppHost.launch(Splash.class, intent);
    }

    /** The intent the activity starts next, or null when none comes in time. */
    private static Intent started(Activity from) {
        // The one-element array lets the lambda keep the intent it finds; the result of runUntil
        // is ignored, so after 20 s with no intent this returns null and the caller's next call on
        // it fails.
        Intent[] next = new Intent[1];
        AppHost.runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    private static AlertDialog dialogAfter(AlertDialog previous) {
        // Compares by reference, so passing the last dialog waits for a new one and passing null
        // waits for any dialog.
        AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != previous, 20000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverData(String key) {
        return (Map<String, Object>) NewsServer.data().get(key);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> firstChannel() {
        return ((List<Map<String, Object>>) NewsServer.data().get("channels")).get(0);
    }

    @Test
    public void firstLaunchOpensChannelChoiceAndLaterLaunchesOpenHome() throws Exception {
        // No channel is stored, so this first launch must reach SelectChannel.
        Activity choice = AppHost.follow(splash(new Intent(Intent.ACTION_MAIN)), 20000);

        assertTrue(choice instanceof SelectChannel);
        // On a first run Splash passes comeforsplash to the channel choice and turns all
        // notifications on.
        assertTrue(choice.getIntent().getBooleanExtra("comeforsplash", false));
        assertTrue(PrefsHelper.getBoolean("allnotification", app()));
        RecyclerView channels = choice.findViewById(R.id.channelList);
        assertEquals(((List<?>) NewsServer.data().get("channels")).size(), channels.getAdapter().getItemCount());

        // Taps the first channel row and confirms, after which SelectChannel itself must start
        // HomeActivity.
        channels.getChildAt(0).findViewById(R.id.linearLayout).performClick();
        AppHost.run(200);
        choice.findViewById(R.id.channelButton).performClick();
        assertEquals(HomeActivity.class.getName(), started(choice).getComponent().getClassName());

        // A second launch, with the prefs the choice left behind, must go straight to home.
        Activity next = AppHost.follow(splash(new Intent(Intent.ACTION_MAIN)), 20000);
        assertTrue(next instanceof HomeActivity);
    }

    @Test
    public void newerVersionsInTheConfigAskForAnUpdate() {
        Map<String, Object> android = serverData("android");
        Object minimum = android.get("minimumSupportedVersionCode");
        Object latest = android.get("versionCode");
        channelChosen("English");
        try {
            // With the minimum supported code set to 272, Splash must show the first channel's
            // forced message in a dialog that cannot be cancelled and whose negative button is
            // hidden.
            android.put("minimumSupportedVersionCode", 272L);
            Splash splash = splash(new Intent(Intent.ACTION_MAIN));
            AlertDialog forced = dialogAfter(null);
            assertEquals(firstChannel().get("forceUpdateMessage"), shadowOf(forced).getMessage().toString());
            assertFalse(shadowOf(forced).isCancelable());
            assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.run(500);
            // The Play Store is not installed here, so only the finish shows; the app goes no further.
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());

            // With the minimum back and only versionCode raised to 272, the optional message must
            // show, and its negative button lets the launch go on to home.
            android.put("minimumSupportedVersionCode", minimum);
            android.put("versionCode", 272L);
            splash = splash(new Intent(Intent.ACTION_MAIN));
            // Passing the forced dialog makes the wait skip it and return the optional one.
            AlertDialog optional = dialogAfter(forced);
            assertEquals(firstChannel().get("optionalUpdateMessage"), shadowOf(optional).getMessage().toString());
            optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertEquals(HomeActivity.class.getName(), started(splash).getComponent().getClassName());
        } finally {
            android.put("minimumSupportedVersionCode", minimum);
            android.put("versionCode", latest);
        }
    }

    @Test
    public void aSavedUpdateTimeLaterThanTheServersStillLoadsTheConfig() throws Exception {
        channelChosen("English");
        // A stored last update time later than the server's must not stop the launch: Splash must
        // still reach home.
        PrefsHelper.putString("LASTUPDATE", "2030-01-01 00:00:00", app());
        assertTrue(AppHost.follow(splash(new Intent(Intent.ACTION_MAIN)), 20000) instanceof HomeActivity);
    }

    @Test
    public void offlineLaunchUsesTheCachedConfig() {
        Map<String, Object> android = serverData("android");
        Object latest = android.get("versionCode");
        channelChosen("English");
        AlertDialog online;
        try {
            // An online launch with a raised versionCode first loads that config; the old value is
            // put back before the offline launch, so the dialog seen offline can only come from
            // what the online launch saved.
            android.put("versionCode", 272L);
            splash(new Intent(Intent.ACTION_MAIN));
            online = dialogAfter(null);
        } finally {
            android.put("versionCode", latest);
        }

        AppHost.goOffline();
        Splash splash = splash(new Intent(Intent.ACTION_MAIN));
        // Offline, a new dialog with the optional message must appear, and declining it still
        // leads to home.
        AlertDialog offline = dialogAfter(online);
        assertTrue(offline != online);
        assertEquals(firstChannel().get("optionalUpdateMessage"), shadowOf(offline).getMessage().toString());
        offline.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(HomeActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void linksOpenTheScreenOfTheirStory() throws Exception {
        channelChosen("English");
        // One full launch to home before the links are opened.
        AppHost.follow(splash(new Intent(Intent.ACTION_MAIN)), 20000);
        String base = ConfigHelper.getBaseUrl();

        // A story link opens the article with the detail URL of the number that ends its path, and
        // marks it as a link through the brief extra.
        Intent story = started(splash(new Intent(Intent.ACTION_VIEW,
                Uri.parse(base + "english/india/parliament-passes-data-protection-bill-1001.html"))));
        assertEquals(ArticleSlideActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(ConfigHelper.getNewsDetailUrl("1001"), story.getStringExtra("keyNewsDetailUrl"));
        assertEquals("deeplink", story.getStringExtra("brief"));

        Intent video = started(splash(new Intent(Intent.ACTION_VIEW,
                Uri.parse(base + "english/video/pm-addresses-the-nation-2001.html"))));
        assertEquals(ActivityVideoDetailNew.class.getName(), video.getComponent().getClassName());
        // Video and gallery links pass ids formatted by ConfigHelper instead of a news detail URL.
        assertEquals(ConfigHelper.formatVideoId("2001"), video.getStringExtra("keyNewsDetailUrl"));

        Intent gallery = started(splash(new Intent(Intent.ACTION_VIEW,
                Uri.parse(base + "english/photos/monsoon-arrives-in-mumbai-3001.html"))));
        assertEquals(ActivityMultiplePhotoDetail.class.getName(), gallery.getComponent().getClassName());
        assertEquals(ConfigHelper.formatPhotoGalleryId("3001"), gallery.getStringExtra("keyNewsDetailUrl"));

        // Both the liveDeepLink form and the site's live-tv path must open live TV, and the link
        // is the assertion message.
        for (String live : new String[]{"https://liveDeepLink", base + "english/live-tv"}) {
            Intent liveTv = started(splash(new Intent(Intent.ACTION_VIEW, Uri.parse(live))));
            assertEquals(live, ActivityLiveTvVideoNew.class.getName(), liveTv.getComponent().getClassName());
        }

        // A site path that names no item opens the web view at that address with fromapp=yes
        // appended.
        Intent page = started(splash(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "english"))));
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "english?fromapp=yes", page.getStringExtra("extra_url"));
    }

    @Test
    public void pushOpensItsStory() {
        channelChosen("English");
        String url = ConfigHelper.getBaseUrl() + "english/business/markets-close-higher-as-banks-rally-1003.html";
        // Builds the intent the messaging service is started with, carrying a title and a story
        // URL.
        Intent push = new Intent(app(), PushMessagingService.class)
                .putExtra("title", "Markets close higher as banks rally").putExtra("url", url);
        Robolectric.buildService(PushMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        // The content intent of the first posted notification is read back through its pending
        // intent's shadow and given to Splash, as a tap on the notification would.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Intent story = started(splash(tap));
        assertEquals(ArticleSlideActivity.class.getName(), story.getComponent().getClassName());
        assertEquals(ConfigHelper.getNewsDetailUrl("1003"), story.getStringExtra("keyNewsDetailUrl"));
    }

    @Test
    public void linkBeforeAnyChannelIsChosenOpensTheChannelChoice() {
        // With no language stored, even a story link must go to channel choice first.
        Intent next = started(splash(new Intent(Intent.ACTION_VIEW, Uri.parse(
                ConfigHelper.getBaseUrl() + "english/india/parliament-passes-data-protection-bill-1001.html"))));
        assertEquals(SelectChannel.class.getName(), next.getComponent().getClassName());
    }
}
