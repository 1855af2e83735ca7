package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * The "version" block of the login response: where a newer app version is found and whether the
 * update is required.
 */
public class Version {

    @SerializedName("url")
    private String mUrl;

    /**
     * "1" (or true) when the user must update before going on.
     */
    @SerializedName("force")
    private String mForce;

    public String getUrl() {
        return mUrl;
    }

    public boolean isForce() {
        return "1".equals(mForce) || "true".equalsIgnoreCase(mForce);
    }

    @Override
    public String toString() {
        return "Version{" +
                "mUrl='" + mUrl + '\'' +
                ", mForce='" + mForce + '\'' +
                '}';
    }
}
