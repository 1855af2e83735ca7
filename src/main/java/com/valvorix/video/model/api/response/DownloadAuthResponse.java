/*
 * Download authorization payload: the "download" object is parsed into media rates, and the status
 * helpers come from ApiResponse.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.MediaRates;

/**
 * Extends the raw ApiResponse, so the inherited data field has no concrete type.
 */
public class DownloadAuthResponse extends ApiResponse {
    @SerializedName("download")
    private  MediaRates mAvailableMedia;

    public MediaRates getAvailableMedia() {
        return mAvailableMedia;
    }

    public void setAvailableMedia(MediaRates mAvailableMedia) {
        this.mAvailableMedia = mAvailableMedia;
    }

    @Override
    public String toString() {
        return "PlayAuthResponse{" +
                "mAvailableMedia=" + mAvailableMedia +
                '}';
    }
}
