package com.weltavia.hindinews.listener;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The callbacks of a network request, each with the request code and URL the request was made
 * with. A text answer goes first to onStringResponse; unless that returns true (handled), the
 * text is read as a JSON object and goes to onJsonResponse. A failed request goes to
 * onNetworkError.
 */
public interface ConfigListener {

    boolean onStringResponse(int requestCode, String url, String response);

    boolean onJsonResponse(int requestCode, String url, JSONObject response);

    void onNetworkError(int requestCode, String url, VolleyError error);
}
