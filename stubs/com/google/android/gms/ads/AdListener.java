package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: the app overrides what it needs.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
