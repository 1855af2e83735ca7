/*
 * Gson-mapped record of one listed topic or post: its code, title, links, author and counts, with
 * no setters after parsing. The image and avatar getters turn relative paths into full addresses
 * on every call, while the other getters return the JSON values unchanged.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;
import com.jaldevex.me.commons.util.UrlUtil;
import com.valvorix.video.model.api.ApiGenerator;

public class Subject {

    @SerializedName("code") private String mCode;
    @SerializedName("title") private String mTitle;
    @SerializedName("image") private String mImage;
    @SerializedName("url") private String mUrl;
    @SerializedName("sharelink") private String mSharelink;
    @SerializedName("avatar") private String mAvatar;
    @SerializedName("nickname") private String mAuthorName;
    @SerializedName("comments") private String mComments;
    /**
     * Kept as strings, so the counts are shown exactly as sent and never parsed into numbers.
     */
    @SerializedName("views") private String mViews;

    public String getCode() {
        return mCode;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Relative image paths are resolved against ApiGenerator.BASE_IMAGE_URL through UrlUtil.
     * toString still shows the stored value.
     */
    public String getImage() {

        // Resolved on each call rather than stored, so mImage keeps the server's value and
        // repeated calls do no lasting work.
        return UrlUtil.prefixBaseUrlIfShould(mImage, ApiGenerator.BASE_IMAGE_URL);
    }

    public String getUrl() {
        return mUrl;
    }

    public String getSharelink() {
        return mSharelink;
    }

    /**
     * The author's avatar, resolved against ApiGenerator.BASE_IMAGE_URL like the image.
     */
    public String getAvatar() {
        return UrlUtil.prefixBaseUrlIfShould(mAvatar, ApiGenerator.BASE_IMAGE_URL);
    }

    public String getAuthorName() {
        return mAuthorName;
    }

    /**
     * Counts of comments and views, as sent.
     */
    public String getComments() {
        return mComments;
    }

    public String getViews() {
        return mViews;
    }

    @Override
    public String toString() {
        // Leaves out the avatar, share link, author and counts.
        return "Subject{" +
                "mCode='" + mCode + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mImage='" + mImage + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
