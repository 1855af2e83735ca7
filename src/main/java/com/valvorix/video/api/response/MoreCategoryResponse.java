/*
 * Gson model for one page of videos. page and pagesize are matched by field name and stay 0 when
 * absent.
 */
package com.valvorix.video.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.vo.Video;

import java.util.List;

/**
 * The response with a page of category videos.
 */
public class MoreCategoryResponse extends BaseResponse {

    private int page;
    private int pagesize;

    /**
     * Reads "programs" or "videos". If both appear, Gson keeps whichever comes last in the JSON.
     */
    @SerializedName(value = "programs", alternate = {"videos"})
    private List<Video> videos;

    public MoreCategoryResponse() {
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
