package com.valvorix.video.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * One notification message: who sent it, about which video, of which type, and when it was sent
 * and read. Type 1 is about the sender; types 2, 3, 4, 5 and 7 are about the video.
 */
public class NotificationPost {

    @SerializedName("id")
    private String mId;

    @SerializedName("type")
    private String mType;

    @SerializedName("content")
    private String mContent;

    @SerializedName("sendtime")
    private String mSendtime;

    /**
     * Empty or "0" while the message is unread.
     */
    @SerializedName("readtime")
    private String mReadtime;

    @SerializedName("sender")
    private Member mSender;

    @SerializedName("video")
    private VideoInfo mVideo;

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getContent() {
        return mContent;
    }

    public String getSendtime() {
        return mSendtime;
    }

    public boolean getIsRead() {
        return !TextUtils.isEmpty(mReadtime) && !"0".equals(mReadtime);
    }

    public void setReadtime(String readtime) {
        mReadtime = readtime;
    }

    public Member getSender() {
        return mSender;
    }

    public VideoInfo getVideo() {
        return mVideo;
    }

    /**
     * Two messages are the same message when their ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NotificationPost && TextUtils.equals(mId, ((NotificationPost) o).mId);
    }

    @Override
    public int hashCode() {
        return mId == null ? 0 : mId.hashCode();
    }

    /**
     * The video a message is about.
     */
    public static class VideoInfo {
        @SerializedName("code")
        private String mCode;

        @SerializedName("pictures")
        private Image mImages;

        public String getCode() {
            return mCode;
        }

        public Image getImages() {
            return mImages;
        }
    }

    @Override
    public String toString() {
        return "NotificationPost{" +
                "mId='" + mId + '\'' +
                ", mType='" + mType + '\'' +
                ", mSendtime='" + mSendtime + '\'' +
                ", mReadtime='" + mReadtime + '\'' +
                '}';
    }
}
