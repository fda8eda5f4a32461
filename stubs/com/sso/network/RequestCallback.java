package com.sso.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Stand-in for the sign-in SDK's request callback, which RequestResponseListener and
 * RequestErrorListener call with the request code and URL of the request: a response goes to
 * onRequestFailed (true when handled), an error to onNetworkError.
 */
public interface RequestCallback {

    boolean onRequestFailed(int requestCode, String url, JSONObject response);

    void onNetworkError(int requestCode, String url, VolleyError error);
}
