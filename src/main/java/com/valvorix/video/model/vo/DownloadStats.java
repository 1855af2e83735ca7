/*
 * Keeps one process-wide set of download figures: a running count, the size, speed, progress and
 * status copied from a Video, and a lazily built list of videos. Every accessor reads or writes
 * the single INSTANCE, so a value set through any reference is seen by every caller.
 * asDownloadStats overwrites the per-video figures and may lower count, while defaultValues clears
 * those figures but leaves count alone.
 */
package com.valvorix.video.model.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-{@link #getInstance()} object
 */
public class DownloadStats {
    /**
     * Created eagerly when the class loads; getInstance and asDownloadStats both hand back this
     * same object.
     */
    private static final DownloadStats INSTANCE = new DownloadStats();
    /**
     * Changed only by setCount and by the decrement in asDownloadStats; defaultValues does not
     * reset it.
     */
    private int count;
    private long size;
    private int speed;
    private int progress;
    private int status;
    /**
     * Stays null until the first addVideo, so getVideos can return null before then.
     */
    private List<Video> videos;

    private DownloadStats() {
        // Private constructor to prevent instantiation.
    }

    public static DownloadStats getInstance() {
        return INSTANCE;
    }

    /**
     * Copies the video's size, speed, progress and status into the shared instance and returns it,
     * so each call replaces the previous video's figures. When the status is 4 it also lowers
     * count by one, but only when count is at least 1: count 1 becomes 0, and count 0 stays 0.
     */
    public static DownloadStats asDownloadStats(Video video) {
        if (video.getDownloadStatus() == 4) {
            if (INSTANCE.count >= 1) {
                INSTANCE.count--;
            }
        }
        INSTANCE.size = video.getTotalSize();
        INSTANCE.speed = video.getDownloadSpeed();
        INSTANCE.progress = video.getDownloadProgress();
        INSTANCE.status = video.getDownloadStatus();
        return INSTANCE;
    }

    /**
     * Zeroes the per-video figures and empties the list in place, keeping the same list object.
     */
    public void defaultValues() {
        INSTANCE.size = 0;
        INSTANCE.speed = 0;
        INSTANCE.progress = 0;
        INSTANCE.status = 0;
        if (null != INSTANCE.videos) {
            INSTANCE.videos.clear();
        }
    }


    public int getCount() {
        return INSTANCE.count;
    }

    public void setCount(int count) {
        INSTANCE.count = count;
    }

    public long getSize() {
        return INSTANCE.size;
    }

    public void setSize(long size) {
        INSTANCE.size = size;
    }

    public int getSpeed() {
        return INSTANCE.speed;
    }

    public void setSpeed(int speed) {
        INSTANCE.speed = speed;
    }

    public int getProgress() {
        return INSTANCE.progress;
    }

    public void setProgress(int progress) {
        INSTANCE.progress = progress;
    }

    public int getStatus() {
        return INSTANCE.status;
    }

    public void setStatus(int status) {
        INSTANCE.status = status;
    }

    public List<Video> getVideos() {
        return INSTANCE.videos;
    }

    /**
     * Add the video to {@link #INSTANCE} stats
     *
     * @param video the video
     */
    public void addVideo(Video video) {
        // The list is created on the first add, and duplicates are not checked, so adding one
        // video twice stores it twice.
        if (INSTANCE.videos == null) {
            INSTANCE.videos = new ArrayList<>();
        }
        INSTANCE.videos.add(video);
    }

    /**
     * Shows the numeric figures only; the video list is left out.
     */
    @Override
    public String toString() {
        return "DownloadStats{" +
                "count=" + count +
                ", size=" + size +
                ", speed=" + speed +
                ", progress=" + progress +
                ", status=" + status +
                '}';
    }
}
