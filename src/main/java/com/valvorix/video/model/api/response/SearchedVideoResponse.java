/*
 * Search result mapped onto public fields. "total" also accepts the key "all", and the "short" and
 * "long" keys need other field names because both are reserved words in Java.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.SearchedVideo;

import java.util.List;

public class SearchedVideoResponse {

    public String result;
    @SerializedName(value = "total", alternate = {"all"})
    public String total;
    public String count;

    @SerializedName(value = "short")
    public String mShort;

    @SerializedName(value = "long")
    public String mLong;

    public String time;
    public List<SearchedVideo> datas;
}
