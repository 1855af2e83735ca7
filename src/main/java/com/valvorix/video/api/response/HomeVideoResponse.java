/*
 * Gson model that reads the "category" array as home videos. getHomeVideos returns null when the
 * key is missing.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.HomeVideo;

import java.util.List;

/**
 * The response with the home page videos.
 */
public class HomeVideoResponse extends BaseResponse {

    @SerializedName("category")
    private List<HomeVideo> mHomeVideos;

    public HomeVideoResponse() {
    }

    public List<HomeVideo> getHomeVideos() {
        return mHomeVideos;
    }

    /**
     * Delegates to the parent, so the videos are not printed.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
