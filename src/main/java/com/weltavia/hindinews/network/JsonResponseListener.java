/*
 * A Volley listener that passes each JSON response to the activity's onJsonResponse, together with
 * the request code and URL it was built with. This lets one activity serve several requests and
 * tell them apart by code.
 */
package com.weltavia.hindinews.network;

import com.android.volley.Response;
import com.weltavia.hindinews.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Hands an activity's JSON answer to its onJsonResponse.
 */
public class JsonResponseListener implements Response.Listener<JSONObject> {

    private final int requestCode;
    private final String url;
    private final BaseActivity activity;

    public JsonResponseListener(int requestCode, String url, BaseActivity activity) {
        this.requestCode = requestCode;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.onJsonResponse(requestCode, url, response);
    }
}
