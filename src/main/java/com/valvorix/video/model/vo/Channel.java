/*
 * Models a channel that is read from and written to JSON with Gson, passed between Android
 * components as a Parcelable, and stored in the provider's channels table. objectFromData and
 * objectToString wrap Gson, writeToParcel and the Parcel constructor must keep the same field
 * order, and asContentValues stores the toString() text in the single CHANNEL column. That text
 * holds only the seven string fields, so mode, disablescroll, params and mCustomItem are not kept
 * in the stored column.
 */
package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.provider.ProviderContract;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Map;

public class Channel implements Parcelable, Serializable {

  @SerializedName("cid") private String mCid;
  @SerializedName("parentid") private String mParentid;
  @SerializedName("name") private String mName;
  @SerializedName("pic") private String mPic;
  @SerializedName("mpic") private String mMpic;
  @SerializedName("spic") private String mSpic;
  @SerializedName("url") private String mUrl;
  @SerializedName("mode") private int mMode;
  @SerializedName("disablescroll") private int mDisablescroll;
  /**
   * The JSON may hold several params entries, but getParams exposes only the first.
   */
  @SerializedName("params") private Params[] params;

  public static final int MODE_NATIVE_OLD = 0;

  public static final int MODE_WEBPAGE = 1;
  public static final int MODE_NATIVE_NEW = 2;
  /**
   * MODE_OPEN_EYE and MODE_KAIYAN share the value 16, so a channel with mode 16 matches both.
   */
  public static final int MODE_OPEN_EYE = 16;
  public static final int MODE_MOVIE_FILTER = 17;

  public static final int MODE_MOVIE = 11;
  public static final int MODE_BUBBLE = 12;
  public static final int MODE_SUBSCRIPTION = 13;
  public static final int MODE_COLUMN = 14;
  public static final int MODE_ARTICLE = 15;
  public static final int MODE_KAIYAN = 16;
  public static final int TYPE_SHARE_APP = 10;
  public static final int POS_SHARE_APP = 2;


  /**
   * mCustomItem is written only by setCustomItem and left out of the Parcel and toString, but Gson
   * still serializes it in objectToString because it is not transient.
   */
  @Deprecated
  private Map<Integer, Integer> mCustomItem;

  /**
   * Builds a new Gson per call; a null string gives null and malformed JSON throws
   * JsonSyntaxException.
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

  public Map<Integer, Integer> getmCustomItem(){
    return mCustomItem;
  }

  public void setPic(String pic) {
    mPic = pic;
  }

  public int getMode() {
    return mMode;
  }

  public void setMode(int mMode) {
    this.mMode = mMode;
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

  /**
   * Returns the decoded url and leaves mUrl as stored, so every call decodes once. For example,
   * "%2520" gives "%20". A null url gives null.
   */
  public String getUrl() {
    if (mUrl == null) {
      return null;
    }
    try {
      return URLDecoder.decode(mUrl, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return mUrl;
  }

  public void setUrl(String mUrl) {
    this.mUrl = mUrl;
  }

  /**
   * Returns null for a null or empty array; with two entries it returns the first and ignores the
   * second.
   */
  public Params getParams() {

    if (params != null && params.length > 0)
      return params[0];
    else return null;
  }

  public void setCustomItem(Map<Integer, Integer> customItem) {
    this.mCustomItem = customItem;
  }

  public ContentValues asContentValues(){
    ContentValues cv=new ContentValues();
    cv.put(ProviderContract.Channel.CHANNEL, this.toString());
    return cv;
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
  public Channel() {

  }

  /**
   * Reads fields in exactly the order writeToParcel writes them: seven strings, mode,
   * disablescroll, then the params array. readParcelableArray returns Parcelable[], so
   * Arrays.copyOf converts it to Params[]; a null array leaves params null.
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
    Parcelable[] parcelables = in.readParcelableArray(Params.class.getClassLoader());
    if (parcelables != null) {
      params = Arrays.copyOf(parcelables, parcelables.length, Params[].class);
    }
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
    // Written last, so the constructor reads it last.
    dest.writeParcelableArray(params, flags);
  }

  /**
   * Android finds this static CREATOR field by name to rebuild a Channel from a Parcel.
   */
  public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
    @Override public Channel createFromParcel(Parcel in) {
      return new Channel(in);
    }

    @Override public Channel[] newArray(int size) {
      return new Channel[size];
    }
  };

}
