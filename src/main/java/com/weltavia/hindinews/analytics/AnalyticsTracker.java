package com.weltavia.hindinews.analytics;

import android.content.Context;

import com.miretix.TokenReceivedListener;

/**
 * Tells the push and analytics partner the reader's channel and language, and takes the push token
 * (WeltaViaApplication hands it to the push SDK). No analytics leave this build, so nothing is
 * recorded or sent.
 */
public class AnalyticsTracker implements TokenReceivedListener {

    public AnalyticsTracker(Context context) {
    }

    public static void registerChannel(String channelName) {
    }

    public static void setLanguage(String languageName) {
    }

    @Override
    public void onTokenReceived(String token) {
    }
}
