package com.weltavia.hindinews.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltavia.hindinews.fragment.BaseFragment;

/**
 * Hands a fragment's failed request to its onNetworkError.
 */
public class RequestErrorListener implements Response.ErrorListener {

    private final int requestCode;
    private final String url;
    private final BaseFragment fragment;

    public RequestErrorListener(int requestCode, String url, BaseFragment fragment) {
        this.requestCode = requestCode;
        this.url = url;
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.onNetworkError(requestCode, url, error);
    }
}
