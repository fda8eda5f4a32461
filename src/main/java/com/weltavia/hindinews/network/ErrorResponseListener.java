package com.weltavia.hindinews.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltavia.hindinews.activity.BaseActivity;

/**
 * Hands an activity's failed request to its onNetworkError.
 */
public class ErrorResponseListener implements Response.ErrorListener {

    private final int requestCode;
    private final String url;
    private final BaseActivity activity;

    public ErrorResponseListener(int requestCode, String url, BaseActivity activity) {
        this.requestCode = requestCode;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onNetworkError(requestCode, url, error);
    }
}
