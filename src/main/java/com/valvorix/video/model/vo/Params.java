/*
 * Parcelable holder for a channel's four filter strings. Android rebuilds it through CREATOR,
 * which reads the fields back in the order writeToParcel wrote them.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Filter parameters of a channel: sort (f), genre (g), region (r) and year (y), sent as the
 * query values of the same names.
 */
public class Params implements Parcelable {

    /**
     * Gson maps each one-letter JSON key to the field of the same name; a missing key leaves the
     * field null.
     */
    @SerializedName("f")
    private String f;
    @SerializedName("g")
    private String g;
    @SerializedName("r")
    private String r;
    @SerializedName("y")
    private String y;

    /**
     * Must read f, g, r, y in exactly the order writeToParcel writes them, or values would land in
     * the wrong filter after unparceling.
     */
    protected Params(Parcel in) {
        f = in.readString();
        g = in.readString();
        r = in.readString();
        y = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(f);
        dest.writeString(g);
        dest.writeString(r);
        dest.writeString(y);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract requires this static field. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<Params> CREATOR = new Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel in) {
            return new Params(in);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "Params{" +
                "f='" + f + '\'' +
                ", g='" + g + '\'' +
                ", r='" + r + '\'' +
                ", y='" + y + '\'' +
                '}';
    }
}
