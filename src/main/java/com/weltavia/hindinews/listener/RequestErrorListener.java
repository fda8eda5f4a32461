/*
 * A Volley error listener that holds the request code and URL given at construction. A single
 * ConfigListener can then tell which of its requests failed. Each error Volley reports is passed
 * on once, unchanged.
 */
package com.weltavia.hindinews.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands a screen's failed request to its onNetworkError.
 */
public class RequestErrorListener implements Response.ErrorListener {

    private final int requestCode;
    private final String url;
    private final ConfigListener target;

    public RequestErrorListener(int requestCode, String url, ConfigListener target) {
        this.requestCode = requestCode;
        this.url = url;
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The target must be non-null. The error goes on exactly as Volley reports it.
        target.onNetworkError(requestCode, url, error);
    }
}
