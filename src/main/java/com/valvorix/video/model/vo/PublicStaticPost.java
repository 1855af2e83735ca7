package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;

/**
 * A post of a user's profile video list, with its media metadata.
 */
public class PublicStaticPost extends StaticPost {

    @SerializedName("metadata")
    private MediaMetaData mMediaMetaData;

    public MediaMetaData getMediaMetaData() {
        return mMediaMetaData;
    }

    /**
     * The "publishtime" value as a number; 0 when it is missing or not a number.
     */
    public long getPublishTime() {
        return ModelUtils.parseStringToLong(getPublishtime());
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
