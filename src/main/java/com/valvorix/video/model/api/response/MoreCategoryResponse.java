/*
 * Paged video list whose items are parsed into a private item shape and converted into Video
 * objects when requested.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreCategoryResponse extends ApiResponse {
    /**
     * These have no annotation, so they bind to keys with the same names.
     */
    private int page;
    private int pagesize;

    @SerializedName(value = "programs", alternate = "videos")
    private List<VideoItem> videos;

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    /**
     * Builds a new list on each call from the "programs" or "videos" items, copying only code,
     * title and picture (as the episode picture) into each Video; 3 items give 3 Videos. A null or
     * empty source returns the immutable empty list, so callers must not add to it.
     */
    public List<Video> getVideos() {
        List<Video> videoList;
        if (videos != null && !videos.isEmpty()) {
            videoList = new ArrayList<>();
            for (VideoItem item : videos) {
                videoList.add(new Video.Builder()
                        .code(item.code)
                        .title(item.title)
                        .episodePicture(item.picture)
                        .build());
            }
        } else {
            videoList = Collections.emptyList();
        }
        return videoList;
    }

    private static class VideoItem {
        String code;
        String picture;
        @SerializedName(value = "title3")
        String otherTitle;
        String title;
        String it;
        @SerializedName("episodeno")
        String episodeNo;
    }
}
