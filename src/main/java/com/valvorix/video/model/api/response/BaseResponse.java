/*
 * Shared envelope for list and detail endpoints: each response carries a result block with status
 * and message, a count and three paging tokens. Each nested subclass adds the payload field a
 * given endpoint returns. Gson fills the subclass fields and the inherited envelope fields from
 * the same JSON object, so callers check isSuccessful or shouldRelogin on the base before reading
 * the payload getter. Several subclasses map different JSON keys to one field through alternate
 * names, which lets one type parse more than one endpoint.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.AdConfigVo;
import com.valvorix.video.model.vo.CommentPost;
import com.valvorix.video.model.vo.DiscoverActPost;
import com.valvorix.video.model.vo.FilterMenuVoList;
import com.valvorix.video.model.vo.Gossip;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PublicStaticPost;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.model.vo.Video;

import java.util.List;

@SuppressWarnings("MissingPermission")
public class BaseResponse {

    /**
     * Status and message of the call; if the key is absent this stays null, which isSuccessful
     * reports as failure.
     */
    @SerializedName("result")
    private Result mResult;

    /**
     * Kept as the text that was sent; callers must parse it themselves if they need a number.
     */
    @SerializedName("count")
    private String mCount;

    /**
     * Paging tokens are stored as sent; the setters let a caller overwrite them after parsing.
     */
    @SerializedName("token")
    private String mCurrentToken;

    @SerializedName("prevtoken")
    private String mPreviousToken;

    @SerializedName("nexttoken")
    private String mNextToken;

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result mResult) {
        this.mResult = mResult;
    }

    public String getCurrentToken() {
        return mCurrentToken;
    }

    public String getPreviousToken() {
        return mPreviousToken;
    }

    public String getNextToken() {
        return mNextToken;
    }

    public String getCount() {
        return mCount;
    }

    public boolean isSuccessful() {
        // Only status 0 counts as success, and a missing result block yields false rather than
        // throwing.
        return mResult != null && mResult.getStatus() == 0;
    }

    public String responseMessage() {
        // Reads the message from the result block without a null check, so use it only after the
        // result is known to be present.
        return mResult.getMsg();
    }

    public boolean shouldRelogin() {
        int statusCode = statusCode();
        // Codes 100, 101 and 400 ask for a new login; any other status, including 0, returns
        // false.
        return statusCode == 100 || statusCode == 101 || statusCode == 400;
    }

    public int statusCode() {
        // Same precondition as responseMessage: the result block must be present.
        return mResult.getStatus();
    }

    public void setCurrentToken(String currentToken) {
        mCurrentToken = currentToken;
    }

    public void setPreviousToken(String previousToken) {
        mPreviousToken = previousToken;
    }

    public void setNextToken(String nextToken) {
        mNextToken = nextToken;
    }

    public void setCount(String count) {
        mCount = count;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "mResult=" + mResult +
                '}';
    }

    /**
     * If the "status" key is missing, the status keeps the int default of 0, which isSuccessful
     * then treats as success.
     */
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    public static class Result {
        @SerializedName("status")
        private int mStatus;

        @SerializedName("message")
        private String mMsg;

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }

        public String getMsg() {
            return mMsg;
        }

        public void setMsg(String mMsg) {
            this.mMsg = mMsg;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "mStatus=" + mStatus +
                    ", mMsg='" + mMsg + '\'' +
                    '}';
        }
    }

    /**
     * The "play" object is parsed into the available media rates, alongside the inherited
     * envelope.
     */
    public static class PlayAuthResponse extends BaseResponse {
        @SerializedName("play")
        private  MediaRates mAvailableMedia;

        public MediaRates getAvailableMedia() {
            return mAvailableMedia;
        }

        @Override
        public String toString() {
            return "PlayAuthResponse{" +
                    "mAvailableMedia=" + mAvailableMedia +
                    '}';
        }
    }

    public static class PostsResponse extends BaseResponse {
        /**
         * One list for three endpoints: the key "video", "subscription" or "like" fills it, so the
         * same type parses each of those feeds.
         */
        @SerializedName(value = "video", alternate = {"subscription", "like"})
        protected List<StaticPost> mPosts;

        /**
         * Optional "tag" object sent with some post lists; it stays null when the key is absent.
         */
        @SerializedName("tag") protected Gossip gossipInfo;

        public List<StaticPost> getPosts() {
            return mPosts;
        }

        public void setPosts(List<StaticPost> posts) {
            mPosts = posts;
        }

        public Gossip getGossipInfo() { return gossipInfo; }

        @Override
        public String toString() {
            return "TrendingResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    /**
     * Adds the "nextpage" number to the post list; it is 0 when the key is missing.
     */
    public static class FreshPostsResponse extends PostsResponse {
        @SerializedName("nextpage")
        private int mNextPage;

        public int getNextPage() {
            return mNextPage;
        }

        @Override
        public String toString() {
            return "FreshPostsResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    /**
     * Uses the same post-list keys as PostsResponse, but the "tag" object is parsed as
     * DiscoverActPost instead of Gossip, which is why it extends the base class directly.
     */
    public static class TagActDetailPostsResponse extends BaseResponse {
        @SerializedName(value = "video", alternate = {"subscription", "like"})
        protected List<StaticPost> mPosts;

        @SerializedName("tag")
        private DiscoverActPost mDiscoverActPost;

        public List<StaticPost> getPosts() {
            return mPosts;
        }

        public void setPosts(List<StaticPost> posts) {
            mPosts = posts;
        }

        public DiscoverActPost getDiscoverActPost() {
            return mDiscoverActPost;
        }

        public void setDiscoverActPost(DiscoverActPost discoverActPost) {
            this.mDiscoverActPost = discoverActPost;
        }

        @Override
        public String toString() {
            return "TagActPostsResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    public static class PublicCommentResponse extends BaseResponse {
        @SerializedName("comment")
        private CommentPost mPosts;

        /**
         * Unwraps the nested "comment" object to its inner list; the object must be present, since
         * mPosts is dereferenced directly.
         */
        public List<CommentPost.CommentVideoPost> getPosts() {
            return mPosts.getData();
        }

        @Override
        public String toString() {
            return "PublicCommentResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    public static class MyCommentResponse extends BaseResponse {
        /**
         * Here "comment" is a plain array rather than the wrapper object PublicCommentResponse
         * expects, so the two types cannot parse the same payload.
         */
        @SerializedName("comment")
        private List<CommentPost.CommentVideoPost> mPosts;

        public List<CommentPost.CommentVideoPost> getPosts() {
            return mPosts;
        }

        @Override
        public String toString() {
            return "MyCommentResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    public static class ProfilePostsResponse extends BaseResponse {
        /**
         * The profile list is parsed into PublicStaticPost items instead of the StaticPost type
         * that the other "video" lists use.
         */
        @SerializedName("video")
        private List<PublicStaticPost> mPosts;

        public List<PublicStaticPost> getPosts() {
            return mPosts;
        }

        @Override
        public String toString() {
            return "TrendingResponse{" +
                    "mPosts=" + mPosts +
                    '}';
        }
    }

    public static class AddCommentRespons extends BaseResponse {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "AddCommentRespons{" +
                    "id=" + id +
                    '}';
        }
    }

    public static class BaseAccountResponse extends BaseResponse {
        /**
         * The user object may arrive under "member", "profile", "follow" or "message"; getPost
         * below returns this Member.
         */
        @SerializedName(value = "member", alternate = {"profile", "follow", "message"})
        private Member user;

        public Member getPost() {
            return user;
        }

        public void setUser(Member user) {
            this.user = user;
        }

        @Override
        public String toString() {
            return "member{" +
                    "mPosts=" + user +
                    '}';
        }
    }

    public static class PostDetailResponse extends BaseResponse {
        @SerializedName("detail")
        private StaticPost mPost;

        public StaticPost getPost() {
            return mPost;
        }
    }

    public static class FilterMenuResponse extends BaseResponse {
        @SerializedName("menu")
        FilterMenuVoList mFilterMenuVoList;

        public FilterMenuVoList getFilterMenuVoList() {
            return mFilterMenuVoList;
        }

        @Override
        public String toString() {
            return "menu"+mFilterMenuVoList.toString();
        }
    }

    public static class FilterVideoResponse extends BaseResponse {
        @SerializedName("video")
        List<Video> videos;

        public List<Video> getVideos() {
            return videos;
        }

        @Override
        public String toString() {
            // Appends the base toString, which prints the result block.
            return "FilterVideoResponse{" +
                    "videos=" + videos +
                    "} " + super.toString();
        }
    }

    public static class AdConfigResponse extends BaseResponse {
        /**
         * Ad configuration parsed from the "config" object; toString also appends the base result
         * block.
         */
        @SerializedName("config")
        AdConfigVo mAdConfig;

        public AdConfigVo getAdConfig() {
            return mAdConfig;
        }

        @Override
        public String toString() {
            return "AdConfigResponse{" +
                    "mAdConfig=" + mAdConfig +
                    "} " +super.toString();
        }
    }


}
