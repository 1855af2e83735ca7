package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jaldevex.me.commons.util.UrlUtil;
import com.valvorix.video.model.api.ApiGenerator;

/**
 * 区域信息实体类
 */
public class Region implements Parcelable{
    
    /**
     * Region ids are held as longs here but as a string in mRegionid, so comparing them means
     * parsing that string.
     */
    public static final long ID_ALL = 0;
    public static final long ID_SINGAPORE = 10000004;
    public static final long ID_MALASIA = 10000007;
    public static final long ID_PILIPINAS = 10000016;
    public static final long ID_INDONESIA = 10000015;
    public static final long ID_VIETNAM = 10000018;
    public static final long ID_THAILAND = 10000021;
    
    /**
     * Accepts either "regionId" or "regionid".
     */
    @SerializedName(value = "regionId", alternate = "regionid")
    private String mRegionid; // 区域id
    private String name; // 区域名称
    private String icon;
    private String language; // 区域语言

    /**
     * Reads id, name, icon and language in the same order writeToParcel writes them.
     */
    protected Region(Parcel in) {
        mRegionid = in.readString();
        name = in.readString();
        icon = in.readString();
        language = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getRegionId() {
        return mRegionid;
    }

    /**
     * The language code of the region, used as the app locale when it is chosen.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Adds ApiGenerator.BASE_IMAGE_URL through UrlUtil. The parcel and toString keep the raw icon
     * value.
     */
    public String getIcon() {
        return UrlUtil.prefixBaseUrlIfShould(icon, ApiGenerator.BASE_IMAGE_URL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mRegionid);
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeString(language);
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    @Override
    public String toString() {
        return "Region{" +
                "mRegionid='" + mRegionid + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
