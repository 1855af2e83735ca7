package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class describes a notification message, parsed from JSON with the keys
 * wm_title, wm_description, wm_time, wm_pic, wm_type (video/home/activity) and wm_data
 */

public class WMNotification implements Parcelable {
    public static final String WM_TYPE = "wm_type";
    public static final String WM_DATA = "wm_data";

    @StringDef({TYPE_VIDEO, TYPE_HOME, TYPE_ACTIVITY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_HOME = "home";
    public static final String TYPE_ACTIVITY = "activity";

    @SerializedName("wm_title")
    public String mTitle;
    @SerializedName("wm_description")
    public String mDescription;
    @SerializedName("wm_pic")
    public String mPic;
    @SerializedName("wm_time")
    public String mTime;
    @SerializedName("wm_type")
    public String mType;
    @SerializedName("wm_data")
    public String mData;

    public WMNotification(String title, String description,
                          String type, String pic) {
        mTitle = title;
        mDescription = description;
        mType = type;
        mPic = pic;
    }

    private WMNotification(Parcel in) {
        mTitle = in.readString();
        mDescription = in.readString();
        mPic = in.readString();
        mTime = in.readString();
        mType = in.readString();
        mData = in.readString();
    }

    public static WMNotification objectFromData(String json) {
        return new Gson().fromJson(json, WMNotification.class);
    }

    @Override
    public String toString() {
        return "WMNotification{" +
                "mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mPic='" + mPic + '\'' +
                ", mTime='" + mTime + '\'' +
                ", mType='" + mType + '\'' +
                ", mData='" + mData + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mPic);
        dest.writeString(mTime);
        dest.writeString(mType);
        dest.writeString(mData);
    }

    public static final Parcelable.Creator<WMNotification> CREATOR = new Parcelable.Creator<WMNotification>() {
        @Override
        public WMNotification createFromParcel(Parcel in) {
            return new WMNotification(in);
        }

        @Override
        public WMNotification[] newArray(int size) {
            return new WMNotification[size];
        }
    };
}
