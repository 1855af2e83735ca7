package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the login response's "menu": the id of a tab and its name ("home", "topic", ...).
 */
public class Menu {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "Menu{" +
                "mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                '}';
    }
}
