package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope with a second payload beside the main one: the refresh count of a video list or the
 * page of a search result.
 *
 * @param <T> the main payload, read from the keys of ApiResponse
 * @param <S> the second payload, read from "refresh" or "page"
 */
public class ApiResponse2<T, S> extends ApiResponse<T> {

    @SerializedName(value = "refresh", alternate = {"page"})
    private S mSecondData;

    /**
     * Null when neither "refresh" nor "page" is present.
     */
    public S getSecondData() {
        return mSecondData;
    }

    @Override
    public String toString() {
        return "ApiResponse2{" +
                "mSecondData=" + mSecondData +
                "} " + super.toString();
    }
}
