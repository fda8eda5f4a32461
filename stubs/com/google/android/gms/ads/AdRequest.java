package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request: carries no targeting; there is no ad server to
 * send it to.
 */
public class AdRequest {

    static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
