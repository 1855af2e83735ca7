package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/public/shareapp: the link to share the app with.
 */
public class ShareAppInfo {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
