/*
 * Hosts the stories UI and links it to a classic unit's web bridge. The constructor builds a data
 * handler and a content view that gets this view as its host. setupClassicUnit then turns stories
 * on for the unit, hands the unit to the data handler for event sending, and registers a listener
 * that routes bridge callbacks to the content view and the public StoriesListener. The click, back
 * and full-screen-closed methods forward to the web view manager obtained there, so before
 * setupClassicUnit they only log an error and return.
 */
package com.cyratra.android.stories;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.UnitView;
import com.cyratra.android.core.properties.PropertyKeys;
import com.cyratra.android.listeners.StoriesListener;
import com.cyratra.android.stories.ui.data.StoriesDataHandler;
import com.cyratra.android.stories.ui.view.StoriesContentView;
import com.cyratra.android.tblweb.TBLWebViewManager;
import com.cyratra.android.utils.Logger;
import com.cyratra.android.utils.UnitFeature;

import java.util.HashMap;

/**
 * Custom {@link FrameLayout} holding a {@link StoriesContentView} instance.
 * Maintains a reference for {@link TBLClassicUnit} and {@link StoriesListener} for callbacks.
 * Also communicates with the classic unit's WebViewManager
 */
public class StoriesView extends FrameLayout implements UnitView {

    private static final String TAG = StoriesView.class.getSimpleName();
    /**
     * Optional public listener. It is read when each callback runs, so setListener also affects
     * callbacks that were already registered.
     */
    @Nullable
    private StoriesListener listener;
    private StoriesContentView contentView;
    @Nullable
    private TBLClassicUnit classicUnit;

    private StoriesDataHandler dataHandler;

    @Nullable
    private TBLWebViewManager webViewManager;

    /**
     * A null listener is allowed; every call on it is guarded by a null check.
     */
    public StoriesView(@NonNull Context context, @Nullable StoriesListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    private void initView(@NonNull Context context) {
        dataHandler = new StoriesDataHandler();
        contentView = new StoriesContentView(context, this);
        addView(contentView);
    }

    /**
     * Only the classic unit is cleared; the content view and data handler stay as they are.
     */
    @Override
    public void clear() {
        if (classicUnit != null) {
            classicUnit.clear();
        }
    }

    public void onFullScreenClosed() {
        if (webViewManager == null) {
            Logger.e(TAG, "Issue with click | ClassicUnitsWebViewManager is null.");
            return;
        }
        Logger.i(TAG, "TBLStoriesUnit | fullScreenDidClosed.");
        webViewManager.fullScreenDidClose();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public StoriesView setListener(StoriesListener storiesListener) {
        listener = storiesListener;
        return this;
    }

    public void onNativeBackClicked() {
        if (webViewManager == null) {
            Logger.e(TAG, "Issue with click | ClassicUnitsWebViewManager is null.");
            return;
        }
        Logger.i(TAG, "TBLStoriesUnit | storiesNativeBackClicked.");
        webViewManager.storiesNativeBackClicked();
    }

    public TBLClassicUnit getClassicUnit() {
        return classicUnit;
    }

    public com.cyratra.android.stories.ui.data.StoriesDataHandler getStoriesDataHandler() {
        return dataHandler;
    }

    @Nullable
    public StoriesListener getTBLStoriesListener() {
        return listener;
    }

    public void onCategoryClicked(String categoryId) {
        if (webViewManager == null) {
            Logger.e(TAG, "Issue with click | ClassicUnitsWebViewManager is null.");
            return;
        }
        Logger.i(TAG, "TBLStoriesUnit | storiesViewItemClicked. categoryId = " + categoryId);
        webViewManager.clickOnStoriesView(categoryId);
    }

    public void setOrientationLock(boolean shouldLock) {
        if (contentView != null) {
            contentView.setOrientationLock(shouldLock);
        }
    }

    public void setupClassicUnit(TBLClassicUnit classicUnit) {
        this.classicUnit = classicUnit;
        // One extra property turns the stories feature on for the unit: the value "true" under the
        // key PropertyKeys gives for ENABLE_STORIES.
        HashMap<String, String> unitExtraProperties = new HashMap<String, String>() {{
            put(PropertyKeys.getKey(UnitFeature.ENABLE_STORIES), "true");
        }};
        if (this.classicUnit != null) {
            this.classicUnit.setUnitExtraProperties(unitExtraProperties);
        }
        // Any exception in the rest of setup is caught below and reported to the listener as
        // "Classic unit error". This includes the NullPointerException raised when classicUnit is
        // null or has no web unit.
        try {
            dataHandler.setClassicUnit(this.classicUnit);
            webViewManager = this.classicUnit.getTBLWebUnit().getWebViewManager();
            if (webViewManager != null) {
                // The web view manager calls back into these methods, and contentView and listener
                // are read at the moment each callback runs.
                webViewManager.setStoriesInternalListener(new StoriesInternalListener() {
                    @Override
                    public void onStoriesViewClicked(String categoryId) {
                        contentView.onCategoryClicked(categoryId);
                    }

                    @Override
                    public void onStoriesBackClicked() {
                        contentView.onBackClicked();
                    }

                    @Override
                    public void onStoriesLoadFailed() {
                        if (listener != null) {
                            listener.onError("Stories view failed loading");
                        }
                        // On failure to load, call onCarouselFailedToLoad and also call onError on the given listener
                        dataHandler.onCarouselFailedToLoad();
                    }

                    // The content view hears both states, but the listener only hears the off
                    // state, and hears it as an error.
                    @Override
                    public void onFullScreenStateChanged(boolean isFullScreenOn) {
                        contentView.onFullScreenStateChanged(isFullScreenOn);
                        if (listener != null) {
                            // On failure to load, call onError on the given listener
                            if (!isFullScreenOn) {
                                listener.onError("Full screen failed loading");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error setting up StoriesInternalListener. Msg: " + e.getMessage());
            if (listener != null) {
                listener.onError("Classic unit error");
            }
        }
    }
}
