package com.qualevia.watchme.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 每个source对应的播放信息bean
 */
public class MediaRate implements Parcelable {
	
    /**
     * One playable variant of a source: name, bitrate, URL, size and optional request headers.
     */
    private final long mSize;
    private final String mRateName;
    private final int mBitrate;
    private final String mSourceUrl;
    /**
     * Not set by the constructor. It stays null until headers() is called, and a null list
     * round-trips through the parcel as null.
     */
    private List<String> mHeaders;
    
    public MediaRate(String rateName, int bitrate, String sourceUrl, long size) {
        mRateName = rateName;
        mBitrate = bitrate;
        mSourceUrl = sourceUrl;
        mSize = size;
    }

    /**
     * Must read fields in the same order writeToParcel writes them: size, name, bitrate, URL,
     * headers.
     */
    protected MediaRate(Parcel in) {
        mSize = in.readLong();
        mRateName = in.readString();
        mBitrate = in.readInt();
        mSourceUrl = in.readString();
        mHeaders = in.createStringArrayList();
    }

    public static final Creator<MediaRate> CREATOR = new Creator<MediaRate>() {
        @Override
        public MediaRate createFromParcel(Parcel in) {
            return new MediaRate(in);
        }

        @Override
        public MediaRate[] newArray(int size) {
            return new MediaRate[size];
        }
    };

    public String getRateName() {
        return mRateName;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public long getSize() {
        return mSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mSize);
        dest.writeString(mRateName);
        dest.writeInt(mBitrate);
        dest.writeString(mSourceUrl);
        dest.writeStringList(mHeaders);
    }

    @Override
    public String toString() {
        return "MediaRate{" +
                "mSize='" + mSize + '\'' +
                ", mRateName='" + mRateName + '\'' +
                ", mBitrate='" + mBitrate + '\'' +
                ", mSourceUrl='" + mSourceUrl + '\'' +
                '}';
    }

    /**
     * Returns the text after the first colon of the first header starting with "Cookie", up to any
     * next colon. E.g. "Cookie: a=1" gives " a=1", keeping the leading space. Returns "" when
     * nothing matches.
     */
    public String getCookieFromHeaders() {
        if (mHeaders == null || mHeaders.isEmpty()) {
            return "";
        }
        for (String header : mHeaders) {
            if (header.startsWith("Cookie")) {
                String[] tmp = header.split(":");
                return tmp != null && tmp.length > 1 ? tmp[1] : "";
            }
        }
        return "";
    }

    /**
     * Keeps the given list itself and returns this for chaining.
     */
    public MediaRate headers(List<String> headers) {
        mHeaders = headers;
        return this;
    }


}
