package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.api.response.BaseResponse;

/**
 * Response holding the live stream URL from "live" and its id from "liveid".
 */
public class Live extends BaseResponse {
    
    @SerializedName("live")
    public String liveUrl;
    @SerializedName("liveid")
    public String liveId;
}
