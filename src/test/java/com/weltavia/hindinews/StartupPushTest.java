package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.weltavia.hindinews.activity.Splash;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.firebase.PushMessagingService;
import com.weltavia.hindinews.piStats.FirebaseMessagingServiceWakeUpReceiver;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realm.RealmController;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.zeebusiness.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

/**
 * The application's start, push messages (their notifications open the story through Splash)
 * and the interstitial pacing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupPushTest extends ServerTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> story(int index) {
        // index picks the story by its position in the server's stories list; the tests use 0 and
        // 1.
        return (Map<String, Object>) ((List<Object>) NewsServer.data().get("stories")).get(index);
    }

    private static WeltaViaApplication app() {
        return (WeltaViaApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void applicationStartRunsToItsEndAndPicksTheSavedChannel() throws Exception {
        WeltaViaApplication app = app();
        // A null config here shows the test starts from an application that has not loaded a
        // config yet.
        assertNull(app.config);

        // The first launch saves the server's config; the next start reads it with the saved channel.
        AppHost.follow(AppHost.launch(Splash.class, new Intent(Intent.ACTION_MAIN)), 15000);
        assertNotNull(RealmController.getInstance().getConfigData());
        PrefsHelper.putString("CURRENT_LANGUAGE", "English", app);
        // Clearing both fields before calling onCreate again proves that onCreate itself fills
        // them from the saved config and the saved language.
        app.config = null;
        app.selectedChannel = null;
        app.onCreate();

        assertNotNull(app.config);
        assertEquals("English", app.selectedChannel.getLanguageName());
    }

    @Test
    public void pushMessagesBecomeNotificationsThatOpenTheirStory() throws Exception {
        Context app = app();
        app.sendBroadcast(new Intent(app, FirebaseMessagingServiceWakeUpReceiver.class));
        // Idling the main looper delivers the broadcast, and the receiver then starts the service
        // checked below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent wakeUp = shadowOf(app()).getNextStartedService();
        assertEquals(PushMessagingService.class.getName(), wakeUp.getComponent().getClassName());
        // The wake-up start carries no message, so nothing is shown.
        Robolectric.buildService(PushMessagingService.class, wakeUp).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        for (int i = 0; i < 2; i++) {
            Map<String, Object> story = story(i);
            Intent push = new Intent(app, PushMessagingService.class)
                    .putExtra("title", (String) story.get("title"))
                    .putExtra("message", (String) story.get("highlights"))
                    .putExtra("newsId", (String) story.get("id"))
                    .putExtra("url", storyUrl(story));
            // Each push arrives as a separate service start, and idling for one second lets the
            // service's posted work build the notification.
            Robolectric.buildService(PushMessagingService.class, push).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Two notifications, not one, means the second push adds a notification rather than
        // replacing the first.
        assertEquals(2, shown.size());
        for (int i = 0; i < 2; i++) {
            // Notifications are looked up by title, so their order does not matter.
            Notification n = find(shown, (String) story(i).get("title"));
            assertEquals(story(i).get("highlights"), shadowOf(n).getContentText().toString());
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(Splash.class.getName(), open.getComponent().getClassName());
            // The flag and the data string together tell Splash this is a push and which story to
            // open.
            assertTrue(open.getBooleanExtra("isComeForPush", false));
            assertEquals(storyUrl(story(i)), open.getDataString());
        }
    }

    private static Notification find(List<Notification> notifications, String title) {
        for (Notification n : notifications) {
            if (title.contentEquals(shadowOf(n).getContentTitle())) return n;
        }
        throw new AssertionError("no notification " + title);
    }

    /** The story's web address on the news server stand-in, which its push message links. */
    private static String storyUrl(Map<String, Object> story) {
        // For section s, slug g and id 7 this gives base + "english/s/g-7.html".
        return ConfigHelper.getBaseUrl() + "english/" + story.get("section") + "/" + story.get("slug") + "-"
                + story.get("id") + ".html";
    }

    @Test
    public void interstitialPacingCountsScreensAsTheRemoteConfigSays() throws Exception {
        WeltaViaApplication app = app();
        PrefsHelper.putString("CURRENT_LANGUAGE", "English", app);
        // A logged-in state and the English channel are saved before the launch so the start
        // reaches home.
        PrefsHelper.putBoolean("isLogin", true, app);
        Activity home = AppHost.follow(AppHost.launch(Splash.class, new Intent(Intent.ACTION_MAIN)), 15000);
        // The extra second lets the remote config's values be written to the preferences before
        // they are read.
        AppHost.run(1000);
        // The default {"value":"false","screenCount":""}: interstitials off, the count unset (-1).
        assertFalse(PrefsHelper.getBoolean("prefinterstialads_value", app));
        assertEquals(-1, PrefsHelper.getInt("prefinterstialads_screencount", app));

        int before = app.tabIndex;
        openMenu(home);
        openMenu(home);
        // Every screen that opens adds one to tabIndex, whether or not interstitials are on.
        assertEquals(before + 2, app.tabIndex);
        assertFalse(PrefsHelper.getBoolean("show_interstitalad", app));

        // A count of two more screens, interstitials on: the second screen shows one, then the count restarts.
        PrefsHelper.putBoolean("prefinterstialads_value", true, app);
        // Say tabIndex is 4: the count becomes 5, the next screen brings tabIndex to 5 with no
        // interstitial, and the one after that sets the show flag and leaves tabIndex at 1.
        PrefsHelper.putInt("prefinterstialads_screencount", app.tabIndex + 1, app);
        openMenu(home);
        assertFalse(PrefsHelper.getBoolean("show_interstitalad", app));
        openMenu(home);
        assertTrue(PrefsHelper.getBoolean("show_interstitalad", app));
        assertEquals(1, app.tabIndex);
        openMenu(home);
        assertEquals(2, app.tabIndex);
    }

    private static void openMenu(Activity home) throws Exception {
        home.findViewById(R.id.leftHeaderIcon).performClick();
        // A null result means the click opened no screen, which would leave tabIndex uncounted.
        assertNotNull(AppHost.follow(home, 5000));
    }
}
