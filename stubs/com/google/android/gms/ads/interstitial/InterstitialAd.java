package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads interstitial: there is no ad to give, so a load reports
 * "no fill" to the callback on the main thread and no interstitial is ever handed out.
 */
public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public abstract void show(Activity activity);
}
