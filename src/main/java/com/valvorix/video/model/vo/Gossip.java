package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;

/**
 * A tag of the discover page (a topic or a gossip) with its picture and the counts of its posts
 * and videos.
 */
public class Gossip {

    @SerializedName("tagid")
    private String mTagid;

    @SerializedName("text")
    private String mText;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("pic")
    private String mPic;

    @SerializedName("count")
    private String mCount;

    @SerializedName("video")
    private String mVideo;

    @SerializedName("post")
    private String mPost;

    public String getTagid() {
        return mTagid;
    }

    public String getText() {
        return mText;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * A relative picture path gets the image base URL.
     */
    public String getPic() {
        return ModelUtils.prefixBaseUrlIfShould(mPic, ApiGenerator.BASE_IMAGE_URL);
    }

    public String getCount() {
        return mCount;
    }

    /**
     * Number of videos of the tag, as sent.
     */
    public String getVideo() {
        return mVideo;
    }

    /**
     * Number of posts of the tag, as sent.
     */
    public String getPost() {
        return mPost;
    }

    @Override
    public String toString() {
        return "Gossip{" +
                "mTagid='" + mTagid + '\'' +
                ", mText='" + mText + '\'' +
                ", mName='" + mName + '\'' +
                ", mPic='" + mPic + '\'' +
                ", mCount='" + mCount + '\'' +
                '}';
    }
}
