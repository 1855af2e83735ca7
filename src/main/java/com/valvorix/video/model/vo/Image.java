/*
 * Holds up to three image paths, writes them to a Parcel and reads them back in the same order,
 * and returns each with the base image url that ApiGenerator adds when it applies. The first-image
 * and last-image lookups test the raw stored fields for empty text and then return the prefixed
 * form of the one they choose.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valvorix.video.model.api.ApiGenerator;

public class Image implements Parcelable {

    /**
     * Rebuilds an Image through the Parcel constructor, so the read order there must match
     * writeToParcel.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(final Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(final int size) {
            return new Image[size];
        }
    };

    private String image1;
    private String image2;
    private String image3;

    /**
     * Protected, so only subclasses and code in the same package create instances directly.
     */
    protected Image() {
    }

    /**
     * Reads image1, image2 and image3 in that order; changing the order here or in writeToParcel
     * alone would swap the paths.
     */
    protected Image(final Parcel in) {
        this.image1 = in.readString();
        this.image2 = in.readString();
        this.image3 = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(image1);
        dest.writeString(image2);
        dest.writeString(image3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the first non-null image path
     *
     * @return image path or null
     */
    @Nullable
    public String getFirstImageNotNull() {
        // Null and empty strings are both skipped: with image1 empty and image2 set, the result is
        // image2 with its prefix.
        return !TextUtils.isEmpty(image1) ? getImage1()
                : !TextUtils.isEmpty(image2) ? getImage2()
                        : !TextUtils.isEmpty(image3) ? getImage3() : null;
    }

    public String getImage1() {
        return prefixBaseUrl(image1);
    }

    public String getImage2() {
        return prefixBaseUrl(image2);
    }

    public String getImage3() {
        return prefixBaseUrl(image3);
    }

    /**
     * ApiGenerator decides whether to add the prefix, and it also supplies the base url.
     */
    private String prefixBaseUrl(final String imageUrl) {
        return ApiGenerator.prefixBaseUrlIfShould(imageUrl, ApiGenerator.getBaseImageUrl());
    }

    /**
     * Sets image1 only; image2 and image3 keep their values.
     */
    public void setFirstNonNullImage(final String image1) {
        this.image1 = image1;
    }

    /**
     * Searches from image3 back to image1, the reverse of getFirstImageNotNull;
     * getLastSizeImageNotNull below uses the same order.
     */
    public String getLastImageNotNull() {
        return !TextUtils.isEmpty(image3) ? getImage3()
                : !TextUtils.isEmpty(image2) ? getImage2()
                        : !TextUtils.isEmpty(image1) ? getImage1() : null;
    }

    /**
     * Returns the last non-null image path
     *
     * @return image path or null
     */
    public String getLastSizeImageNotNull() {
        return !TextUtils.isEmpty(image3) ? getImage3()
                : !TextUtils.isEmpty(image2) ? getImage2()
                        : !TextUtils.isEmpty(image1) ? getImage1() : null;
    }

    @Override
    public String toString() {
        // Shows the raw stored paths, without the prefix.
        return "Image{" +
                "image1='" + image1 + '\'' +
                ", image2='" + image2 + '\'' +
                ", image3='" + image3 + '\'' +
                '}';
    }
}
