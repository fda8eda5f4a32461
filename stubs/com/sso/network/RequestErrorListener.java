package com.sso.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stand-in for the sign-in SDK's Volley error listener: hands a request's error to the callback's
 * onNetworkError, with the request code and URL it was made with.
 */
public class RequestErrorListener implements Response.ErrorListener {

    private final int requestCode;
    private final String url;
    private final RequestCallback callback;

    public RequestErrorListener(int requestCode, String url, RequestCallback callback) {
        this.requestCode = requestCode;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onNetworkError(requestCode, url, error);
    }
}
