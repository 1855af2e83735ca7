/*
 * Keeps a process-wide map from media id to a copy of a Media, so playback details such as the
 * last position can be looked up by id later.
 */
package com.jaldevex.me.player;

import com.jaldevex.me.player.data.Media;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 按mediaId缓存Media，此处采用单例
 */
public final class MediaCache {

    private final Map<String, Media> mCachedMedias;
    private static MediaCache sInstance;

    private MediaCache() {
        mCachedMedias = new HashMap<>();
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static MediaCache getInstance() {
        if (sInstance == null) {
            sInstance = new MediaCache();
        }
        return sInstance;
    }

    public void cacheMedia(Media toCacheMedia) {
        if (toCacheMedia != null) {
            String mediaId = toCacheMedia.getId();
            // Stores a new Media built from only the id, URI, title and position. Share link,
            // cover URL and media type are not kept, and later changes to the caller's object do
            // not reach the cached copy.
            Media toCachedMedia = new Media(mediaId, toCacheMedia.getMediaUri(), toCacheMedia.getTitle(), toCacheMedia.getPosition());
            // A Media with an id already present replaces the earlier entry.
            mCachedMedias.put(mediaId, toCachedMedia);
        }
    }

    public Media getMedia(String mediaId) {
        return mCachedMedias.get(mediaId);
    }

    public String getMediaUrl(String mediaId) {
        Media media = mCachedMedias.get(mediaId);
        // Unknown ids give an empty string rather than null.
        return media != null ? media.getMediaUrl() : "";
    }
}
