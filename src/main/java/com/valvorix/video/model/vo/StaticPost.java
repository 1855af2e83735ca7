/*
 * Extends Post with the data a feed cell needs: picture size, resolution, share link, rating, like
 * state, an ad marker and up to two preview comments. A post moves between three forms. Gson reads
 * it from JSON through the @SerializedName keys. consumeCursor and asContentValues read and write
 * one SQLite row, and they must use the same column names. The Parcel constructor and
 * writeToParcel must keep the same field order. The span size doubles as the adapter item type.
 */
package com.valvorix.video.model.vo;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.duapps.ad.entity.strategy.NativeAd;
import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;

import java.util.List;

import timber.log.Timber;

public class StaticPost extends Post implements MultiItemEntity {
    /**
     * SPANSIZE_2 works out to 2, which makes the two legal span sizes 1 and 2.
     */
    public static final int SPANSIZE_1 = 1;
    public static final int SPANSIZE_2 = SPANSIZE_1 + 1;

    @SerializedName("pheight")
    private int mPicHeight;

    @SerializedName("pwidth")
    private int mPicWidth;

    @SerializedName("createtime")
    private long mCreateTime;

    /**
     * getItemType returns this value, so the adapter has one view type per span size.
     */
    private int mSpanSize;

    @SerializedName("comment")
    private List<CommentPost.CommentVideoPost> mPostComments;
    @SerializedName("duration")
    private String duration;
    private long size;
    @SerializedName("resolution")
    private String resolution;
    private String rating;
    private String thumbnails;
    @SerializedName("sharelink")
    private String shareLink;
    /**
     * animIndex and animLikes live only in memory. Neither the Parcel nor the ContentValues ever
     * carries them.
     */
    private int animIndex = 0;
    private int animLikes = 0;
    @SerializedName("islike")
    private String mLiked;
    private String mUrl;
    private NativeAd mNativeAd;
    /**
     * Stored as an int: 1 means the item is an ad. isBaiduAd compares it with 1, and setBaiduAd
     * maps true to 1 and false to 0.
     */
    private int isBaiduAd;
    @SerializedName("publishtime")
    private String publishtime;

    /**
     * Holds the two preview comments read from the database row. consumeCursor fills it, and
     * asContentValues writes it back.
     */
    private TrendComment mTrendComment;

    public StaticPost() {
    }

    public StaticPost(int isBaiduAd) {
        this.isBaiduAd = isBaiduAd;
    }

    public String getPublishtime() {
        return publishtime;
    }

    /**
     * Overwrites this post from the cursor's current row and returns this so calls can be chained.
     * Column 0 is read as the row id, and every other value is looked up by column name. The
     * avatar and follow state are applied only when an author already exists. Both comment slots
     * are replaced, including with nulls.
     */
    public StaticPost consumeCursor(Cursor c) {
        Timber.d("row id " + c.getLong(0));
        setRowId(c.getLong(0));
        setSequenceId(c.getInt(c.getColumnIndex("sequence_id")));
        setId(c.getString(c.getColumnIndex("code")));
        setViews(c.getString(c.getColumnIndex("views")));
        setTemplateId(c.getString(c.getColumnIndex("template_id")));
        setFirstNonNullImage(c.getString(c.getColumnIndex("image_url")));
        setAuthorNickName(c.getString(c.getColumnIndex("author_name")));
        setAuthorId(c.getString(c.getColumnIndex("author_id")));
        setTitle(c.getString(c.getColumnIndex("title")));
        setShares(c.getString(c.getColumnIndex("shares")));
        setComments(c.getString(c.getColumnIndex("comments_number")));
        setLikes(c.getString(c.getColumnIndex("likes_number")));
        setShareLink(c.getString(c.getColumnIndex("share_link")));
        setDuration(c.getString(c.getColumnIndex("duration")));
        setResolution(c.getString(c.getColumnIndex("resolution")));
        if (getAuthor() != null) {
            getAuthor().setAvatar(c.getString(c.getColumnIndex("author_avatar")));
            // A stored 0 means the user follows the author, which mirrors asContentValues writing
            // 0 for a followed author.
            getAuthor().setIsFollow(c.getInt(c.getColumnIndex("follow_status")) == 0);
        }
        setTags(c.getString(c.getColumnIndex("tags")));
        // The TrendComment is created on the first read so that the setters below never run on
        // null.
        if (mTrendComment == null) {
            mTrendComment = new TrendComment();
        }
        mTrendComment.setComment1(c.getString(c.getColumnIndex("comment1")));
        mTrendComment.setUserId1(c.getString(c.getColumnIndex("comment_userid1")));
        mTrendComment.setUserName1(c.getString(c.getColumnIndex("comment_user1")));
        mTrendComment.setComment2(c.getString(c.getColumnIndex("comment2")));
        mTrendComment.setUserId2(c.getString(c.getColumnIndex("comment_userid2")));
        mTrendComment.setUserName2(c.getString(c.getColumnIndex("comment_user2")));

        return this;
    }

    /**
     * Setup span size.
     *
     * @param spanSize span size, 1 or 2
     */
    public void setSpanSize(int spanSize) {
        mSpanSize = spanSize;

    }

    public int getSpanSize() {
        return mSpanSize;
    }

    /**
     * Reads Post's fields first and then this class's fields, in the exact order writeToParcel
     * writes them. The picture size, create time, span size, comment list, animation counters,
     * URL, native ad, publish time and trend comment are not carried, so they are lost after a
     * Parcel round trip.
     */
    protected StaticPost(Parcel in) {
        super(in);
        duration = in.readString();
        size = in.readLong();
        resolution = in.readString();
        rating = in.readString();
        thumbnails = in.readString();
        shareLink = in.readString();
        mLiked = in.readString();
        isBaiduAd = in.readInt();
    }

    public int getAnimIndex() {
        return animIndex;
    }

    public void setAnimIndex(int animIndex) {
        this.animIndex = animIndex;
    }

    public int getAnimLikes() {
        return animLikes;
    }

    public void setAnimLikes(int animLikes) {
        this.animLikes = animLikes;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String uri) {
        mUrl = uri;
    }

    public NativeAd getNativeAd() {
        return mNativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Returns the literal "No ratings" when the rating is null or empty.
     */
    public String getRating() {
        return TextUtils.isEmpty(rating) ? "No ratings" : rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public boolean isBaiduAd() {
        return isBaiduAd == 1;
    }

    public void setBaiduAd(boolean b) {
        isBaiduAd = b ? 1 : 0;
    }

    /**
     * Both conditions must hold: the ad flag is 1 and a NativeAd object has been attached.
     */
    public boolean hasNativeAd() {
        return isBaiduAd() && getNativeAd() != null;
    }

    /**
     * Builds one database row for this post. A sequenceId of Integer.MIN_VALUE leaves out the
     * sequence_id column. getAuthor() is read without a null check here, so the post needs an
     * author. Each comment slot's three columns are written only when that slot's text is
     * non-empty. The share link is stored with its query part cut off.
     */
    public ContentValues asContentValues(int sequenceId) {
        ContentValues cv = new ContentValues();
        cv.put("code", getId());
        if (sequenceId != Integer.MIN_VALUE) {
            cv.put("sequence_id", sequenceId);
        }
        cv.put("views", getViews());
        cv.put("template_id", getPostType());
        cv.put("image_url", getFirstNonNullImage());
        cv.put("author_name", getAuthorNickName());
        cv.put("author_id", getAuthorId());
        cv.put("title", getTitle());
        cv.put("shares", getShares());
        cv.put("comments_number", getComments());
        cv.put("likes_number", getLikes());
        cv.put("share_link", getShareLinkWithoutUserToken());
        cv.put("duration", getDuration());
        cv.put("resolution", getResolution());
        cv.put("author_avatar", getAuthor().getAvatar());
        cv.put("follow_status", getAuthor().getIsFollow() ? 0 : 1);
        cv.put("tags", getTags());

        TrendComment comment = getTrendComment();
        if (comment != null) {
            if (!TextUtils.isEmpty(comment.getComment1())) {
                cv.put("comment_user1", comment.getUserName1());
                cv.put("comment_userid1", comment.getUserId1());
                cv.put("comment1", comment.getComment1());
            }
            if (!TextUtils.isEmpty(comment.getComment2())) {
                cv.put("comment_user2", comment.getUserName2());
                cv.put("comment_userid2", comment.getUserId2());
                cv.put("comment2", comment.getComment2());
            }
        }

        return cv;
    }

    /**
     * Cuts the link at the first '?'. For example, "a/b?t=1" becomes "a/b", a link with no '?' is
     * returned whole, and null or empty gives "".
     */
    public String getShareLinkWithoutUserToken() {
        return TextUtils.isEmpty(shareLink) ? "" : shareLink.substring(0, !shareLink.contains("?") ? shareLink.length() : shareLink.indexOf("?"));
    }

    /**
     * Never returns null: a null or empty duration comes back as "".
     */
    public String getDuration() {
        return TextUtils.isEmpty(duration) ? "" : duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getLiked() {
        return mLiked;
    }

    public void setLiked(String liked) {
        mLiked = liked;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    /**
     * Takes the width from a resolution written as "WIDTHxHEIGHT", so "1280x720" gives 1280. It
     * falls back to mPicWidth when the resolution is empty, does not split into exactly two parts,
     * or has a part that ModelUtils.isNumber rejects. For example, "1280x" splits into one part,
     * because trailing empty strings are dropped, and so it falls back.
     */
    public int getPicWidth() {
        if (!TextUtils.isEmpty(resolution) && resolution.contains("x")) {
            String[] rosArray = resolution.split("x");
            if (rosArray != null && rosArray.length == 2) {
                if (!TextUtils.isEmpty(rosArray[0]) && ModelUtils.isNumber(rosArray[0])) {
                    return Integer.parseInt(rosArray[0]);
                }
            }
        }
        return mPicWidth;
    }

    public void setPicWidth(int picWidth) {
        mPicWidth = picWidth;
    }

    /**
     * Does the same as getPicWidth but uses the second part, so "1280x720" gives 720, with
     * mPicHeight as the fallback.
     */
    public int getPicHeight() {
        if (!TextUtils.isEmpty(resolution) && resolution.contains("x")) {
            String[] rosArray = resolution.split("x");
            if (rosArray != null && rosArray.length == 2) {
                if (!TextUtils.isEmpty(rosArray[1]) && ModelUtils.isNumber(rosArray[1])) {
                    return Integer.parseInt(rosArray[1]);
                }
            }
        }
        return mPicHeight;
    }

    public void setPicHeight(int picHeight) {
        mPicHeight = picHeight;
    }

    private TrendComment getTrendComment() {
        return mTrendComment;
    }

    private void setTrendComment(TrendComment trendComment) {
        mTrendComment = trendComment;
    }

    public List<CommentPost.CommentVideoPost> getPostComments() {
        return mPostComments;
    }

    public void setPostComments(List<CommentPost.CommentVideoPost> postComments) {
        mPostComments = postComments;
    }
    @Override
    public String toString() {
        return "StaticPost{" +
                ", duration='" + duration + '\'' +
                ", size=" + size +
                ", resolution='" + resolution + '\'' +
                ", rating='" + rating + '\'' +
                ", thumbnails='" + thumbnails + '\'' +
                ", mShareLink='" + shareLink + '\'' +
                ", animIndex=" + animIndex +
                ", animLikes=" + animLikes +
                "} " + super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Post's fields must be written first, followed by these fields in the order the Parcel
        // constructor reads them. Any change here needs the same change there.
        super.writeToParcel(dest, flags);
        dest.writeString(duration);
        dest.writeLong(size);
        dest.writeString(resolution);
        dest.writeString(rating);
        dest.writeString(thumbnails);
        dest.writeString(shareLink);
        dest.writeString(mLiked);
        dest.writeInt(isBaiduAd);
    }

    public static final Parcelable.Creator<StaticPost> CREATOR = new Parcelable.Creator<StaticPost>() {
        @Override
        public StaticPost createFromParcel(Parcel in) {
            return new StaticPost(in);
        }

        @Override
        public StaticPost[] newArray(int size) {
            return new StaticPost[size];
        }
    };

    /**
     * Returns the span size, so the item type is 1 or 2 whenever setSpanSize was given one of
     * those values.
     */
    @Override
    public int getItemType() {
        return mSpanSize;
    }
}
