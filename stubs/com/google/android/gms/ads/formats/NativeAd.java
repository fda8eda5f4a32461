package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads native ad. No stand-in ever delivers one.
 */
public abstract class NativeAd {
}
