package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler;

/**
 * Stand-in for PubMatic OpenWrap's banner view: there is no bid and no ad, so a load reports
 * "no ads available" to the listener on the main thread, as the service does when it has
 * nothing to give. The view stays empty.
 */
public class POBBannerView extends FrameLayout {

    private POBBannerViewListener listener;

    public POBBannerView(Context context, String publisherId, int profileId, String adUnitId, DFPBannerEventHandler eventHandler) {
        super(context);
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the answer arrives, so one set after loadAd still hears it. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(POBBannerView.this, new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
                }
            }
        });
    }

    /** Drops the listener, so an answer that arrives after this is not delivered. */
    public void destroy() {
        listener = null;
    }

    public static abstract class POBBannerViewListener {

        public void onAdReceived(POBBannerView view) {
        }

        public void onAdFailed(POBBannerView view, POBError error) {
        }

        public void onAppLeaving(POBBannerView view) {
        }

        public void onAdOpened(POBBannerView view) {
        }

        public void onAdClosed(POBBannerView view) {
        }
    }
}
