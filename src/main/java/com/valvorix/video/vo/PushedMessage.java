/*
 * Parcelable holder of a pushed message's page, URL, title and description, exposed through
 * getters only.
 */
package com.valvorix.video.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PushedMessage implements Parcelable {

    private int mPage;
    private String mUrl;
    private String mTitle;
    private String mDescription;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here, and createFromParcel reads nothing and returns a new instance, so
     * after a parcel round trip the page is 0 and the strings are null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
    }

    public static final Creator<PushedMessage> CREATOR = new Creator<PushedMessage>() {
        @Override
        public PushedMessage createFromParcel(Parcel in) {
            return new PushedMessage();
        }

        @Override
        public PushedMessage[] newArray(int size) {
            return new PushedMessage[size];
        }
    };

    public int getPage() {
        return mPage;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
