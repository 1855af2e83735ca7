/*
 * Stand-in for com.duapps.ad.AdError of the ad SDK under com.duapps, which no registry serves: the
 * error a load reports. The stand-in never fills an ad, so every load ends with NO_FILL_ERROR.
 */
package com.duapps.ad;

public class AdError {

    public static final AdError NO_FILL_ERROR = new AdError(1001, "No Fill");

    public static final AdError UNKNOW_ERROR = new AdError(3001, "Unknown Error");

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
