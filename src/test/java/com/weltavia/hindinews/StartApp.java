package com.weltavia.hindinews;

import android.app.Activity;
import android.content.Intent;

import com.weltavia.hindinews.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the news server stand-in, then the launcher Splash under
 * Robolectric, following each screen that the app opens, and the screen it reaches printed.
 * Surefire leaves it out of the test run; `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("News server stand-in at " + AppHost.startServer());
        Activity screen = AppHost.launch(Splash.class, new Intent(Intent.ACTION_MAIN));
        for (Activity next; (next = AppHost.follow(screen, 15000)) != null; ) {
            System.out.println("Opened " + next.getClass().getSimpleName());
            screen = next;
        }
        AppHost.run(3000);
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println(AppHost.screenText(screen));
        AppHost.stopServer();
    }
}
