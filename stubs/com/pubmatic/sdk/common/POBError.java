/*
 * Carries the code and message reported to banner listeners.
 */
package com.pubmatic.sdk.common;

/**
 * Stand-in for PubMatic OpenWrap's error, as reported to a banner listener.
 */
public class POBError {

    public static final int NO_ADS_AVAILABLE = 1002;

    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "POBError{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
