package com.cyratra.android.listeners;

/**
 * Stand-in for the feed SDK's classic unit listener. The app overrides the callbacks it wants; the
 * defaults do nothing, and onItemClick returns true, leaving the click to the SDK.
 */
public abstract class TBLClassicListener {

    public boolean onItemClick(String placementName, String itemId, String clickUrl, boolean isOrganic, String thumbnailUrl) {
        return true;
    }

    public void onAdReceiveSuccess() {
    }

    public void onAdReceiveFail(String error) {
    }
}
