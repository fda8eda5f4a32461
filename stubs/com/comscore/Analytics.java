package com.comscore;

import android.content.Context;

/**
 * Stand-in for comScore Analytics: the configuration takes publisher clients, and start
 * measures and sends nothing.
 */
public class Analytics {

    private static final Configuration CONFIGURATION = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
    }
}
