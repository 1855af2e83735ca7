package com.valvorix.video.model.vo;

import android.os.Parcel;

/**
 * Download part of a video: source and local file, size, progress, speed and state.
 * States: 1 waiting, 2 ongoing, 3 paused, 4 completed, 5 error, -1 not downloaded (deleted).
 * The transient fields are list state that Gson neither reads nor writes.
 */
public class Download {

    /**
     * True while an action on this download (pause, resume, delete) is being carried out.
     */
    public transient boolean isOperating;

    protected long totalSize;
    protected int downloadStatus;
    protected int downloadProgress;
    protected String localFilePath;
    protected String url;
    private String mime;
    private String bitrate;
    private String cookie;
    private String resolution;
    private transient int downloadSpeed;
    private transient boolean isPlaying;

    public Download() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Download(Parcel in) {
        totalSize = in.readLong();
        downloadStatus = in.readInt();
        downloadProgress = in.readInt();
        localFilePath = in.readString();
        url = in.readString();
        mime = in.readString();
        bitrate = in.readString();
        cookie = in.readString();
        resolution = in.readString();
        downloadSpeed = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(totalSize);
        dest.writeInt(downloadStatus);
        dest.writeInt(downloadProgress);
        dest.writeString(localFilePath);
        dest.writeString(url);
        dest.writeString(mime);
        dest.writeString(bitrate);
        dest.writeString(cookie);
        dest.writeString(resolution);
        dest.writeInt(downloadSpeed);
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * True once the video is in the download list: waiting, ongoing, paused, completed or failed.
     */
    public boolean isDownloadingStatus() {
        return downloadStatus > 0;
    }

    public boolean isDownloadCompleted() {
        return downloadStatus == 4;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Speed of the ongoing download as set by the download service.
     */
    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    /**
     * True for the episode that is playing now.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    public String toString() {
        return "Download{" +
                "totalSize=" + totalSize +
                ", downloadStatus=" + downloadStatus +
                ", downloadProgress=" + downloadProgress +
                ", localFilePath='" + localFilePath + '\'' +
                ", url='" + url + '\'' +
                ", mime='" + mime + '\'' +
                ", bitrate='" + bitrate + '\'' +
                ", resolution='" + resolution + '\'' +
                ", downloadSpeed=" + downloadSpeed +
                '}';
    }
}
