package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of an avatar upload: the new avatar of the user.
 */
public class AvatarResponse extends ApiResponse {

    @SerializedName("avatar")
    private Avatar mAvatar;

    public Avatar getAvatar() {
        return mAvatar;
    }

    public static class Avatar {
        @SerializedName("value")
        private String mValue;

        /**
         * The path or URL of the uploaded avatar.
         */
        public String getValue() {
            return mValue;
        }
    }
}
