package com.solrevex.activity;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.weltavia.hindinews.utillity.ConfigHelper;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.weltavia.hindinews.activity.WeltaViaApplication;

import org.json.JSONObject;

/**
 * The sign-in screens' shared state: one per process, holding the request queue their calls go
 * through, the analytics they report to, the app name that picks the sign-in server and site
 * (see SSOBaseActivity.getBaseUrl and getSiteSlug), and whether a sign-in session is active.
 */
public class SdkSettings {

    private static SdkSettings instance;

    public boolean sessionActive;

    private final Context context;
    private RequestQueue requestQueue;

    private SdkSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SdkSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SdkSettings(context);
        }
        return instance;
    }

    /**
     * The app name, e.g. "zeebusiness".
     */
    public String getConfig() {
        return WeltaViaApplication.channelKey;
    }

    public FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(context);
    }

    public Tracker getTracker(Context context) {
        return WeltaViaApplication.getInstance().getDefaultTracker();
    }

    public synchronized void addToRequestQueue(Request<JSONObject> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, new HurlStack(ConfigHelper::getServerUrl));
        }
        requestQueue.add(request);
    }

    /**
     * Ends the session: it is no longer active and its pending requests are cancelled.
     */
    public synchronized void clearSession() {
        sessionActive = false;
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }
}
