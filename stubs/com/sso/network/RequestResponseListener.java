package com.sso.network;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Stand-in for the sign-in SDK's Volley response listener: hands a request's JSON response to the
 * callback's onRequestFailed, with the request code and URL it was made with.
 */
public class RequestResponseListener implements Response.Listener<JSONObject> {

    private final int requestCode;
    private final String url;
    private final RequestCallback callback;

    public RequestResponseListener(int requestCode, String url, RequestCallback callback) {
        this.requestCode = requestCode;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onRequestFailed(requestCode, url, response);
    }
}
