/*
 * Describes a channel entry that Gson can parse from and write to JSON, that travels between
 * Android components as a Parcelable, and that can be stored as a single database column value.
 * JSON keys map to fields through the SerializedName annotations, while the Parcel constructor and
 * writeToParcel must read and write the same nine fields in the same order. The custom item map is
 * set only in code: it is neither parceled nor part of toString, so a Channel that crosses a
 * Parcel loses it.
 */
package com.valvorix.video.vo;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class Channel implements Parcelable {
    public static final int MODE_NATIVE = 0;
    public static final int MODE_WEBPAGE = 1;
    public static final int TYPE_SHARE_APP = 10;
    public static final int POS_SHARE_APP = 2;

    @SerializedName("cid")
    private String mCid;
    @SerializedName("parentid")
    private String mParentid;
    @SerializedName("name")
    private String mName;
    @SerializedName("pic")
    private String mPic;
    @SerializedName("mpic")
    private String mMpic;
    @SerializedName("spic")
    private String mSpic;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("mode")
    private int mMode;
    @SerializedName("disablescroll")
    private int mDisablescroll;
    /**
     * Has no SerializedName, so Gson reads and writes it under the field name itself.
     */
    private Map<Integer, Integer> mCustomItem;

    /**
     * The field order here must match writeToParcel exactly, because a Parcel is read by position;
     * mCustomItem stays null after unparceling.
     */
    protected Channel(Parcel in) {
        mCid = in.readString();
        mParentid = in.readString();
        mName = in.readString();
        mPic = in.readString();
        mMpic = in.readString();
        mSpic = in.readString();
        mUrl = in.readString();
        mMode = in.readInt();
        mDisablescroll = in.readInt();
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    /**
     * Gson fills the fields by JSON key; a null input yields null rather than a Channel.
     */
    public static Channel objectFromData(String str) {

        return new Gson().fromJson(str, Channel.class);
    }

    public static String objectToString(Channel channel) {
        return new Gson().toJson(channel);
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public String getParentid() {
        return mParentid;
    }

    public void setParentid(String parentid) {
        mParentid = parentid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPic() {
        return mPic;
    }

    public Map<Integer, Integer> getmCustomItem() {
        return mCustomItem;
    }

    public void setPic(String pic) {
        mPic = pic;
    }

    public int getMode() {
        return mMode;
    }

    public int getDisablescroll() {
        return mDisablescroll;
    }
    public String getMpic() {
        return mMpic;
    }

    public void setMpic(String mpic) {
        mMpic = mpic;
    }

    public String getSpic() {
        return mSpic;
    }

    public void setSpic(String spic) {
        mSpic = spic;
    }

    public String getUrl() {
        // Decodes the stored percent-encoded value on every call, e.g. "a%20b" and "a+b" both
        // return "a b"; a malformed escape such as "%zz" throws IllegalArgumentException, which is
        // not caught here.
        if (mUrl == null) {
            return null;
        }
        try {
            return URLDecoder.decode(mUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is reported as unsupported, in which case the raw stored value is
        // returned.
        return mUrl;
    }

    /**
     * Stores the value as given; getUrl decodes it again on read, so an already decoded URL is
     * decoded a second time.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public void setCustomItem(Map<Integer, Integer> customItem) {
        mCustomItem = customItem;
    }

    /**
     * The stored value is the toString text, not the JSON form that objectToString produces, and
     * it leaves out mode, disablescroll and the custom item.
     */
    public ContentValues asContentValues() {
        ContentValues values = new ContentValues();
        values.put("channel", toString());
        return values;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "mCid='" + mCid + '\'' +
                ", mParentid='" + mParentid + '\'' +
                ", mName='" + mName + '\'' +
                ", mPic='" + mPic + '\'' +
                ", mMpic='" + mMpic + '\'' +
                ", mSpic='" + mSpic + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCid);
        dest.writeString(mParentid);
        dest.writeString(mName);
        dest.writeString(mPic);
        dest.writeString(mMpic);
        dest.writeString(mSpic);
        dest.writeString(mUrl);
        dest.writeInt(mMode);
        dest.writeInt(mDisablescroll);
    }
}
