package com.weltavia.hindinews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zeebusiness.news.R;

import com.weltavia.hindinews.activity.SelectChannel;
import com.weltavia.hindinews.activity.Splash;
import com.weltavia.hindinews.activity.WeltaViaApplication;
import com.weltavia.hindinews.prefs.PrefsHelper;
import com.weltavia.hindinews.utillity.ConfigHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/**
 * The host's part for tests and the start example: the news server stand-in on 127.0.0.1 with the
 * app pointed at it, activities launched as the system would, and the main looper run with time
 * passing while the app's requests are answered.
 */
public final class AppHost {

    private AppHost() {
    }

    public static String startServer() throws Exception {
        String base = NewsServer.start(0);
        ConfigHelper.setBaseUrl(base);
        return base;
    }

    public static void stopServer() {
        NewsServer.stop();
    }

    /**
     * Runs the main looper, 50 ms of clock at a time, until the condition holds or the wall time
     * is up; returns the condition.
     */
    public static boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    public static void run(long millis) {
        runUntil(() -> false, millis);
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * Waits for the activity to start another one and launches it, as the system would; null when
     * none was started in time.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from, long millis) throws ClassNotFoundException {
        Intent[] next = new Intent[1];
        if (!runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, millis)) {
            return null;
        }
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return launch(activityClass, next[0]);
    }

    /**
     * The text of every shown TextView on the activity's screen, one per line.
     */
    public static String screenText(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /**
     * The text of every shown TextView in the view and its children, one per line.
     */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /**
     * Starts the app from Splash as a user would and returns the home screen, once the section
     * menu it asks for is saved. On the first start the channel of that language is chosen on the
     * channel screen (the channels are listed in the server data's order).
     */
    @SuppressWarnings("unchecked")
    public static Activity openHome(String language) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Activity next = follow(launch(Splash.class, new Intent(Intent.ACTION_MAIN)), 20000);
        if (next instanceof SelectChannel) {
            int row = 0;
            while (!language.equals(((List<Map<String, Object>>) NewsServer.data().get("channels")).get(row).get("languageName"))) {
                row++;
            }
            RecyclerView channels = next.findViewById(R.id.channelList);
            int shown = row;
            runUntil(() -> channels.getChildCount() > shown, 10000);
            channels.getChildAt(row).findViewById(R.id.linearLayout).performClick();
            run(200);
            next.findViewById(R.id.channelButton).performClick();
            next = follow(next, 20000);
        }
        runUntil(() -> PrefsHelper.getString(language + "menuList", app) != null, 10000);
        return next;
    }

    /**
     * Drops what a screen left running: the app's requests are cancelled and the main looper's
     * queue is emptied (the ticker strip re-posts its scroll step with no delay).
     */
    public static void dropPendingWork() {
        WeltaViaApplication.getInstance().getRequestQueue().cancelAll(request -> true);
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        queue.reset();
    }

    /** The first TextView in the view and its children that shows exactly the text; null if none. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the nearest view that listens for clicks takes it. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no text " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Runs the main looper 20 ms of clock at a time, at most 200 due tasks a step, until the
     * condition holds: while the section list's ticker strip scrolls (it re-posts its step with no
     * delay), the looper is never idle, so {@link #runUntil}'s idling would run for ever.
     */
    public static boolean runFair(BooleanSupplier condition, long millis) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        return condition.getAsBoolean();
    }

    /** The record of that id in the server data's list of that kind (stories, videos, galleries). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> record(String kind, String id) {
        for (Object o : (List<Object>) NewsServer.data().get(kind)) {
            if (id.equals(((Map<String, Object>) o).get("id"))) {
                return (Map<String, Object>) o;
            }
        }
        throw new AssertionError("no " + kind + " " + id);
    }

    /** The news server stand-in's answer for the path under the base URL. */
    public static String get(String path) throws IOException {
        try (InputStream in = new URL(ConfigHelper.getBaseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Takes the device off the network, as the app's network checks see it. */
    public static void goOffline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    private static void collect(View view, StringBuilder text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
