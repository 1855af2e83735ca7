/*
 * Marketing entry mapped by Gson: an int read from skip, a link, a mode and pictures, where
 * getMarketingPoster gives the first picture or an empty string.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

public class Marketing {
    @SerializedName("skip")
    public int standstills;
    public String link;
    public String mode;
    private Pictures pictures;

    public String getMarketingPoster() {
        return pictures == null?"":pictures.image1;
    }

    private static class Pictures {
        String image1;
        String image2;
        String image3;
    }
}
