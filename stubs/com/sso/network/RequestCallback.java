package com.sso.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Stand-in for the sign-in SDK's request callback, which RequestResponseListener and
 * RequestErrorListener call with the request code and URL of the request. Each slot has two names,
 * because the sign-in screens override one name and their base class the other: a response goes to
 * onJsonResponse, which by default hands it to onRequestFailed (by default false: not handled); an
 * error goes to onErrorResponse, which by default hands it to onNetworkError (by default nothing).
 */
public interface RequestCallback {

    default boolean onJsonResponse(int requestCode, String url, JSONObject response) {
        return onRequestFailed(requestCode, url, response);
    }

    default boolean onRequestFailed(int requestCode, String url, JSONObject response) {
        return false;
    }

    default void onErrorResponse(int requestCode, String url, VolleyError error) {
        onNetworkError(requestCode, url, error);
    }

    default void onNetworkError(int requestCode, String url, VolleyError error) {
    }
}
