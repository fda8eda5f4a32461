package com.cyratra.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cyratra.android.core.properties.PropertyKeys;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.tblweb.TBLWebUnit;
import com.cyratra.android.utils.UnitFeature;

import java.util.HashMap;

/**
 * Stand-in for the feed SDK's classic unit, the view that shows a placement's recommendations. The
 * stand-in fetches nothing: fetchContent shows the progress bar (when enabled) until the fetch ends,
 * then reports onAdReceiveFail to the listener, as a unit with nothing to show does, and for a
 * stories unit (extra property of UnitFeature.ENABLE_STORIES set to "true") also tells the stories
 * listener of its web view manager that the stories failed to load.
 */
public class TBLClassicUnit extends FrameLayout implements UnitView {

    private final String placement;
    private final String mode;
    private final int placementType;
    private final TBLClassicListener listener;
    private final HashMap<String, String> unitExtraProperties = new HashMap<>();
    private final TBLWebUnit webUnit = new TBLWebUnit();
    private boolean interceptScroll;
    private boolean progressBarEnabled;
    private ProgressBar progressBar;

    TBLClassicUnit(Context context, String placement, String mode, int placementType, TBLClassicListener listener) {
        super(context);
        this.placement = placement;
        this.mode = mode;
        this.placementType = placementType;
        this.listener = listener;
    }

    public void setUnitExtraProperties(HashMap<String, String> unitExtraProperties) {
        this.unitExtraProperties.putAll(unitExtraProperties);
    }

    public void setInterceptScroll(boolean interceptScroll) {
        this.interceptScroll = interceptScroll;
    }

    public void setProgressBarEnabled(boolean progressBarEnabled) {
        this.progressBarEnabled = progressBarEnabled;
    }

    public TBLWebUnit getTBLWebUnit() {
        return webUnit;
    }

    public void fetchContent() {
        if (progressBarEnabled && progressBar == null) {
            progressBar = new ProgressBar(getContext());
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                clear();
                listener.onAdReceiveFail("No items to show for placement " + placement);
                if ("true".equals(unitExtraProperties.get(PropertyKeys.getKey(UnitFeature.ENABLE_STORIES)))) {
                    webUnit.getWebViewManager().onStoriesLoadFailed();
                }
            }
        });
    }

    /**
     * Removes what the unit shows.
     */
    @Override
    public void clear() {
        removeAllViews();
        progressBar = null;
    }
}
