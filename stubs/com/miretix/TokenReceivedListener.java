package com.miretix;

/**
 * Stand-in for the push SDK's push-token listener, the type i0.p.c(...) takes (the app hands it
 * its tracking.AnalyticsTracker). The stand-in SDK registers no device, so no token arrives.
 */
public interface TokenReceivedListener {

    void onTokenReceived(String token);
}
