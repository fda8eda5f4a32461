/*
 * Puts a Taboola classic recommendation unit for a given page URL into a container view. Its
 * settings come from ConfigHelper's Taboola config; if that is null, the method returns and
 * nothing is added. Otherwise the SDK is initialised with the configured publisher id on every
 * call. A unit is built for the URL and page type with the configured placement and mode, made
 * full-width with wrapped height and horizontal scrolling, and added to the container. Only then
 * is it asked to fetch content; the listener only logs success or failure and keeps the SDK's
 * default handling.
 */
package com.weltavia.hindinews.taboola;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.TBLPublisherInfo;
import com.cyratra.android.Taboola;
import com.cyratra.android.listeners.TBLClassicListener;
import com.cyratra.android.utils.TBLSdkDetailsHelper;
import com.weltavia.hindinews.model.config.ZeeTaboolaModel;
import com.weltavia.hindinews.utillity.ConfigHelper;

import java.util.HashMap;

public class TaboolaAdHelper {
    static TaboolaAdHelper instance = null;
    public static synchronized TaboolaAdHelper getInstance() {
        if(instance == null) {
            instance = new TaboolaAdHelper();
        }
        return instance;
    }

    /**
     * amazonUrl is the page URL the unit is requested for; each call adds one more unit to the
     * container.
     */
    public void showAd(ViewGroup container, String amazonUrl) {
        Context context = container.getContext();
        ZeeTaboolaModel model = ConfigHelper.getTaboolaConfig();
        if (model == null) return;
        Taboola.init(new TBLPublisherInfo(model.getPubliserId()));
        TBLClassicUnit taboolaView = Taboola.
                getClassicPage(amazonUrl,model.getPageType()).build(context
                        , model.getPlacement(), model.getMode(), 1, new TBLClassicListener() {

                    // Returns the default result, leaving click handling to the SDK.
                    @Override
                    public boolean onItemClick(@NonNull String placementName, @NonNull String itemId, @NonNull String clickUrl, boolean isOrganic, @NonNull String thumbnailUrl) {
                        return super.onItemClick(placementName, itemId, clickUrl, isOrganic, thumbnailUrl);
                    }

                    @Override
                    public void onAdReceiveFail(@NonNull String error) {
                        Log.d("ZeeTabool", "onAdReceiveFail");
                        super.onAdReceiveFail(error);
                    }
                    @Override
                    public void onAdReceiveSuccess() {
                        Log.d("ZeeTabool", "onAdReceiveSuccess");
                        super.onAdReceiveSuccess();
                    }
                });

        TBLSdkDetailsHelper.getDisplayHeight(taboolaView.getContext());
        taboolaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        taboolaView.setUnitExtraProperties(new HashMap<String, String>() {
            {
                put("enableHorizontalScroll","true");
            }
        });

        // fetchContent comes last, after the layout params and extra properties are set and the
        // unit is attached.
        taboolaView.setInterceptScroll(true);
        taboolaView.setProgressBarEnabled(true);
        container.addView(taboolaView);
        taboolaView.fetchContent();
    }
}
