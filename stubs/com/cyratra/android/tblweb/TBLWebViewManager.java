package com.cyratra.android.tblweb;

import com.cyratra.android.stories.StoriesInternalListener;
import com.cyratra.android.utils.Logger;

/**
 * Stand-in for the feed SDK's web view manager, which passes messages between the app and the
 * unit's web page. The stand-in has no web page: what the app sends is logged, and it answers as
 * the page's stories viewer does: a click on a category opens that category's stories full screen
 * (the click is reported back, then the full-screen state), native back leaves full screen when
 * it is open, and when the unit's fetch ends with nothing it reports that the stories failed to
 * load.
 */
public class TBLWebViewManager {

    private static final String TAG = TBLWebViewManager.class.getSimpleName();
    private StoriesInternalListener storiesInternalListener;
    private boolean fullScreen;

    public void setStoriesInternalListener(StoriesInternalListener storiesInternalListener) {
        this.storiesInternalListener = storiesInternalListener;
    }

    public void clickOnStoriesView(String categoryId) {
        Logger.i(TAG, "clickOnStoriesView " + categoryId);
        if (storiesInternalListener != null) {
            storiesInternalListener.onStoriesViewClicked(categoryId);
            fullScreen = true;
            storiesInternalListener.onFullScreenStateChanged(true);
        }
    }

    public void fullScreenDidClose() {
        Logger.i(TAG, "fullScreenDidClose");
    }

    public void storiesNativeBackClicked() {
        Logger.i(TAG, "storiesNativeBackClicked");
        if (storiesInternalListener != null && fullScreen) {
            fullScreen = false;
            storiesInternalListener.onFullScreenStateChanged(false);
        }
    }

    public void emitTaboolaBridgeEvent(String eventName, String data) {
        Logger.i(TAG, "bridge event " + eventName + " " + data);
    }

    /**
     * Called by the stand-in's classic unit when its fetch ends with nothing to show.
     */
    public void onStoriesLoadFailed() {
        if (storiesInternalListener != null) {
            storiesInternalListener.onStoriesLoadFailed();
        }
    }
}
