/*
 * Carries a list of remote videos from JSON key "video" and a refresh count from "refresh", both
 * filled by Gson.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.RemoteVideo;

import java.util.List;

public class VideosResponse extends ApiResponse {

    @SerializedName("refresh")
    public RefreshCount mCount;

    @SerializedName("video")
    public List<RemoteVideo> mRemoteVideos;

    public static class RefreshCount {
        /**
         * Stays 0 when the refresh object has no count.
         */
        public int count;
    }
}
