package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for PubMatic OpenWrap's Google Ad Manager banner event handler: holds the ad unit
 * and sizes that a banner view would request.
 */
public class DFPBannerEventHandler {

    private final String adUnitId;
    private final AdSize[] adSizes;

    public DFPBannerEventHandler(Context context, String adUnitId, AdSize... adSizes) {
        this.adUnitId = adUnitId;
        this.adSizes = adSizes;
    }
}
