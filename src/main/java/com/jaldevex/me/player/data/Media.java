/*
 * Describes one playable media item: URI, id, title, playback position, share link, cover image
 * URL and type. It implements Parcelable so it can travel in Intents and Bundles. Equality and
 * hashing rely on the URI alone.
 */
package com.jaldevex.me.player.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Description: 播放用的Media
 */
public class Media implements Parcelable {
    private Uri mediaUri;
    private String mId;
    private String mTitle;
    private long mPosition;
    private String mShareLink;
    private String mCoverImgUrl;
    /**
     * Not written to or read from the Parcel, so it comes back null after parcelling.
     */
    private String mediaType;

    /**
     * Delegates URI assignment to the single-argument constructor, then fills in the identity
     * fields; the share link, cover URL and type stay null.
     */
    public Media(@NonNull String id, Uri mediaUri, @NonNull String title, @IntRange(from = 0) long position) {
        this(mediaUri);
        this.mId = id;
        this.mTitle = title;
        this.mPosition = position;
    }

    public Media(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side would
     * shift every later value.
     */
    protected Media(Parcel in) {
        mId = in.readString();
        mediaUri = in.readParcelable(Uri.class.getClassLoader());
        mTitle = in.readString();
        mPosition = in.readLong();
        mShareLink = in.readString();
        mCoverImgUrl = in.readString();
    }

    public String getTitle() {
        return mTitle;
    }

    public long getPosition() {
        return mPosition;
    }

    public void setPosition(long mPosition) {
        this.mPosition = mPosition;
    }

    public String getShareLink() {
        return mShareLink;
    }

    public void setShareLink(String shareLink) {
        mShareLink = shareLink;
    }

    public String getCoverImgUrl() {
        return mCoverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        mCoverImgUrl = coverImgUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Media media = (Media) o;
        // Two items with the same URI are equal even if their id, title or position differ.
        return getMediaUri().equals(media.getMediaUri());
    }

    public final Uri getMediaUri() {
        return mediaUri;
    }

    /**
     * 返回mediaUri 的 String
     */
    public String getMediaUrl() {
        // A missing URI yields "" instead of null.
        return (mediaUri == null) ? "" : mediaUri.toString();
    }

    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public String getId() {
        return mId;
    }

    @Override
    public int hashCode() {
        // Uses the URI alone, matching equals, so equal items share a hash code in HashMap or
        // HashSet.
        return getMediaUri().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: id, URI, title, position, share link, cover URL; mediaType is not included.
        dest.writeString(mId);
        dest.writeParcelable(mediaUri, flags);
        dest.writeString(mTitle);
        dest.writeLong(mPosition);
        dest.writeString(mShareLink);
        dest.writeString(mCoverImgUrl);
    }

    /**
     * Android uses this creator to rebuild Media objects and arrays from a Parcel through the
     * protected constructor.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isGifMedia(){
        return (mediaUri!=null && !TextUtils.isEmpty(mediaUri.toString()) && mediaUri.toString().endsWith(".gif"));
    }

    @Override
    public String toString() {
        return "Media{" +
                "mediaUri=" + mediaUri +
                ", mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mPosition=" + mPosition +
                ", mShareLink='" + mShareLink + '\'' +
                ", mCoverImgUrl='" + mCoverImgUrl + '\'' +
                '}';
    }
}
