package com.weltavia.hindinews.network;

import com.android.volley.Response;
import com.weltavia.hindinews.activity.BaseActivity;
import com.weltavia.hindinews.utillity.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands an activity's text answer to its onStringResponse and, unless that handled it, as a JSON
 * object to its onRequestFailed. An answer that is not a JSON object is logged and goes no
 * further.
 */
public class StringResponseListener implements Response.Listener<String> {

    private final int requestCode;
    private final String url;
    private final BaseActivity activity;

    public StringResponseListener(int requestCode, String url, BaseActivity activity) {
        this.requestCode = requestCode;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.onStringResponse(requestCode, url, response)) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            AppLogger.logError("StringResponseListener", "onResponse: not a JSON object: " + url, e);
            return;
        }
        activity.onRequestFailed(requestCode, url, json);
    }
}
