package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads unified native ad. The stand-in loader never delivers one.
 */
public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
