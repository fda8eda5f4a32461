package com.weltavia.hindinews.listener;

import com.android.volley.Response;
import com.weltavia.hindinews.utillity.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a screen's text answer to its onStringResponse and, unless that handled it, as a JSON
 * object to its onJsonResponse. An answer that is not a JSON object is logged and goes no
 * further.
 */
public class RequestResponseListener implements Response.Listener<String> {

    private final int requestCode;
    private final String url;
    private final ConfigListener target;

    public RequestResponseListener(int requestCode, String url, ConfigListener target) {
        this.requestCode = requestCode;
        this.url = url;
        this.target = target;
    }

    @Override
    public void onResponse(String response) {
        if (target.onStringResponse(requestCode, url, response)) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            AppLogger.error("RequestResponseListener", "onResponse: not a JSON object: " + url, e);
            return;
        }
        target.onJsonResponse(requestCode, url, json);
    }
}
