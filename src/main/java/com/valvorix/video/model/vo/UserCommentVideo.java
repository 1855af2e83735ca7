package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * The video a comment of the user belongs to. Its status is "0" while the video is available.
 */
public class UserCommentVideo {

    @SerializedName("code")
    private String mCode;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("pictures")
    private Image mImages;

    public String getCode() {
        return mCode;
    }

    public Image getImages() {
        return mImages;
    }

    public boolean isSuccStatus() {
        return "0".equals(mStatus);
    }

    @Override
    public String toString() {
        return "UserCommentVideo{" +
                "mCode='" + mCode + '\'' +
                ", mStatus='" + mStatus + '\'' +
                '}';
    }
}
