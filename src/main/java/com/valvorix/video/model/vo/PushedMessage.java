/*
 * Describes a pushed message with a url, title, page number and description, exposed only through
 * getters. Parcelling writes no fields, and the creator returns a new instance, so a copy read
 * back from a parcel has null strings and page 0.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PushedMessage implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<PushedMessage> CREATOR = new Creator<PushedMessage>() {
        @Override
        public PushedMessage createFromParcel(Parcel source) {
            return new PushedMessage();
        }

        @Override
        public PushedMessage[] newArray(int size) {
            return new PushedMessage[size];
        }
    };

    private String mUrl;
    private String mTitle;
    private int mPage;
    private String mDescription;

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
