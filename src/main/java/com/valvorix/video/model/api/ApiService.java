/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method's annotations fix
 * the verb, the path and where every argument goes: URL query, form field, multipart part, header,
 * or a path or whole URL given at call time. Methods returning Call send nothing until the caller
 * executes or enqueues them. Methods returning rx Observable send their request on subscription,
 * and again on each new subscription, and need an RxJava call adapter. Several endpoints appear
 * twice, once per return style. The user token travels either in the X-USERTOKEN header or in a
 * usertoken query parameter, depending on the method.
 */
package com.valvorix.video.model.api;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valvorix.video.model.annotations.AuthMode;
import com.valvorix.video.model.annotations.TagType;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.ApiResponse2;
import com.valvorix.video.model.api.response.AvatarResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.BaseResponse2;
import com.valvorix.video.model.api.response.BooleanLikeReponse;
import com.valvorix.video.model.api.response.CategoryResponse;
import com.valvorix.video.model.api.response.ColumnVideosResponse;
import com.valvorix.video.model.api.response.CommentCountResponse;
import com.valvorix.video.model.api.response.CommentResponse;
import com.valvorix.video.model.api.response.FoundResponse;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.api.response.MoreCategoryResponse;
import com.valvorix.video.model.api.response.NotificationResponse;
import com.valvorix.video.model.api.response.Page;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.api.response.SubjectsResponse;
import com.valvorix.video.model.api.response.TagsChannelsResponse;
import com.valvorix.video.model.api.response.UserCommentResponse;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Live;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.RemoteVideo;
import com.valvorix.video.model.vo.ShareAppInfo;
import com.valvorix.video.model.vo.Subtitle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit.create builds the implementation. Paths without a leading slash are resolved relative
 * to the base URL's path, while paths starting with '/' replace that path from the host root. The
 * two styles give the same URL only when the base URL has no path segment.
 */
public interface ApiService {
    String HEADER_USERTOKEN = "X-USERTOKEN";
    /**
     * Only getTagInfoOrVideos refers to this constant; the other tag queries spell the same path
     * as literals, so changing it alters just that one request.
     */
    String API_PUBLIC_TAG = "/api/public/tag";

    /**
     * 获取广告配置
     */
    @GET("api/user/adconfig")
    Observable<BaseResponse.AdConfigResponse> requesrAdConfig();

    /**
     * Sends the same path and query keys as getLatestInfos and differs only in the response type
     * it is parsed into; Retrofit drops any null String argument from the URL.
     */
    @GET("/api/public/tag")
    Observable<BaseResponse.TagActDetailPostsResponse> queryDiscoverDetailPost(@Query("tagid") @NonNull String tagid,
                                                                               @Query("p") @NonNull int page,
                                                                               @Query("s") @NonNull int size,
                                                                               @Query("usertoken") @NonNull String usertoken,
                                                                               @Query("order") @NonNull String order);

    /**
     * Sends the same request as queryDiscoverDetailPost, parsed into PostsResponse instead; page
     * and size go out as decimal text under p and s.
     */
    @GET("/api/public/tag")
    Observable<BaseResponse.PostsResponse> getLatestInfos(@Query("tagid") @NonNull String tagid,
                                                          @Query("p") @NonNull int page,
                                                          @Query("s") @NonNull int size,
                                                          @Query("usertoken") @NonNull String usertoken,
                                                          @Query("order") @NonNull String order);

    /**
     * Unlike the other tag queries, this one sends mode and omits usertoken and order.
     */
    @GET(API_PUBLIC_TAG)
    Observable<BaseResponse.PostsResponse> getTagInfoOrVideos(@Query("tagid") @NonNull String tagid,
                                                              @Query("mode") @NonNull String mode,
                                                              @Query("p") @NonNull int page,
                                                              @Query("s") @NonNull int size);

    /**
     * Selects the tag by name under tagname instead of tagid; the other parameters match
     * getLatestInfos.
     */
    @GET("/api/public/tag")
    Observable<BaseResponse.PostsResponse> fetchPostsByTagName(@Query("tagname") @NonNull String tagName,
                                                               @Query("p") @NonNull int page,
                                                               @Query("s") @NonNull int size,
                                                               @Query("usertoken") @NonNull String usertoken,
                                                               @Query("order") @NonNull String order);

    /**
     * 获取播放的视频资源Url
     */
    @GET("api/user/auth3")
    Call<ApiResponse<MediaRates>> fetchVideoSourceUrl(@Query("mode") String mode,
                                                      @Query("code") String code);

    /**
     * Takes the single query parameter cid; this method attaches no token.
     */
    @GET("api/public/columnvideo")
    Observable<ColumnVideosResponse> fetchColumnVideos(@Query("cid") String cid);

    @FormUrlEncoded
    @POST("api/video/addlike")
    Observable<BooleanLikeReponse> fetchVideoAddLike(@Header(HEADER_USERTOKEN) String usertoken,
                                                     @Query("code") String code,
                                                     @Field("type") int type);

    /**
     * Check whether or not the given video is liked.
     */
    @GET("api/video/checklike")
    Observable<BooleanLikeReponse> fetchVideoCheckLike(@Header(HEADER_USERTOKEN) String usertoken,
                                                       @Query("code") String code);

    /**
     * Returns one RemoteVideo inside ApiResponse, looked up by code.
     */
    @GET("api/video/detail")
    Observable<ApiResponse<RemoteVideo>> fetchVideoPlaylistByCode(@Query("code") String code);

    /**
     * With encoded = true, slashes in path stay unescaped, so the caller can pass a multi-segment
     * relative path; p and s are Strings and are sent exactly as given.
     */
    @GET("{path}")
    Observable<ApiResponse<List<PostSummary>>> fetchTopicSummaries(@Path(value = "path", encoded = true) String path,
                                                                   @Query("tags") String tags,
                                                                   @Query("mid") String mid,
                                                                   @Query("regionid") String regionId,
                                                                   @Query("p") String p,
                                                                   @Query("s") String s);

    /**
     * Uses the same caller-supplied path mechanism as fetchTopicSummaries; v carries the version
     * string passed in.
     */
    @GET("{path}")
    Observable<SubjectsResponse> fetchSubjects(@Path(value = "path", encoded = true) String path,
                                               @Query("mid") String mid,
                                               @Query("regionid") String regionId,
                                               @Query("v") String version);

    @GET("{path}")
    Observable<ApiResponse<List<Comment>>> fetchUserComments(@Path(value = "path", encoded = true) String path,
                                                             @Query("mid") String mid,
                                                             @Query("p") @IntRange(from = 1) int page);

    /**
     * @return 获取主页的发现推荐栏目
     */
    @GET("api/category/discover")
    Observable<HomeVideo> fetchCategoryDiscover(@Header(HEADER_USERTOKEN) String userToken,
                                                @Query("p") int pageIndex,
                                                @Query("s") int pageSize);

    /**
     * Mirrors fetchCategoryDiscover on the commingsoon path, with the token in the header and p/s
     * paging.
     */
    @GET("api/category/commingsoon")
    Observable<HomeVideo> fetchCategoryCommingSoon(@Header(HEADER_USERTOKEN) String userToken,
                                                   @Query("p") int pageIndex,
                                                   @Query("s") int pageSize);

    // 搜索相关
    @GET("api/search/hotwords")
    Call<ResponseBody> fetchTrending();

    /**
     * @return 获取推荐的用户
     */
    @GET("api/category/uploader")
    Observable<ApiResponse<List<Member>>> fetchHomeRecommendedUsers();


    /**
     * Call form; loginDevice2 posts the identical form and differs only in returning an
     * Observable. Every argument is a form field, and Retrofit leaves any null one out of the
     * body.
     */
    @FormUrlEncoded
    @POST("api/user/open")
    Call<LoginResponse> loginDevice(@Field("appid") String appid,
                                    @Field("device") String device,
                                    @Field("timestamp") String timestap,
                                    @Field("signature") String signature,
                                    @Field("lang") String lang,
                                    @Field("appver") String appver,
                                    @Field("osver") String osver,
                                    @Field("dt") String dt,
                                    @Field("settings") String settings,
                                    @Field("regionid") String regionId);

    /**
     * Observable twin of loginDevice; the form is posted when subscribed, and every further
     * subscription posts it again.
     */
    @FormUrlEncoded
    @POST("api/user/open")
    Observable<LoginResponse> loginDevice2(@Field("appid") String appid,
                                           @Field("device") String device,
                                           @Field("timestamp") String timestap,
                                           @Field("signature") String signature,
                                           @Field("lang") String lang,
                                           @Field("appver") String appver,
                                           @Field("osver") String osver,
                                           @Field("dt") String dt,
                                           @Field("settings") String settings,
                                           @Field("regionid") String regionId);

    /**
     * 获取 下载的字幕列表
     */
    @Deprecated
    @GET(value = "api/video/subtitles")
    Call<Subtitle> fetchSubtitleByCode(@QueryMap Map<String, String> parmas);

    /**
     * 分享app给好友
     */
    @GET(value = "api/public/shareapp")
    Call<ShareAppInfo> shareApp();

    /**
     * 获取评论列表数据
     */
    @GET(value = "api/comment/list")
    Call<CommentResponse> fetchDetailComment(@Query("code") String code,
                                             @Query("page") @IntRange(from = 1) int page);

    /**
     * 获取评论列表数据
     */
    @GET(value = "api/comment/list")
    Observable<BaseResponse.PublicCommentResponse> loadPublicCommentListData(@Query("usertoken") String usertoken,
                                                                             @Query("code") String code,
                                                                             @Query("page") int page);

    /**
     * 获取我的评论列表数据
     */
    @GET("api/user/mycomment")
    Observable<BaseResponse.MyCommentResponse> loadMyCommentListData(@Query("usertoken") String usertoken,
                                                                     @Query("page") int page);

    /**
     * 获取我的评论列表数据
     */
    @GET("api/user/mycomment")
    Call<UserCommentResponse> fetchUserCommentListData(@Query("page") int page);

    /**
     * 获取评论数量
     */
    @GET(value = "api/comment/count")
    Call<CommentCountResponse> requestCommentCount(@Query("code") String code);

    /**
     * 点赞接口
     */
    @GET(value = "api/comment/like")
    Call<ApiResponse> uploadLikeComment(@Query("id") String commentId);

    /**
     * 评论点赞 <comment>
     */
    @GET(value = "api/comment/like")
    Observable<BaseResponse> commentLike(@Query("usertoken") String usertoken,
                                         @Query("id") String commentId);

    /**
     * 取消点赞接口 <comment>
     */
    @GET(value = "api/comment/unlike")
    Observable<BaseResponse> commentUnLike(@Query("usertoken") String usertoken,
                                           @Query("id") String commentId);

    /**
     * Call variant that sends id and code as form fields with no token parameter; commentRemove
     * posts to the same path with an int id and a usertoken query parameter.
     */
    @FormUrlEncoded
    @POST("api/comment/remove")
    Call<ApiResponse> uploadDeleteCommend(@Field("id") String id, @Field("code") String code);

    /**
     * usertoken goes in the query string while id and code go in the form body; the int id is
     * written as its decimal text, so 42 becomes "42".
     */
    @FormUrlEncoded
    @POST("api/comment/remove")
    Observable<BaseResponse> commentRemove(@Query("usertoken") String usertoken,
                                           @Field("id") int id, @Field("code") String code);

    /**
     * Sends all five values as String form fields; commentReport is the Observable form that takes
     * numeric id, uid and reason.
     */
    @FormUrlEncoded
    @POST("api/comment/report")
    Call<ApiResponse> uploadReportComment(@Field("id") String id,
                                          @Field("uid") String uid,
                                          @Field("reason") String reason,
                                          @Field("content") String content,
                                          @Field("code") String code);

    /**
     * The numeric id, uid and reason become decimal text in the body, while usertoken rides in the
     * URL.
     */
    @FormUrlEncoded
    @POST("api/comment/report")
    Observable<BaseResponse> commentReport(@Query("usertoken") String usertoken,
                                           @Field("id") int id,
                                           @Field("uid") int uid,
                                           @Field("reason") int reason,
                                           @Field("content") String content,
                                           @Field("code") String code);

    /**
     * Call form of requestAddComment with no token parameter. Passing null for replyId, replyUid
     * or quote leaves those keys out of the body entirely instead of sending them empty.
     */
    @FormUrlEncoded
    @POST("api/comment/add")
    Call<ApiResponse> uploadComment(@Field("code") String code,
                                    @Field("suid") String suid,
                                    @Field("title") String title,
                                    @Field("content") String content,
                                    @Field("reply_id") String replyId,
                                    @Field("reply_uid") String replyUid,
                                    @Field("quote") String quote);

    /**
     * Sends the same seven form fields as uploadComment plus usertoken in the query, and parses
     * the reply into BaseResponse.AddCommentRespons.
     */
    @FormUrlEncoded
    @POST("api/comment/add")
    Observable<BaseResponse.AddCommentRespons> requestAddComment(@Query("usertoken") String usertoken,
                                                                 @Field("code") String code,
                                                                 @Field("suid") String suid,
                                                                 @Field("title") String title,
                                                                 @Field("content") String content,
                                                                 @Field("reply_id") String replyId,
                                                                 @Field("reply_uid") String replyUid,
                                                                 @Field("quote") String quote);

    /**
     * 获取消息列表
     */
    @GET("api/user/message")
    Call<NotificationResponse> requestMessages(@Query("page") int page);

    /**
     * 删除或者已读消息
     */
    @GET("/api/user/message")
    Call<ApiResponse> readOrDelMessage(@Query("id") String id, @Query("action") String delete);

    /**
     * 向服务器发送反馈的信息
     */
    @FormUrlEncoded
    @POST("/api/user/feedback")
    Call<ApiResponse> sendMessageToServer(@Query("usertoken")String usertoken,
                                          @Field("email") String email,
                                          @Field("content") String content,
                                          @Field("images[]") List<String> images);

    /**
     * ApiResponse2 takes two type arguments, here the video list and a RefreshCount. refreshType
     * is sent verbatim as last. fetchSubscribedPublicVideos, fetchRecommendedVideos and
     * fetchTrendVideos share this response shape.
     */
    @GET("api/user/home")
    Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> fetchSubscribedUserVideos(
            @Query("page") int page, @Query("last") String refreshType);

    /**
     * Posts the messaging token in the form field token; this method passes no user token.
     */
    @FormUrlEncoded
    @POST("api/user/notify")
    Call<ApiResponse> submitMessagingToken(@Field("token") String token);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("api/user/signin")
    Call<ApiResponse<Member>> requestSignInUser(@Field("email") String email,
                                                @Field("password") String password,
                                                @Field("timestamp") String timestamp,
                                                @Field("signature") String signature);

    /**
     * facebook Login
     */
    @FormUrlEncoded
    @POST("api/user/fbsignin")
    Call<ApiResponse<Member>> requestLoginInByFb(@Query("usertoken") String usertoken,
                                                 @Field("fbid") String fbId,
                                                 @Field("accesstoken") String accesstocken,
                                                 @Field("timestamp") String timestamp);

    /**
     * twitter Login
     */
    @FormUrlEncoded
    @POST("api/user/twsignin")
    Call<ApiResponse<Member>> requestLoginInByTwitter(@Query("usertoken") String usertoken,
                                                      @Field("twid") String twitterId,
                                                      @Field("oauthtoken") String accesstoken,
                                                      @Field("oauthsecret") String accessSecret,
                                                      @Field("timestamp") String timestamp);

    /**
     * google Login
     */
    @FormUrlEncoded
    @POST("api/user/glsignin")
    Call<ApiResponse<Member>> requestLoginInByGoogle(@Query("usertoken") String usertoken,
                                                     @Field("glid") String googleId,
                                                     @Field("accesstoken") String accesstoken,
                                                     @Field("fullname") String fullname,
                                                     @Field("email") String email,
                                                     @Field("avatar") String avatar,
                                                     @Field("timestamp") String timestamp);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Call<ApiResponse<Member>> requestSignUp(@Field("email") String email,
                                            @Field("password") String password,
                                            @Field("timestamp") String timestamp,
                                            @Field("type") String type,
                                            @Field("signature") String signature,
                                            @Field("agree") String agree,
                                            @Field("nickname") String nickname);


    /**
     * 获取未读消息条数
     */
    @GET("api/user/unreadmessage")
    Call<ApiResponse<Member>> requestUnReadMessageNums();

    /**
     * 发送密码邮件
     */
    @FormUrlEncoded
    @POST("api/user/findpwd")
    Call<ApiResponse<Member>> sendPswEmail(@Field("email") String email);

    /**
     * 登出
     */
    @GET("api/user/signout")
    Call<ApiResponse<Member>> signOutUser();

    /**
     * 获取下一个视频
     */
    @GET("api/video/next")
    Observable<ApiResponse<RemoteVideo>> requestNextVideo(@Query("code") String code);

    /**
     * 获取当前用户的订阅
     */
    @GET(value = "api/user/follow")
    Call<List<Member>> fetchUserObservables(@Query("page") int page);

    /**
     * 获取推荐的用户
     */
    @GET(value = "api/public/recommend")
    Call<List<Member>> fetchRecommendObservables();

    /**
     * 获取公共用户订阅
     */
    @GET(value = "api/public/follow")
    Call<List<Member>> fetchPublicUserObservables(@Query("mid") String mid,
                                                  @Query("page") int page);

    /**
     * follow is an int sent as decimal text alongside mid. The path is also used by the GET in
     * fetchUserObservables, but this one is a POST.
     */
    @FormUrlEncoded
    @POST("api/user/follow")
    Call<ApiResponse> followUser(@Field("mid") String mid,
                                 @Field("follow") int follow);


    /**
     * 获取当前用户的订阅者
     */
    @GET(value = "api/user/fans")
    Call<List<Member>> fetchUserObservers(@Query("page") int page);

    /**
     * 获取公共用户订阅者
     */
    @GET(value = "api/public/fans")
    Call<List<Member>> fetchPublicUserObservers(@Query("mid") String mid,
                                                @Query("page") int page);

    /**
     * 获取当前用户的所有视频
     */
    @GET(value = "api/user/video")
    Call<List<RemoteVideo>> fetchUserVideos(@Query("page") int page);

    /**
     * 获取公共平台用户的所有视频
     */
    @GET(value = "api/public/video")
    Call<List<RemoteVideo>> fetchPublicUserVideos(@Query("mid") String userId,
                                                  @Query("page") int page);

    /**
     * clink is the only field; postVoteAction adds val on the vote path.
     */
    @FormUrlEncoded
    @POST("api/article/like")
    Observable<ApiResponse> postUpAndDownAction(@Field("clink") String clink);

    /**
     * val is a String, so the caller decides its exact text.
     */
    @FormUrlEncoded
    @POST("api/article/vote")
    Observable<ApiResponse> postVoteAction(@Field("clink") String clink, @Field("val") String val);

    /**
     * 删除当前用户的视频
     *
     * @param code      要删除的视频的id
     * @param timestamp 当前的时间戳
     * @param rtstr     随机字符串
     * @param signature 请求签名
     */
    @FormUrlEncoded
    @POST("api/user/video")
    Observable<BaseResponse> delPostVideo(@Query("usertoken") String usertoken,
                                          @Field("code") String code,
                                          @Field("timestamp") String timestamp,
                                          @Field("rtstr") String rtstr,
                                          @Field("signature") String signature);

    /**
     * 获取鉴权的视频资源
     *
     * @param mode  获取的视频类型
     * @param code  视频id
     * @param token 用户token
     */
    @GET("api/user/auth")
    Observable<BaseResponse.PlayAuthResponse> authorizeVideoAccessibility(@Query("mode") @AuthMode String mode,
                                                                          @Query("code") @NonNull String code,
                                                                          @Query("usertoken") String token);

    /**
     * 获取直播视频
     */
    @GET(value = "api/user/liveauth")
    Call<Live> authorizeLiveVideo(@Query("liveid") String liveid);

    /**
     * 获取公共平台直播视频
     */
    @GET(value = "api/public/lived")
    Call<Live> fetchPublicLivedVideos(@Query("userid") String userId);

    /**
     * 修改用户基本信息
     */
    @Deprecated
    @FormUrlEncoded
    @POST(value = "api/user/profile")
    Call<ApiResponse> updateUserInfo(@FieldMap HashMap<String, String> userInfoMap);

    /**
     * Takes no arguments, so nothing here names a user; fetchOtherUserInfo selects a profile by
     * mid on the public path.
     */
    @GET(value = "api/user/profile")
    Observable<ApiResponse<Member>> fetchCurrentUserInfo();

    /**
     * Public-path counterpart of fetchCurrentUserInfo, keyed by mid.
     */
    @GET(value = "api/public/profile")
    Observable<ApiResponse<Member>> fetchOtherUserInfo(@Query("mid") String userId);

    /**
     * Searches members by q with page as a String; the result pairs the member list with a Page
     * through ApiResponse2.
     */
    @GET("api/search")
    Observable<ApiResponse2<List<Member>, Page>> fetchSharersListByKeyword(@Query("q") String word,
                                                                           @Query("page") String page,
                                                                           @Query("regionid") String regionId);

    /**
     * Video search on a different path, using word, from and size in place of q and page; all are
     * Strings sent verbatim, and null ones are omitted.
     */
    @GET("api/search/go")
    Observable<SearchedVideoResponse> fetchVideoListByKeyword(@Query("word") String word,
                                                              @Query("from") String from,
                                                              @Query("size") String size,
                                                              @Query("tag") String tag,
                                                              @Query("regionid") String regionId);

    /**
     * The result is a plain list of strings wrapped in BaseResponse2, requested by word.
     */
    @GET(value = "api/search/wordassoc")
    Observable<BaseResponse2<List<String>>> fetchRelatedKeywords(@Query("word") String word);

    /**
     * Both bounds are Strings passed through unchanged. The body is converted straight to
     * List<RemoteVideo>, without an ApiResponse wrapper.
     */
    @GET("api/user/history")
    Call<List<RemoteVideo>> fetchVideoHistoriesByUser(@Query("starttime") String startTime,
                                                      @Query("endtime") String endTime);

    /**
     * ResponseBody leaves the raw body unparsed, and whoever consumes the Call must close it. The
     * token goes in the form field token, not usertoken.
     */
    @FormUrlEncoded
    @POST("api/history/removeall_v2")
    Call<ResponseBody> deleteAllHistories(@Field("token") String token);

    /**
     * With Void, the body is closed without parsing, so subscribers learn only success or an
     * error. postUserVideoLike sends the same query to /api/user/like, and the two resolve alike
     * only when the base URL has no path.
     */
    @GET("api/user/like")
    Observable<Void> submitVideoLike(@Query("code") @NonNull String code,
                                                      @Query("usertoken") @NonNull String token);

    /**
     * The leading slash makes this path resolve from the host root. queryUserLikeVideos GETs the
     * same path with paging parameters and a parsed body.
     */
    @GET("/api/user/like")
    Observable<Void> postUserVideoLike(@Query("code") @NonNull String code,
                                       @Query("usertoken") @NonNull String token);

    /**
     * Sends code, reason and content as form fields, with no token parameter.
     */
    @FormUrlEncoded
    @POST(value = "api/user/report")
    Call<ApiResponse> postIllegalVideo(@Field("code") String code,
                                       @Field("reason") String reason,
                                       @Field("content") String content);

    /**
     * 上传头像
     *
     * @param description RequestBody
     * @param avatar      MultipartBody.Part
     * @return Call<AvatarResponse></>
     */
    @Multipart
    @POST(value = "api/user/uploadavatar")
    Call<AvatarResponse> uploadAvatar(@Part("description") RequestBody description,
                                      @Part MultipartBody.Part avatar);

    /**
     * fetchOldChannelVideos sends the same cid, p and nv and parses the same type; only the path
     * differs.
     */
    @GET(value = "api/category/list")
    Call<ApiResponse<List<HomeVideo>>> fetchNewChannelVideos(@Query("cid") String cid,
                                                             @Query("p") String page,
                                                             @Query("nv") String nv);

    /**
     * Shares api/category/query with fetchOldUserChannels, which parses a CategoryResponse instead
     * and sends only regionid.
     */
    @GET(value = "api/category/query")
    Call<ApiResponse<List<HomeVideo>>> fetchOldChannelVideos(@Query("cid") String cid,
                                                             @Query("p") String page,
                                                             @Query("nv") String nv);

    /**
     * Uses the same root-relative tag path as the other tag queries, parsed here into ApiResponse
     * wrapping a list of PostSummary.
     */
    @GET(value = "/api/public/tag")
    Observable<ApiResponse<List<PostSummary>>> getGissipPosts(@Query("tagid") @NonNull String tagid,
                                                              @Query("mode") @TagType String mode,
                                                              @Query("p") @NonNull int page,
                                                              @Query("s") @NonNull int size);

    /**
     * Looks up a single PostSummary by clink.
     */
    @GET(value = "api/article/detail")
    Observable<ApiResponse<PostSummary>> fetchTopicDetails(@Query("clink") String clink);

    /**
     * 收藏信息
     */
    @GET("api/user/isfavorite")
    Observable<ApiResponse<String>> requestBooleanFavorite(@Query("code") String code);

    /**
     * Posts the same form to the same path as deleteCollectVideo; this one returns an Observable,
     * that one a Call.
     */
    @FormUrlEncoded
    @POST("api/user/favorite")
    Observable<ApiResponse<String>> uploadFavorStatus(@Field("code") String code);

    /**
     * Sends regionid and id as query parameters; fetchOldUserChannels asks api/category/query with
     * regionid alone.
     */
    @GET(value = "api/category/menu")
    Call<CategoryResponse> fetchNewUserChannels(@Query("regionid") String regionid,
                                                @Query("id") String id);

    /**
     * page is a String, and no token accompanies this request.
     */
    @GET(value = "api/public/trending")
    Observable<BaseResponse.PostsResponse> fetchDiscoverVideos(@Query("p") String page,
                                                               @Query("regionid") String regionid);

    @GET(value = "api/category/query")
    Call<CategoryResponse> fetchOldUserChannels(@Query("regionid") String regionid);

    @GET
    Observable<BaseResponse.FilterMenuResponse> fetchFilterResponse(@Url String topicUrl);

    /**
     * p and s are appended to whatever query the supplied URL already carries.
     */
    @GET
    Observable<BaseResponse.FilterVideoResponse> fetchFilterVideos(@Url String filteredUrl,
                                                                   @Query("p") String page,
                                                                   @Query("s") String s);

    /**
     * The caller supplies the whole URL, and this method adds no parameters.
     */
    @GET
    Observable<BaseResponse.PostsResponse> fetchBubbleVideos(@Url String filteredUrl);


    /**
     * The entire request URL comes from key; the result shape matches fetchSubscribedUserVideos.
     */
    @GET
    Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> fetchTrendVideos(@Url String key);

    /**
     * Public feed with page and last as Strings, parsed into the same pairing as
     * fetchSubscribedUserVideos.
     */
    @GET(value = "api/public/unfollow")
    Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> fetchRecommendedVideos(
            @Query("page") String page, @Query("last") String refreshType);

    @GET("api/public/freshnew")
    Observable<BaseResponse.FreshPostsResponse> fetchFreshPosts(@Query("usertoken") @Nullable String usertoken,
                                                              @Query("p") @NonNull int page,
                                                              @Query("s") @NonNull int size);

    /**
     * 请求分页获取视频列表数据
     */
    @GET("/api/user/like")
    Observable<BaseResponse.PostsResponse> queryUserLikeVideos(@Query("page") @NonNull int page,
                                                               @Query("pagesize") @NonNull int pageSize,
                                                               @Query("usertoken") @NonNull String usertoken);


    /**
     * 获取信息的详情
     */
    @GET(value = "api/public/detail")
    Observable<BaseResponse.PostDetailResponse> queryPostDetail(@Query("code") @NonNull String code,
                                                                @Query("usertoken") @NonNull String usertoken);


    /**
     * Retrofit drops any null among code, tag and type from the query, so each is optional in
     * practice.
     */
    @GET(value = "api/video/relative")
    Observable<MoreCategoryResponse> fetchRelatedVideos(@Query("code") String code,
                                                        @Query("tag") String tag,
                                                        @Query("type") String type);

    /**
     * Observable twin of fetchVideoSourceUrl, with identical path and parameters.
     */
    @GET("api/user/auth3")
    Observable<ApiResponse<MediaRates>> fetchVideoSourceUrl2(@Query("mode") @AuthMode String mode,
                                                             @Query("code") String code);

    /**
     * 获取公共平台用户的个人视频列表
     */
    @GET("api/public/video")
    Observable<BaseResponse.ProfilePostsResponse> queryPublicVideo(@Query("usertoken") String usertoken,
                                                                   @Query("mid") String userId,
                                                                   @Query("page") int page);

    /**
     * 获取当前用户的个人视频<分页>
     */
    @GET("api/user/video")
    Observable<BaseResponse.ProfilePostsResponse> queryUserVideo(@Query("usertoken") String usertoken,
                                                                 @Query("page") int page);

    /**
     * 异步获取tags频道信息列表
     */
    @GET(value = "api/public/discover")
    Observable<TagsChannelsResponse> loadChannelsTags(@Query("regionid") String regionId);

    /**
     * Each map entry becomes one query parameter. Retrofit throws IllegalArgumentException if a
     * key or value is null, so the map must hold no nulls.
     */
    @GET(value = "api/category/more")
    Call<MoreCategoryResponse> fetchMoreVideosTag(@QueryMap Map<String, String> request);

    /**
     * Takes no paging parameter; the collection arrives as a bare list.
     */
    @GET(value = "api/user/favorite")
    Call<List<RemoteVideo>> fetchMyCollections();

    /**
     * Sends the same POST as uploadFavorStatus, returned as a Call.
     */
    @FormUrlEncoded
    @POST("api/user/favorite")
    Call<ApiResponse<String>> deleteCollectVideo(@Field("code") String code);

    /**
     * g, tag and p are Strings, and any null one is omitted from the URL.
     */
    @GET(value = "api/video/browse")
    Call<List<RemoteVideo>> fetchVideosByTag(@Query("g") String group,
                                             @Query("tag") String tagName,
                                             @Query("p") String page);

    /**
     * Public counterpart of fetchSubscribedUserVideos, with an int page and the same last
     * parameter.
     */
    @GET("api/public/home")
    Call<ApiResponse2<List<RemoteVideo>, ApiResponse.RefreshCount>> fetchSubscribedPublicVideos(
            @Query("page") int page, @Query("last") String refreshType);

    /**
     * The body is Void as in submitVideoLike, so only success or failure reaches the subscriber.
     */
    @GET(value = "api/user/unlike")
    Observable<Void> submitPostUnlikeness(@Query("code") @NonNull String code,
                                          @Query("usertoken") @NonNull String token);

    @GET
    Call<ResponseBody> downloadFileWithFixedUrl(@Url String fileUrl);

    /**
     * The caller supplies the full URL, and the body is parsed into FoundResponse.
     */
    @GET
    Call<FoundResponse> fetchYoutubeVideo(@Url String url);

}
