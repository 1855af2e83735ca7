package com.valvorix.video.api.response;

import android.text.TextUtils;

/**
 * The response indicates whether a video program is favorite.
 */
public class BooleanFavoriteReponse extends BaseResponse {

    private String favorite;

    public BooleanFavoriteReponse() {
    }

    /**
     * Only the exact string "no" means false. A missing field counts as favorite.
     */
    public boolean isFavorite() {
        return !TextUtils.equals(favorite, "no");
    }
}
