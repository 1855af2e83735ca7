/*
 * Models a push notification to show and to route: title, description, picture, time, a type of
 * home, activity or video, and a data string. It can be built from values, from a Firebase
 * RemoteMessage, from JSON with the wm_ keys via Gson, or from a Parcel. writeToParcel and the
 * Parcel constructor use the same order for the six fields.
 */
package com.valvorix.video.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class WMNotification implements Parcelable {

    /**
     * Lint check only, kept in source and not in the compiled class, so mType can hold any string
     * at runtime.
     */
    @StringDef({TYPE_HOME, TYPE_ACTIVITY, TYPE_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    /**
     * The same text serves as the RemoteMessage data key and as the JSON key on mType, so both
     * sources fill the same field.
     */
    public static final String WM_TYPE = "wm_type";

    public static final String WM_DATA = "wm_data";

    public static final String TYPE_HOME = "home";
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_VIDEO = "video";

    @SerializedName("wm_title") public String mTitle;
    @SerializedName("wm_description") public String mDescription;
    @SerializedName("wm_pic") public String mPic;
    @SerializedName("wm_time") public String mTime;
    @SerializedName("wm_type") public String mType;
    @SerializedName("wm_data") public String mData;

    public static final Parcelable.Creator<WMNotification> CREATOR = new Creator<WMNotification>() {
        public WMNotification createFromParcel(Parcel source) {
            return new WMNotification(source);
        }

        public WMNotification[] newArray(int size) {
            return new WMNotification[size];
        }
    };

    /**
     * mTime and mData stay null for notifications built this way.
     */
    public WMNotification(String title, String dec, String type, String pic) {
        mTitle = title;
        mDescription = dec;
        mType = type;
        mPic = pic;
    }


    /**
     * Title and description come only from the notification block, so a data-only message leaves
     * them null.
     */
    public WMNotification(RemoteMessage remoteMessage) {

        final Map<String, String> data = remoteMessage.getData();

        final RemoteMessage.Notification n = remoteMessage.getNotification();
        mTitle = n != null ? n.getTitle() : null;
        mDescription = n != null ? n.getBody() : null;
        // The picture is taken from the data map only when there is no notification block or it
        // has no icon; when an icon is present mPic is null and the icon itself is not kept.
        mPic = n == null || n.getIcon() == null ? data.get("wm_pic") : null;
        mType = data.get(WM_TYPE);
        mData = data.get(WM_DATA);
    }

    /**
     * Reads the six strings in the order writeToParcel writes them.
     */
    private WMNotification(Parcel in) {
        mTitle = in.readString();
        mDescription = in.readString();
        mPic = in.readString();
        mTime = in.readString();
        mType = in.readString();
        mData = in.readString();

    }

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException for malformed
     * JSON; keys without a matching wm_ name are ignored.
     */
    public static WMNotification objectFromData(String str) {

        return new Gson().fromJson(str, WMNotification.class);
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
        dest.writeString(this.mTitle);
        dest.writeString(this.mDescription);
        dest.writeString(this.mPic);
        dest.writeString(this.mTime);
        dest.writeString(this.mType);
        dest.writeString(this.mData);
    }
}
