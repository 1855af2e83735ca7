/*
 * Gson model with remote videos from "video" and a refresh count from "refresh". Either one is
 * null when its key is absent.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.RemoteVideo;

import java.util.List;

/**
 * The response with a list of videos.
 */
public class VideosResponse extends BaseResponse {

    @SerializedName("video")
    public List<RemoteVideo> mRemoteVideos;

    @SerializedName("refresh")
    public RefreshCount mCount;

    public static class RefreshCount {
        /**
         * Stays 0 when "refresh" has no count key.
         */
        public int count;
    }
}
