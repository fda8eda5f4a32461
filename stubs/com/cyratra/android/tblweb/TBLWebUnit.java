package com.cyratra.android.tblweb;

import com.cyratra.android.tblweb.events.BridgeEvent;
import com.cyratra.android.tblweb.events.StoryStepEvent;
import com.cyratra.android.utils.Logger;

/**
 * Stand-in for the feed SDK's web unit, the web part of a classic unit. The stand-in has no web
 * page to send events to, so the events are only logged.
 */
public class TBLWebUnit {

    private static final String TAG = TBLWebUnit.class.getSimpleName();
    private final TBLWebViewManager webViewManager = new TBLWebViewManager();

    public TBLWebViewManager getWebViewManager() {
        return webViewManager;
    }

    public void sendABTestEvents(BridgeEvent event) {
        Logger.i(TAG, "ABTest event " + event);
    }

    public void sendStoryStepEvents(StoryStepEvent event) {
        Logger.i(TAG, "StoryStep event " + event);
    }
}
