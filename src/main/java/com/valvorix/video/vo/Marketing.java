/*
 * Gson model for a marketing item; getMarketingPoster gives the first picture, or an empty string
 * when no pictures object was parsed.
 */
package com.valvorix.video.vo;

import com.google.gson.annotations.SerializedName;

public class Marketing {

    @SerializedName("skip")
    public int standstills;
    public String mode;
    public String link;
    private Pictures pictures;

    public String getMarketingPoster() {
        return pictures == null ? "" : pictures.image1;
    }

    private static class Pictures {
        String image1;
        String image2;
        String image3;
    }


}
