/*
 * Gson model of a video's details, read from "detail" or "video" into a public field that is null
 * when both are absent.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.RemoteVideo;

/**
 * The response with the video details.
 */
public class RemoteVideoResponse extends BaseResponse {

    private String code;

    @SerializedName(value = "detail", alternate = {"video"})
    public RemoteVideo video;

    public RemoteVideoResponse() {
    }

    @Override
    public String toString() {
        return "VideoDetailsResponse{" +
                "video=" + video +
                '}';
    }
}
