/*
 * Robolectric tests that walk from the home screen through the side menu to the notification
 * settings screen and the notification hub. They check what the screens show against what is
 * stored in PrefsHelper, PiStatsHelper and Realm. fromMenu is the shared way in, topicSwitch and
 * topicNames read the bound rows of the topic list, and pickTime drives the time picker. Hub rows
 * are seeded in two ways: through PushMessagingService with an Intent, or by inserting
 * HubItemModel rows straight into Realm with back-dated timestamps. Story fields come from
 * NewsServer.data().
 */
package com.weltavia.hindinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weltavia.hindinews.activity.ActivityNotificationHub;
import com.weltavia.hindinews.activity.HomeActivity;
import com.weltavia.hindinews.activity.NotificationsSetting;
import com.weltavia.hindinews.adapter.MenuAdapter;
import com.weltavia.hindinews.firebase.PushMessagingService;
import com.weltavia.hindinews.model.MenuAndSettingModel;
import com.weltavia.hindinews.model.notification.NotificationSettingModel;
import com.weltavia.hindinews.piStats.PiStatsHelper;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.realmmodel.HubItemModel;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.zeebusiness.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import newsserver.NewsServer;

/**
 * Notification settings, reached from the menu's Notification row, and the notification
 * hub with the push items that PushMessagingService stores.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ServerTest {

    /**
     * Topic names in the order the settings list shows them, so positions 0 to 2 in topicSwitch
     * and storedTopics line up with this list.
     */
    private static final List<String> TOPICS = Arrays.asList("BREAKING NEWS", "DAILY BRIEF", "BUSINESS UPDATE");

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's start to home, then the menu's row of that name. */
    private static Activity fromMenu(String rowName) throws Exception {
        Activity home = AppHost.openHome("English");
        assertTrue(home instanceof HomeActivity);
        // The left header icon opens the menu, and follow is used to take the activity it starts.
        home.findViewById(R.id.leftHeaderIcon).performClick();
        Activity menu = AppHost.follow(home, 5000);
        RecyclerView list = menu.findViewById(R.id.menuList);
        // The menu's adapter is not there straight away, so the test waits up to 10000 ms before
        // reading its rows.
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null, 10000));
        List<MenuAndSettingModel> rows = ((MenuAdapter) list.getAdapter()).items;
        int position = 0;
        // This is a linear search by row name with no bound, so a name missing from the menu ends
        // in an IndexOutOfBoundsException from rows.get.
        while (!rowName.equals(rows.get(position).getRowName())) {
            position++;
        }
        // The lambda below needs an effectively final copy of the loop counter.
        int at = position;
        list.scrollToPosition(at);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // is scrolled first and then polled until the holder is bound.
        assertTrue(AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(at) != null, 3000));
        // The tap goes to the row's subtitle text view, which is the view this test treats as the
        // menu entry's clickable target.
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.menuSubTitleText).performClick();
        return AppHost.follow(menu, 5000);
    }

    private static SwitchCompat topicSwitch(Activity settings, int position) {
        RecyclerView topics = settings.findViewById(R.id.notificationSettingList);
        // The result of runUntil is not checked here, so a row still unbound after 2000 ms shows
        // up as a NullPointerException on the next line.
        AppHost.runUntil(() -> topics.findViewHolderForAdapterPosition(position) != null, 2000);
        return topics.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.switchButton);
    }

    private static List<String> topicNames(Activity settings) {
        RecyclerView topics = settings.findViewById(R.id.notificationSettingList);
        // Waiting for the last position to be bound lets the loop below read every row's holder.
        int last = topics.getAdapter().getItemCount() - 1;
        AppHost.runUntil(() -> topics.findViewHolderForAdapterPosition(last) != null, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i <= last; i++) {
            // Each topic's name is read from its textSizeTextView.
            names.add(((TextView) topics.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textSizeTextView)).getText().toString());
        }
        return names;
    }

    private static List<Boolean> storedTopics() {
        List<Boolean> on = new ArrayList<>();
        // The stored list keeps the screen's topic order, which is what lets the assertions
        // compare it with positions such as [false, false, true].
        for (NotificationSettingModel model : PiStatsHelper.getNotificationSetting().getArrayList()) {
            on.add(model.isNotificationOn());
        }
        return on;
    }

    /** Touches the time field and sets the time in the picker it opens. */
    private static void pickTime(EditText field, int hour, int minute) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at (5, 5) is sent, and the assertion below expects the picker to be
        // open after that touch alone.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The time is set on the dialog and then confirmed with its positive button, so the app's
        // time-set callback runs as if a user had picked the time.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the main looper 100 ms to run work posted by the callback.
        AppHost.run(100);
    }

    // ---------------------------------------------------------------- notification settings

    @Test
    public void topicSwitchesFollowTheMasterSwitch() throws Exception {
        Activity settings = fromMenu("Notification");
        assertTrue(settings instanceof NotificationsSetting);
        SwitchCompat master = settings.findViewById(R.id.allNotificationSwitch);
        assertEquals(TOPICS, topicNames(settings));
        // The first start turns every notification on.
        assertTrue(master.isChecked());
        for (int i = 0; i < TOPICS.size(); i++) {
            assertTrue(topicSwitch(settings, i).isChecked());
        }

        // Master off: every topic shows off and cannot be changed.
        master.performClick();
        // The master switch is stored under the "allnotification" key.
        assertFalse(PrefsHelper.getBoolean("allnotification", app()));
        for (int i = 0; i < TOPICS.size(); i++) {
            // assertFalse on an OR means each switch must be both unchecked and not clickable.
            assertFalse(topicSwitch(settings, i).isChecked() || topicSwitch(settings, i).isClickable());
        }

        master.performClick();
        assertTrue(PrefsHelper.getBoolean("allnotification", app()));
        for (int i = 0; i < TOPICS.size(); i++) {
            assertTrue(topicSwitch(settings, i).isChecked());
        }

        // The last topic off turns the master off.
        topicSwitch(settings, 0).performClick();
        topicSwitch(settings, 1).performClick();
        // With two of the three topics off, the master stays on, and only the stored flags change.
        assertTrue(master.isChecked());
        assertEquals(Arrays.asList(false, false, true), storedTopics());
        topicSwitch(settings, 2).performClick();
        assertFalse(master.isChecked());
        assertFalse(PrefsHelper.getBoolean("allnotification", app()));

        // Master on with no topic on turns them all on.
        master.performClick();
        // Turning the master back on while every topic is off re-enables all three topics.
        assertEquals(Arrays.asList(true, true, true), storedTopics());
        for (int i = 0; i < TOPICS.size(); i++) {
            assertTrue(topicSwitch(settings, i).isChecked());
        }
    }

    @Test
    public void timesAreStoredAsTheScreenFormatsThemAndMasterOffLocksThem() throws Exception {
        Activity settings = fromMenu("Notification");
        SwitchCompat master = settings.findViewById(R.id.allNotificationSwitch);
        EditText from = settings.findViewById(R.id.fromtimePicker);
        EditText to = settings.findViewById(R.id.toTimePicker);
        View clear = settings.findViewById(R.id.notificationTimeRemove);
        assertTrue(master.isChecked());

        pickTime(from, 14, 30);
        pickTime(to, 0, 7);
        // Worked example: 14:30 is stored as "14:30pm", keeping the 24-hour hour with a pm suffix,
        // and 0:07 is stored as "12:7am", with hour 0 shown as 12 and the minute not zero-padded.
        assertEquals("14:30pm", PrefsHelper.getString("pushNotificationTime", app()));
        assertEquals("12:7am", PrefsHelper.getString("pushNotificationEndTime", app()));
        assertEquals("14:30pm", from.getText().toString());
        // The clear icon shows once a time is set.
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        // A single clear empties the stored start time and the end field, and hides the icon
        // again.
        assertEquals("", PrefsHelper.getString("pushNotificationTime", app()));
        assertEquals("", to.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        master.performClick();
        // With the master off, neither time field can be edited.
        assertFalse(from.isEnabled() || to.isEnabled());
    }

    // ---------------------------------------------------------------- notification hub

    @SuppressWarnings("unchecked")
    private static Map<String, Object> story(int index) {
        // The stories list in the server data; the cast is unchecked because data() is read as
        // plain maps and lists.
        return (Map<String, Object>) ((List<Object>) NewsServer.data().get("stories")).get(index);
    }

    private static String storyUrl(Map<String, Object> story) {
        // Worked example: section "sports", slug "india-win-the-series-opener-by-six-wickets" and
        // id "1005" give base +
        // "english/sports/india-win-the-series-opener-by-six-wickets-1005.html".
        return ConfigHelper.getBaseUrl() + "english/" + story.get("section") + "/" + story.get("slug") + "-"
                + story.get("id") + ".html";
    }

    /** A push for the story, as the push SDK hands it to PushMessagingService. */
    private static void push(Map<String, Object> story) {
        // The extras carry the title, the highlights as the message, the story id and its story
        // URL.
        Intent message = new Intent(app(), PushMessagingService.class)
                .putExtra("title", (String) story.get("title"))
                .putExtra("message", (String) story.get("highlights"))
                .putExtra("newsId", (String) story.get("id"))
                .putExtra("url", storyUrl(story));
        // create followed by startCommand(0, 1) delivers the intent to the service's
        // onStartCommand, as a started service would receive it.
        Robolectric.buildService(PushMessagingService.class, message).create().startCommand(0, 1);
    }

    /** A hub row as PushMessagingService stored it that many hours ago. */
    private static void pushedBefore(Map<String, Object> story, long hours) {
        HubItemModel item = new HubItemModel();
        // The "old" prefix keeps this row's id apart from the bare story id.
        item.setId("old" + story.get("id"));
        item.setNewsId((String) story.get("id"));
        item.setTitle((String) story.get("title"));
        item.setMessage((String) story.get("highlights"));
        item.setDeepLinkUrl(storyUrl(story));
        // The timestamp is in seconds: for 4 * 24 = 96 hours, it is now minus 345600 seconds.
        item.setTimestamp(System.currentTimeMillis() / 1000L - hours * 3600L);
        Realm realm = Realm.getDefaultInstance();
        // The row is written inside a transaction, and the Realm instance opened here is closed
        // once the write is done.
        realm.executeTransaction(r -> r.insert(item));
        realm.close();
    }

    /** The settings screen's hub button (the screen keeps it hidden; its tap is the app's way in). */
    private static Activity openHub(Activity settings) throws Exception {
        settings.findViewById(R.id.notificationHub).performClick();
        return AppHost.follow(settings, 5000);
    }

    @Test
    public void hubShowsPushesNewestFirstDropsOldOnesAndOpensOne() throws Exception {
        Activity settings = fromMenu("Notification");
        Activity hub = openHub(settings);
        assertTrue(hub instanceof ActivityNotificationHub);
        // With nothing pushed yet, the hub list gets no adapter at all.
        assertNull(((RecyclerView) hub.findViewById(R.id.notificationHubRecView)).getAdapter());

        // One push arrives now through the service, one row is dated 96 hours back and one 1 hour
        // back.
        push(story(2));
        pushedBefore(story(0), 4 * 24);
        pushedBefore(story(1), 1);

        hub = openHub(settings);
        String text = AppHost.screenText(hub);
        int newest = text.indexOf((String) story(2).get("title"));
        int older = text.indexOf((String) story(1).get("title"));
        int oldest = text.indexOf((String) story(0).get("title"));
        // Screen order by position in the text: story 2 (now), then story 1 (an hour ago), then
        // story 0 (four days ago). The four-day-old row is still listed on this first showing.
        assertTrue(text, 0 <= newest && newest < older && older < oldest);
        assertTrue(text, text.contains((String) story(2).get("highlights")));

        // Shown once more, the item of four days ago has gone.
        hub = openHub(settings);
        text = AppHost.screenText(hub);
        // The one-hour-old row outlives the second showing.
        assertTrue(text, text.contains((String) story(1).get("title")));
        assertFalse(text, text.contains((String) story(0).get("title")));

        RecyclerView rows = hub.findViewById(R.id.notificationHubRecView);
        // Position 0 is the newest row, story 2, and its topLayout is the view that takes the tap.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topLayout).performClick();
        Activity article = AppHost.follow(hub, 10000);
        String title = (String) story(2).get("title");
        // The article screen loads its content asynchronously, so the test polls until the story's
        // title appears.
        assertTrue(AppHost.runUntil(() -> AppHost.screenText(article).contains(title), 10000));
    }
}
