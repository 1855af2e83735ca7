/*
 * Stand-in for com.facebook.ads.AdError of the ad SDK under com.facebook.ads, which no registry
 * serves.
 */
package com.facebook.ads;

public class AdError {

    private final int mErrorCode;

    private final String mErrorMessage;

    public AdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
