package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

/**
 * Stand-in for PubMatic OpenWrap's SDK settings: keeps the application info the app sets.
 */
public class OpenWrapSDK {

    private static POBApplicationInfo applicationInfo;

    private OpenWrapSDK() {
    }

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }
}
