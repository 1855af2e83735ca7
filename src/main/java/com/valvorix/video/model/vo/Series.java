/*
 * Holds one series of downloaded episodes. The code, title and picture are set one by one,
 * episodes are appended with addVideo, and their file sizes are summed with addSize. The two
 * adders are independent of each other, so getTotalSize matches the episodes only if each added
 * video also has its size added.
 */
package com.valvorix.video.model.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloaded episodes grouped under their parent code, with the summed size of their files.
 */
public class Series {

    private String mCode;
    private String mTitle;
    private String mSeriesPicture;
    private long mTotalSize;
    /**
     * Final and created with the object, so getVideos always hands out this same live list, and
     * changes made through it show here.
     */
    private final List<Video> mVideos = new ArrayList<>();

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSeriesPicture() {
        return mSeriesPicture;
    }

    public void setSeriesPicture(String seriesPicture) {
        mSeriesPicture = seriesPicture;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    /**
     * Adds to the running total. Nothing here resets it, so calling again for the same file counts
     * that file twice.
     */
    public void addSize(long size) {
        mTotalSize += size;
    }

    /**
     * The episodes in the order they were added; never null.
     */
    public List<Video> getVideos() {
        return mVideos;
    }

    public void addVideo(Video video) {
        mVideos.add(video);
    }

    @Override
    public String toString() {
        // Shows only the number of episodes rather than the episodes themselves.
        return "Series{" +
                "mCode='" + mCode + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mTotalSize=" + mTotalSize +
                ", mVideos=" + mVideos.size() +
                '}';
    }
}
