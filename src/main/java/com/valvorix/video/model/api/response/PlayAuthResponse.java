/*
 * Holds the media choices that Gson reads from the JSON key "play" into mAvailableMedia.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.MediaRates;

public class PlayAuthResponse extends ApiResponse {

    /**
     * Stays null when the response has no play key.
     */
    @SerializedName("play")
    private MediaRates mAvailableMedia;

    public MediaRates getAvailableMedia() {
        return mAvailableMedia;
    }

    public void setAvailableMedia(MediaRates availableMedia) {
        mAvailableMedia = availableMedia;
    }

    @Override
    public String toString() {
        return "PlayAuthResponse{" +
                "mAvailableMedia=" + mAvailableMedia +
                '}';
    }
}
