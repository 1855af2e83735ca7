package com.valvorix.video.model.api.response;

import com.valvorix.video.model.vo.Video;

import java.util.List;

/**
 * The videos of one column, in the inherited "video" payload.
 */
public class ColumnVideosResponse extends ApiResponse<List<Video>> {

    /**
     * Null when "video" is absent.
     */
    public List<Video> getVideos() {
        return getData();
    }
}
