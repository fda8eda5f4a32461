package com.weltavia.hindinews;

import com.weltavia.hindinews.activity.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A test class whose tests run against the news server stand-in, started before its first test
 * and stopped after its last.
 */
public abstract class ServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stopServer();
    }

    /** Home in English, once the home feed has saved the section menu. */
    static HomeActivity home() throws Exception {
        return (HomeActivity) AppHost.openHome("English");
    }
}
