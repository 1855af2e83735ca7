package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an uploaded post is published. UploadInfo carries it through its Parcel only; nothing in
 * the app sets fields on it yet, so it parcels as an empty record.
 */
public class PostAddress implements Parcelable {

    public PostAddress() {
    }

    protected PostAddress(Parcel in) {
    }

    public static final Creator<PostAddress> CREATOR = new Creator<PostAddress>() {
        @Override
        public PostAddress createFromParcel(Parcel in) {
            return new PostAddress(in);
        }

        @Override
        public PostAddress[] newArray(int size) {
            return new PostAddress[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
