package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads load error reported to a listener.
 */
public final class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /** The "no fill" answer of an ad service that has no ad to give. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
