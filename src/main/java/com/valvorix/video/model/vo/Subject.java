package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;
import com.jaldevex.me.commons.util.UrlUtil;
import com.valvorix.video.model.api.ApiGenerator;

public class Subject {

    @SerializedName("code") private String mCode;
    @SerializedName("title") private String mTitle;
    @SerializedName("image") private String mImage;
    @SerializedName("url") private String mUrl;

    public String getCode() {
        return mCode;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Relative image paths are resolved against ApiGenerator.BASE_IMAGE_URL through UrlUtil.
     * toString still shows the stored value.
     */
    public String getImage() {

        return UrlUtil.prefixBaseUrlIfShould(mImage, ApiGenerator.BASE_IMAGE_URL);
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "Subject{" +
                "mCode='" + mCode + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mImage='" + mImage + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
