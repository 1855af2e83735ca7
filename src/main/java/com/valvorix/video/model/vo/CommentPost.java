package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "comment" object of a public comment list: the comments of one page of a post.
 */
public class CommentPost {

    @SerializedName(value = "data", alternate = {"list"})
    private List<CommentVideoPost> mData;

    /**
     * Null when the object holds no list.
     */
    public List<CommentVideoPost> getData() {
        return mData;
    }

    @Override
    public String toString() {
        return "CommentPost{" +
                "mData=" + mData +
                '}';
    }

    /**
     * One comment on a post or video: who wrote it, whom it replies to, its text, time (seconds)
     * and likes. Also made locally for a comment just sent.
     */
    public static class CommentVideoPost {

        @SerializedName("id")
        private String mId;

        @SerializedName("code")
        private String mCode;

        @SerializedName("title")
        private String mTitle;

        @SerializedName("content")
        private String mContent;

        @SerializedName("addtime")
        private String mAddtime;

        @SerializedName("up")
        private String mUp;

        @SerializedName("quote")
        private String mQuote;

        @SerializedName("isLiked")
        private boolean mIsLike;

        @SerializedName(value = "publisher", alternate = {"sender"})
        private Member mMember;

        @SerializedName("replyer")
        private Member mReplyMember;

        @SerializedName("video")
        private VideoInfo mVideo;

        public String getId() {
            return mId;
        }

        public void setId(String id) {
            mId = id;
        }

        public void setCode(String code) {
            mCode = code;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getContent() {
            return mContent;
        }

        public void setContent(String content) {
            mContent = content;
        }

        public String getAddtime() {
            return mAddtime;
        }

        public void setAddtime(String addtime) {
            mAddtime = addtime;
        }

        public String getUp() {
            return mUp;
        }

        public void setUp(String up) {
            mUp = up;
        }

        public String getQuote() {
            return mQuote;
        }

        public boolean getIsLike() {
            return mIsLike;
        }

        public void setIsLike(boolean isLike) {
            mIsLike = isLike;
        }

        public Member getMember() {
            return mMember;
        }

        public void setMember(Member member) {
            mMember = member;
        }

        public Member getReplyMember() {
            return mReplyMember;
        }

        public void setReplyMember(Member replyMember) {
            mReplyMember = replyMember;
        }

        /**
         * The video of one of the user's own comments; null for comments of a post list.
         */
        public VideoInfo getVideo() {
            return mVideo;
        }

        @Override
        public String toString() {
            return "CommentVideoPost{" +
                    "mId='" + mId + '\'' +
                    ", mCode='" + mCode + '\'' +
                    ", mContent='" + mContent + '\'' +
                    ", mAddtime='" + mAddtime + '\'' +
                    ", mUp='" + mUp + '\'' +
                    ", mIsLike=" + mIsLike +
                    '}';
        }
    }

    /**
     * The video a comment belongs to, known by its code.
     */
    public static class VideoInfo {
        @SerializedName(value = "code", alternate = {"id"})
        private String mId;

        public String getId() {
            return mId;
        }
    }
}
