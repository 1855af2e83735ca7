/*
 * Holds one user post as read from JSON through Gson, plus local fields for row id, sequence id
 * and like state. Getters turn a missing author, title, view count or image into empty strings,
 * placeholders or null instead of failing. Setters for author name, author id and first image
 * create the nested Member or Image on demand. The template id drives isVideoPlay, isGifPlay and
 * isImage, and writeToParcel with the Parcel constructor carry the post between Android
 * components.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.api.ApiGenerator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A user post entity.
 *
 */

public class Post implements Parcelable {

    /**
     * Template-id values that mark a post as video, GIF or image; they are compared with
     * mTemplateId and listed in the PostType annotation.
     */
    public static final String POST_TYPE_VIDEO = "24";
    public static final String POST_TYPE_GIF = "25";
    public static final String POST_TYPE_IMG = "26";

    @SerializedName("view")
    private String mViews;
    @SerializedName("code")
    private String mId;
    @SerializedName("type")
    private String mType;
    @SerializedName("templateid")
    private String mTemplateId;
    @SerializedName("cid")
    private String mChannelId;
    // author
    // userupload
    @SerializedName(value = "author", alternate = {"userupload"})
    private Member mAuthor;
    @Nullable
    @SerializedName("title")
    private String mTitle;

    @SerializedName("pictures")
    private Image mImage;

    // tag for User's feed
    // tag for popular video, keep list of video parent,  separate with ";"
    @SerializedName("tags")
    private String mTags;

    @SerializedName("share")
    private String mShares;
    @SerializedName("comments")
    private String mComments;
    // using by user interaction
    @SerializedName("favor")
    private String likes;
    /**
     * Not written by writeToParcel, so a copy rebuilt from a parcel always starts as false.
     */
    private boolean isLike;

    public boolean isPostLiked() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }
    public boolean isLike() {
        return isLike;
    }
    public String getShares() {
        return mShares;
    }

    public void setShares(String mShares) {
        this.mShares = mShares;
    }

    public String getComments() {
        return mComments;
    }

    public void setComments(String mComments) {
        this.mComments = mComments;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    /**
     * Returns an empty string when there is no author or the author's nickname is null or empty,
     * so callers can show the result directly.
     */
    @NonNull
    public String getAuthorNickName() {
        String nickName = null;
        if (mAuthor != null) {
            nickName = mAuthor.getNickname();
        }
        if (TextUtils.isEmpty(nickName)) {
            nickName = "";
        }
        return nickName;
    }

    /**
     * Creates a blank Member first when no author is set, so this method and setAuthorId can fill
     * in an author piece by piece.
     */
    public void setAuthorNickName(String nickName) {
        if (mAuthor == null) {
            mAuthor = new Member();
        }
        mAuthor.setNickname(nickName);
    }

    /**
     * Falls back to "-1" only when the author is missing; whatever an attached author returns is
     * passed through unchanged.
     */
    @NonNull
    public String getAuthorId() {
        return mAuthor != null ? mAuthor.getUserId() : "-1";
    }

    public void setAuthorId(String id) {
        if (mAuthor == null) {
            mAuthor = new Member();
        }
        mAuthor.setUserId(id);
    }

    public Member getAuthor() {
        return mAuthor;
    }

    public void setAuthor(Member author) {
        mAuthor = author;
    }

    /**
     * An empty or null title becomes an empty string; any other title is passed through
     * ModelUtils.fromHtml before it is returned.
     */
    @NonNull
    public String getTitle() {
        return TextUtils.isEmpty(mTitle) ? "" : ModelUtils.fromHtml(mTitle);
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * This getter and getLastNotNullImage return null when no Image is attached; otherwise they
     * defer to the Image's own first and last non-null lookups.
     */
    public String getFirstNonNullImage() {
        return mImage != null ? mImage.getFirstImageNotNull() : null;
    }

    public void setFirstNonNullImage(@NonNull String url) {
        if (mImage == null) {
            mImage = new Image();
        }
        mImage.setFirstNonNullImage(url);
    }

    public String getLastNotNullImage() {
        return mImage != null ? mImage.getLastImageNotNull() : null;
    }

    /**
     * Passes the parts "resize_", width, "x", height, "/" and the Image's last sized entry to
     * ModelUtils.add (for example 320 and 180 as the sizes). ApiGenerator then decides whether to
     * prefix the size base URL. Returns null when no Image is attached.
     */
    public String getLastNotNullSizeImage(int width, int height) {
        return mImage != null ?
                ApiGenerator.prefixBaseUrlIfShould(ModelUtils.add("resize_", width, "x", height, "/",
                        mImage.getLastSizeImageNotNull()), ApiGenerator.getBaseImageSizeUrl()) : null;
    }

    /**
     * Missing view counts read as "0", so the result is never null or empty.
     */
    public String getViews() {
        return TextUtils.isEmpty(mViews) ? "0" : mViews;
    }

    public void setViews(String views) {
        mViews = views;
    }

    public void setRowId(long rowId) {
        mRowId = rowId;
    }

    public long getRowId() {
        return mRowId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field, including the second
        // mTags after mImage. A new field has to go in at the same place in both.
        dest.writeString(this.mViews);
        dest.writeString(this.mId);
        dest.writeString(this.mType);
        dest.writeString(this.mTemplateId);
        dest.writeString(this.mChannelId);
        dest.writeParcelable(this.mAuthor, flags);
        dest.writeString(this.mTitle);
        dest.writeString(this.mTags);
        dest.writeString(this.mShares);
        dest.writeString(this.mComments);
        dest.writeString(this.likes);
        dest.writeLong(this.mRowId);
        dest.writeInt(this.mSequenceId);
        dest.writeParcelable(this.mImage, flags);
        dest.writeString(this.mTags);
    }

    protected Post(Parcel in) {
        this.mViews = in.readString();
        this.mId = in.readString();
        this.mType = in.readString();
        this.mTemplateId = in.readString();
        this.mChannelId = in.readString();
        this.mAuthor = in.readParcelable(Member.class.getClassLoader());
        this.mTitle = in.readString();
        this.mTags = in.readString();
        this.mShares = in.readString();
        this.mComments = in.readString();
        this.likes = in.readString();
        this.mRowId = in.readLong();
        this.mSequenceId = in.readInt();
        this.mImage = in.readParcelable(Image.class.getClassLoader());
        this.mTags = in.readString();
    }

    public Post() {
    }

    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    private long mRowId;
    private int mSequenceId;

    public int getSequenceId() {
        return mSequenceId;
    }

    public void setSequenceId(int sequenceId) {
        mSequenceId = sequenceId;
    }

    /**
     * Two posts are equal when their ids are equal. Any exception, such as from a null argument, a
     * non-Post argument or a null id on this post, is swallowed and yields false.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            return getId().equals(((Post) obj).getId());
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public String toString() {
        return "Post{" +
                "mViews='" + mViews + '\'' +
                ", mId='" + mId + '\'' +
                ", mType='" + mType + '\'' +
                ", mTemplateId='" + mTemplateId + '\'' +
                ", mChannelId='" + mChannelId + '\'' +
                ", mImage=" + mImage +
                ", mAuthor=" + mAuthor +
                ", mTitle='" + mTitle + '\'' +
                ", mTags='" + mTags + '\'' +
                ", mShares='" + mShares + '\'' +
                ", mComments='" + mComments + '\'' +
                ", likes='" + likes + '\'' +
                ", isLike=" + isLike +
                '}';
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTemplateId(String templateId) {
        mTemplateId = templateId;
    }

    /**
     * Returns the template id unless it is empty or "1", both of which map to the video type: "26"
     * returns "26", while "" and "1" return "24".
     */
    @Deprecated
    public String getPostType() {
        if (!TextUtils.isEmpty(mTemplateId) && !mTemplateId.equals("1")) {
            return mTemplateId;
        }
        return POST_TYPE_VIDEO;
    }

    /**
     * Works out to true for every template id except "25". Empty, "1" and "24" match the first
     * three tests, and any other value, including "26", passes the final not-GIF test.
     */
    public boolean isVideoPlay() {
        return TextUtils.isEmpty(mTemplateId) || TextUtils.equals("1", mTemplateId) || TextUtils.equals(mTemplateId, POST_TYPE_VIDEO) || !TextUtils.equals(mTemplateId, POST_TYPE_GIF);
    }

    public boolean isGifPlay() {
        return TextUtils.equals(mTemplateId, POST_TYPE_GIF);
    }

    public boolean isImage() {
        return TextUtils.equals(mTemplateId, POST_TYPE_IMG);
    }

    public String getTags() {
        return mTags;
    }

    public void setTags(String tags) {
        mTags = tags;
    }

    /**
     * Limits annotated parameters to the three post-type constants. CLASS retention keeps it out
     * of runtime reflection, so it serves compile-time checks only.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.PARAMETER})
    @StringDef({POST_TYPE_VIDEO, POST_TYPE_GIF, POST_TYPE_IMG})
    public @interface PostType {
    }

}
