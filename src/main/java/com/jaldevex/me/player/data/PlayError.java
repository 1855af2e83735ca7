/*
 * Pairs a playback error message with the id of the media it belongs to, as an immutable value.
 */
package com.jaldevex.me.player.data;

import android.support.annotation.NonNull;

/**
 * Description: 播放出错 Error
 */
public class PlayError {
    /**
     * 当前Error指向的mediaId
     */
    private final String mMediaId;
    private final String mError;

    public PlayError(@NonNull String mediaId, @NonNull String error) {
        this.mMediaId = mediaId;
        this.mError = error;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public String getError() {
        return mError;
    }

    @Override
    public String toString() {
        // Labels the output "Error" with both fields.
        return "Error{" +
                "mMediaId='" + mMediaId + '\'' +
                ", mError='" + mError + '\'' +
                '}';
    }
}
