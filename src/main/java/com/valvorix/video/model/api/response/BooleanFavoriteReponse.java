/*
 * Turns a favorite flag string into a boolean.
 */
package com.valvorix.video.model.api.response;

import android.text.TextUtils;

public class BooleanFavoriteReponse extends ApiResponse {

    private String favorite;

    public boolean isFavorite() {
        // Only the exact string "no" gives false; null or any other value gives true.
        return !TextUtils.equals(favorite, "no");
    }
}
