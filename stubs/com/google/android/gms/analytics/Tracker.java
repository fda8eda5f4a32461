package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for a Google Analytics v4 tracker: hits are accepted and dropped, nothing leaves the
 * machine.
 */
public class Tracker {

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
