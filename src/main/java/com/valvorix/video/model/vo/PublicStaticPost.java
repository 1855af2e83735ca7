package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * A post of a user's profile video list, with its media metadata and publish time.
 */
public class PublicStaticPost extends Post {

    @SerializedName("metadata")
    private MediaMetaData mMediaMetaData;

    @SerializedName("publishtime")
    private long mPublishTime;

    public MediaMetaData getMediaMetaData() {
        return mMediaMetaData;
    }

    public long getPublishTime() {
        return mPublishTime;
    }

    /**
     * Metadata of the media; the title comes as a list of which the first one is shown.
     */
    public static class MediaMetaData {
        @SerializedName("title")
        private String[] mTitle;

        public String[] getTitle() {
            return mTitle;
        }
    }
}
