/*
 * Holds a summary of a post or topic as mapped by Gson from JSON, with author, counts, votes and a
 * few hot comments. Getters fill gaps with defaults such as "Unknown title" or "0". They turn
 * relative url, picture and avatar paths into full ones through ModelUtils.prefixBaseUrlIfShould.
 * The like count and liked flag can be changed locally, and the whole object, including its Vote
 * and Comment lists, travels between components as a Parcelable.
 */
package com.valvorix.video.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.annotations.TopicTpl;
import com.valvorix.video.model.api.ApiGenerator;

import java.util.List;

/**
 * Most fields have no setter; they are filled only by Gson from the JSON keys named below or by
 * the Parcel constructor.
 */
@SuppressWarnings("unused")
public class PostSummary implements Parcelable {

    @SerializedName("id")
    private String mId;
    @SerializedName("cid")
    private String mCid;
    @SerializedName("pid")
    private String mPid;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("stitle")
    private String mSTitle;
    @SerializedName("source")
    private String mSource;
    @SerializedName("clink")
    private String mCLink;
    @SerializedName("url")
    private String mUrl;

    // only attach for Official Synthesis Contents
    @SerializedName("userupload")
    private Member mAuthor;

    @SerializedName("pic")
    private String mPic;
    @SerializedName("tpl")
    private String mTpl;
    @SerializedName("sharelink")
    private String mShareLink;
    @SerializedName("view")
    private String mViews;
    @SerializedName("comment")
    private String mCommentCounts;
    /*
     * Like the video
     */
    @SerializedName("like")
    private String mLikes;
    @SerializedName("share")
    private String mShares;

    /**
     * Nested lists from the JSON; either stays null when its key is absent, and the getters return
     * the stored lists themselves.
     */
    @SerializedName("vote")
    private List<Vote> mVotes;
    @SerializedName("comments")
    private List<Comment> mHotComments;

    @SerializedName("postime")
    private String mPublishDate;
    @SerializedName("description")
    private String mDescription;

    /* 用户是否点赞 0--未点赞 1--已点赞 */
    @SerializedName("likeornot")
    private byte mHasUped;

    public String getId() {
        return mId;
    }

    public String getCid() {
        return mCid;
    }

    public String getPid() {
        return mPid;
    }

    /**
     * Never null: an empty or missing title becomes the placeholder "Unknown title".
     */
    @NonNull
    public String getTitle() {
        return TextUtils.isEmpty(mTitle) ? "Unknown title" : mTitle;
    }

    public String getSTitle() {
        return mSTitle;
    }

    public String getSource() {
        return mSource;
    }

    public String getCLink() {
        return mCLink;
    }

    /**
     * A relative url gets ApiGenerator.BASE_URL_EPG prepended when ModelUtils decides it needs
     * one; getPic uses BASE_IMAGE_URL instead.
     */
    @NonNull
    public String getUrl() {
        return ModelUtils.prefixBaseUrlIfShould(mUrl, ApiGenerator.BASE_URL_EPG);
    }

    /**
     * The placeholder applies only when no author is attached; an attached author's nickname is
     * returned as is.
     */
    @NonNull
    public String getAuthorName() {
        return mAuthor != null ? mAuthor.getNickname() : "Unknown username";
    }

    /**
     * Returns an empty string, not a placeholder, when no author is attached.
     */
    public String getUserId() {
        return mAuthor == null ? "" : mAuthor.getUserId();
    }

    @NonNull
    public String getPic() {
        return ModelUtils.prefixBaseUrlIfShould(mPic, ApiGenerator.BASE_IMAGE_URL);
    }

    public Member getAuthor() {
        return mAuthor;
    }

    @NonNull
    public String getAuthorAvatar() {
        return mAuthor != null ? mAuthor.getAvatar() : "";
    }

    /**
     * Returns the raw template value with no default, null when the JSON had no tpl key.
     */
    @TopicTpl
    public String getTpl() {
        return mTpl;
    }

    public String getShareLink() {
        return mShareLink;
    }

    public String getViews() {
        return mViews;
    }

    public String getCommentCounts() {
        return mCommentCounts;
    }

    public String getLikes() {
        return mLikes;
    }

    /**
     * Adds one only when ModelUtils.isInteger accepts the stored count: "12" becomes "13", while a
     * value it rejects is left unchanged.
     */
    public void increaseLikes() {
        if (ModelUtils.isInteger(mLikes)) {
            int likes = Integer.parseInt(mLikes);
            mLikes = String.valueOf(likes + 1);
        }
    }

    /**
     * Overwrites the like count with the given string, with none of the numeric check that
     * increaseLikes applies.
     */
    public void setLikes(String newLikeAmount) {
        this.mLikes = newLikeAmount;
    }


    public String getShares() {
        return mShares;
    }

    public List<Vote> getVotes() {
        return mVotes;
    }

    public List<Comment> getHotComments() {
        return mHotComments;
    }

    /**
     * Missing publish dates read as "0", so callers always get a string.
     */
    public String getPublishDate() {
        return TextUtils.isEmpty(mPublishDate) ? "0" : mPublishDate;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Only a stored 1 counts as liked; 0 or any other byte reads as false. setHasUped writes back
     * exactly 1 or 0.
     */
    public boolean isHasUped() {
        return mHasUped == 1;
    }

    public void setHasUped(boolean hasUped) {
        mHasUped = (byte) (hasUped ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PostSummary{" +
                "mId='" + mId + '\'' +
                ", mCid='" + mCid + '\'' +
                ", mPid='" + mPid + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mSTitle='" + mSTitle + '\'' +
                ", mSource='" + mSource + '\'' +
                ", mCLink='" + mCLink + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mAuthor=" + mAuthor +
                ", mPic='" + mPic + '\'' +
                ", mTpl='" + mTpl + '\'' +
                ", mShareLink='" + mShareLink + '\'' +
                ", mViews='" + mViews + '\'' +
                ", mCommentCounts='" + mCommentCounts + '\'' +
                ", mLikes='" + mLikes + '\'' +
                ", mShares='" + mShares + '\'' +
                ", mVotes=" + mVotes +
                ", mHotComments=" + mHotComments +
                ", mPublishDate='" + mPublishDate + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mHasUped=" + mHasUped +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor field for field. Votes and hot comments go out
     * as typed lists, each element through its own writeToParcel, and the liked flag goes out as a
     * single byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mCid);
        dest.writeString(this.mPid);
        dest.writeString(this.mTitle);
        dest.writeString(this.mSTitle);
        dest.writeString(this.mSource);
        dest.writeString(this.mCLink);
        dest.writeString(this.mUrl);
        dest.writeParcelable(this.mAuthor, flags);
        dest.writeString(this.mPic);
        dest.writeString(this.mTpl);
        dest.writeString(this.mShareLink);
        dest.writeString(this.mViews);
        dest.writeString(this.mCommentCounts);
        dest.writeString(this.mLikes);
        dest.writeString(this.mShares);
        dest.writeTypedList(this.mVotes);
        dest.writeTypedList(this.mHotComments);
        dest.writeString(this.mPublishDate);
        dest.writeString(this.mDescription);
        dest.writeByte(this.mHasUped);
    }

    protected PostSummary(Parcel in) {
        this.mId = in.readString();
        this.mCid = in.readString();
        this.mPid = in.readString();
        this.mTitle = in.readString();
        this.mSTitle = in.readString();
        this.mSource = in.readString();
        this.mCLink = in.readString();
        this.mUrl = in.readString();
        this.mAuthor = in.readParcelable(Member.class.getClassLoader());
        this.mPic = in.readString();
        this.mTpl = in.readString();
        this.mShareLink = in.readString();
        this.mViews = in.readString();
        this.mCommentCounts = in.readString();
        this.mLikes = in.readString();
        this.mShares = in.readString();
        // createTypedArrayList rebuilds each list with the element type's CREATOR; a list written
        // as null comes back as null.
        this.mVotes = in.createTypedArrayList(Vote.CREATOR);
        this.mHotComments = in.createTypedArrayList(Comment.CREATOR);
        this.mPublishDate = in.readString();
        this.mDescription = in.readString();
        this.mHasUped = in.readByte();
    }

    /**
     * Lets Android rebuild a PostSummary from a parcel through the protected constructor and
     * allocate typed arrays of it.
     */
    public static final Creator<PostSummary> CREATOR = new Creator<PostSummary>() {
        @Override
        public PostSummary createFromParcel(Parcel source) {
            return new PostSummary(source);
        }

        @Override
        public PostSummary[] newArray(int size) {
            return new PostSummary[size];
        }
    };

    /**
     * One hot comment attached to the summary. Gson fills its fields by their own names, since
     * none carry SerializedName.
     */
    public static final class Comment implements Parcelable {

        private String id;
        private String pid;
        private String userid;
        private String nickname;
        private String avatar;
        private String content;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getUserid() {
            return userid;
        }

        /**
         * Falls back to "Unknown" for a missing nickname, so the result is never null.
         */
        @NonNull
        public String getNickname() {
            return TextUtils.isEmpty(nickname) ? "Unknown" : nickname;
        }

        /**
         * Prefixes a relative avatar path with the image base URL, the same way PostSummary.getPic
         * does.
         */
        @NonNull
        public String getAvatar() {
            return ModelUtils.prefixBaseUrlIfShould(avatar, ApiGenerator.BASE_IMAGE_URL);
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "Comment{" +
                    "id='" + id + '\'' +
                    ", pid='" + pid + '\'' +
                    ", userid='" + userid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the six strings in declaration order, and the Parcel constructor reads them back
         * in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.pid);
            dest.writeString(this.userid);
            dest.writeString(this.nickname);
            dest.writeString(this.avatar);
            dest.writeString(this.content);
        }

        protected Comment(Parcel in) {
            this.id = in.readString();
            this.pid = in.readString();
            this.userid = in.readString();
            this.nickname = in.readString();
            this.avatar = in.readString();
            this.content = in.readString();
        }

        public static final Creator<Comment> CREATOR = new Creator<Comment>() {
            @Override
            public Comment createFromParcel(Parcel source) {
                return new Comment(source);
            }

            @Override
            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };
    }
}
