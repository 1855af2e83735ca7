/*
 * Declares the app's HTTP API for Retrofit: each method maps to one endpoint, and @Url methods
 * take a complete address instead of a path. Relative paths resolve against the base URL of the
 * Retrofit instance that creates this interface. Paths starting with '/', as in readOrDelMessage
 * and sendMessageToServer, resolve from the host root and drop any path in that base. Most methods
 * return a Call that the caller executes or enqueues, while fetchDiscoverVideos and fetchSubjects
 * return RxJava Observables. Three deprecated map-based methods have typed overloads on the same
 * paths.
 */
package com.valvorix.video.api;

import com.valvorix.video.api.response.AvatarResponse;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.BooleanFavoriteReponse;
import com.valvorix.video.api.response.CategoryResponse;
import com.valvorix.video.api.response.CommentCountResponse;
import com.valvorix.video.api.response.CommentResponse;
import com.valvorix.video.api.response.DeleteFavoriteResponse;
import com.valvorix.video.api.response.FoundResponse;
import com.valvorix.video.api.response.HomeVideoResponse;
import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.api.response.MoreCategoryResponse;
import com.valvorix.video.api.response.NotificationResponse;
import com.valvorix.video.api.response.PlayAuthResponse;
import com.valvorix.video.api.response.RelatedWordResponse;
import com.valvorix.video.api.response.RemoteVideoResponse;
import com.valvorix.video.api.response.SearchedVideoResponse;
import com.valvorix.video.api.response.SharersResponse;
import com.valvorix.video.api.response.SubjectsResponse;
import com.valvorix.video.api.response.UnreadMessageResponse;
import com.valvorix.video.api.response.UserCommentResponse;
import com.valvorix.video.api.response.VideosResponse;
import com.valvorix.video.vo.Live;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.RemoteVideo;
import com.valvorix.video.vo.ShareAppInfo;
import com.valvorix.video.vo.Subtitle;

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
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
  /**
   * This is only a header name: no method in this interface sets it, and sendMessageToServer
   * passes the token as a usertoken query instead.
   */
  String HEADER_USERTOKEN = "X-USERTOKEN";

  /**
   * The Twitter id, OAuth token, OAuth secret and timestamp all travel in the POST body, so none
   * of them appear in the request URL.
   */
  @FormUrlEncoded
  @POST(ApiGenerator.PATH_USER_TWSIGNIN)
  Call<MemberResponse> requestLoginInByTwitter(@Field("twid") String twitterId,
      @Field("oauthtoken") String oauthToken, @Field("oauthsecret") String oauthSecret,
      @Field("timestamp") String timeStamp);

  /**
   * The Java parameter nickname is sent as the form field fullname, so renaming the parameter
   * changes nothing in the request.
   */
  @FormUrlEncoded
  @POST(ApiGenerator.PATH_USER_GLSIGNIN)
  Call<MemberResponse> requestLoginInByGoogle(@Field("glid") String googleId,
      @Field("accesstoken") String accessToken, @Field("fullname") String nickname,
      @Field("email") String email, @Field("avatar") String avatar,
      @Field("timestamp") String timeStamp);

  /**
   * Facebook sign-in posts only the id, access token and timestamp.
   */
  @FormUrlEncoded
  @POST(ApiGenerator.PATH_USER_FBSIGNIN)
  Call<MemberResponse> requestLoginInByFb(@Field("fbid") String facebookId,
      @Field("accesstoken") String accessToken, @Field("timestamp") String timeStamp);

  /**
   * Posts a single email field to api/user/findpwd; the reply is parsed as a MemberResponse, as
   * the sign-in calls are.
   */
  @FormUrlEncoded
  @POST(ApiGenerator.PATH_USER_FINDPWDW)
  Call<MemberResponse> sendPswEmail(@Field("email") String email);

  /**
   * page is a String, so passing null drops the page parameter and only q is sent.
   */
  @GET("api/search")
  Call<SharersResponse> fetchSharersListByKeyword(@Query("q") String keyword,
      @Query(ApiGenerator.QUERY_KEY_PAGE) String page);

  @GET
  Call<FoundResponse> fetchYoutubeVideo(@Url String url);

  //喜欢进入  popupwindow首页数据
  @GET
  Call<ResponseBody> fetchTrending(@Url String url);

  //跟随人播放所有视频
  @GET("api/user/video")
  Call<List<RemoteVideo>> fetchUserVideos(@Query(ApiGenerator.QUERY_KEY_PAGE) int page);

  /**
   * Example: fetchPublicUserVideos("42", 2) requests api/public/video?mid=42&page=2, while the
   * api/user variant above sends only page.
   */
  @GET("api/public/video")
  Call<List<RemoteVideo>> fetchPublicUserVideos(@Query("mid") String mid,
      @Query(ApiGenerator.QUERY_KEY_PAGE) int page);

  //跟随人的跟随用户
  @GET("api/user/follow")
  Call<List<Member>> fetchUserObservables(@Query(ApiGenerator.QUERY_KEY_PAGE) int page);

  /**
   * Same shape as fetchPublicUserVideos: the member is chosen by mid, results are paged by page,
   * and the body is parsed as a bare member list.
   */
  @GET("api/public/follow")
  Call<List<Member>> fetchPublicUserObservables(@Query("mid") String mid,
      @Query(ApiGenerator.QUERY_KEY_PAGE) int page);

  //跟随人的跟随者
  @GET("api/user/fans")
  Call<List<Member>> fetchUserObservers(@Query(ApiGenerator.QUERY_KEY_PAGE) int page);

  /**
   * Fetches the followers of the member named by mid; the body is parsed as a plain List<Member>
   * with no wrapper response.
   */
  @GET("api/public/fans")
  Call<List<Member>> fetchPublicUserObservers(@Query("mid") String mid,
      @Query(ApiGenerator.QUERY_KEY_PAGE) int page);

  //跟随人的信息
  @GET("api/user/profile")
  Call<Member> fetchUserInfo();

  /**
   * fetchPublicUserInfo(null) sends api/public/profile with no query, because Retrofit omits null
   * query values.
   */
  @GET("api/public/profile")
  Call<Member> fetchPublicUserInfo(@Query("mid") String mid);

  //修改用户个人信息
  @Deprecated
  @FormUrlEncoded
  @POST("api/user/profile")
  Call<BaseResponse> updateUserInfo(@FieldMap HashMap<String, String> params);

  /**
   * follow is an int and is sent as its decimal text, e.g. follow=1.
   */
  @FormUrlEncoded
  @POST("api/user/follow")
  Call<BaseResponse> followUser(@Field("mid") String mid, @Field("follow") int follow);

  //我的收藏
  @GET("api/user/favorite")
  Call<List<RemoteVideo>> fetchMyCollections();

  //公共页面的关注界面
  @GET("api/public/unfollow")
  Call<VideosResponse> fetchRecommendedVideos(
      @Query(ApiGenerator.QUERY_KEY_PAGE) String page,
      @Query("last") String last);

  //返回公共跟随的用户
  @GET("api/user/unfollow")
  Call<List<Member>> fetchRecommendObservables();

  /**
   * Sends liveid as a query on a GET and parses the body directly into a Live object.
   */
  @GET("api/user/liveauth")
  Call<Live> authorizeLiveVideo(@Query("liveid") String liveId);

  /**
   * Unlike authorizeLiveVideo, this names the user by userid rather than a live id, yet returns
   * the same Live type.
   */
  @GET("api/public/lived")
  Call<Live> fetchPublicLivedVideos(@Query("userid") String userId);

  // 在设备号登录的时候执行
  @Deprecated
  @FormUrlEncoded
  @POST("api/user/open")
  Call<LoginResponse> loginDevice(@FieldMap Map<String, String> params);

  /**
   * Typed replacement for the map overload above, on the same path: the eight named fields fix the
   * body's keys, and any null argument is simply not posted.
   */
  @FormUrlEncoded
  @POST("api/user/open")
  Call<LoginResponse> loginDevice(@Field("appid") String appId, @Field("device") String device,
      @Field("timestamp") String timestamp, @Field("signature") String signature,
      @Field("lang") String lang, @Field("appver") String appVersion,
      @Field("osver") String osVersion, @Field("dt") String dt);

  // 登录
  @Deprecated
  @FormUrlEncoded
  @POST("api/user/signin")
  Call<MemberResponse> requestSignInUser(@FieldMap Map<String, String> params);

  /**
   * The account argument is posted under the key email, together with password, timestamp and
   * signature.
   */
  @FormUrlEncoded
  @POST("api/user/signin")
  Call<MemberResponse> requestSignInUser(@Field("email") String account,
      @Field("password") String password, @Field("timestamp") String timestamp,
      @Field("signature") String signature);

  //  退出登录
  @GET("api/user/signout")
  Call<MemberResponse> signOutUser();

  //  注册
  @FormUrlEncoded
  @POST("api/user/register")
  Call<MemberResponse> requestSignUp(@Field("email") String email,
      @Field("password") String password, @Field("timestamp") String timestamp,
      @Field("type") String type, @Field("signature") String signature,
      @Field("agree") String agree, @Field("nickname") String userName);

  //  读取或删除某一条消息   action 是动作
  @GET("/api/user/message")
  Call<BaseResponse> readOrDelMessage(@Query("id") String id, @Query("action") String action);

  //    分页加载消息内容
  @GET("api/user/message")
  Call<NotificationResponse> requestMessages(@Query(ApiGenerator.QUERY_KEY_PAGE) int page);

  //    分页加载用户评论内容
  @GET("api/user/mycomment")
  Call<UserCommentResponse> fetchUserCommentListData(
      @Query(ApiGenerator.QUERY_KEY_PAGE) int page);

  //    未读消息数
  @GET("api/user/unreadmessage")
  Call<UnreadMessageResponse> requestUnReadMessageNums();

  //公共页面的一级Tag标签
  @GET("api/category/query")
  Call<CategoryResponse> fetchUserChannels(@Query("regionid") String regionId);

  //根据Tag或者channel，获取对应的视频    (serial)
  @GET("api/category/query")
  Call<HomeVideoResponse> fetchChannelVideos(@Query("cid") String tag,
      @Query(ApiGenerator.QUERY_KEY_PAGE_LOGOGRAM) String page, @Query("nv") String nv);

  //点击搜索后的第一个界面搜索出的关联词
  @GET("api/search/wordassoc/v2")
  Call<RelatedWordResponse> fetchRelatedKeywords(@Query("word") String keyword);

  //    搜索 (视频)
  @GET("api/search/go/v2")
  Call<SearchedVideoResponse> fetchVideoListByKeyword(@Query("word") String word,
      @Query("from") String from,
      @Query("size") String size,
      @Query("tag") String filter);

  //    用户的播放历史
  @GET("api/user/history")
  Call<List<RemoteVideo>> fetchVideoHistoriesByUser(@Query("starttime") String starttime,
      @Query("endtime") String endtime);

  // 分类：加载更多 :  Tag需要使用String类型，不能使用Int类型、 数据整合
  @GET("api/category/more")
  Call<MoreCategoryResponse> fetchMoreVideosTag(@QueryMap Map<String, String> params);

  // 相关视频      (serial)
  @GET("api/video/relative")
  Call<MoreCategoryResponse> fetchRelativeVideos(@Query("code") String code,
      @Query("tag") String tag, @Query("type") String type);

  // 下载指定URL的文件
  @GET
  Call<ResponseBody> downloadFileWithFixedUrl(@Url String fileUrl);

  // 用户获取视频播放密钥信息 播放和下载时调用
  @GET("api/user/auth")
  Call<PlayAuthResponse> fetchVideoSourceUrl(@Query("mode") String mode,
      @Query("code") String code);

  // 播放历史 操作
  //    删除历史纪录   历史纪录， 批量删除 Post请求
  @FormUrlEncoded
  @POST("api/history/removeall_v2")
  Call<ResponseBody> deleteAllHistories(@Field("token") String dataToken);

  //    增加收藏
  @FormUrlEncoded
  @POST("api/user/favorite")
  Call<BooleanFavoriteReponse> uploadFavorStatus(@Field("code") String code);

  //    移除收藏
  @FormUrlEncoded
  @POST("api/user/favorite")
  Call<DeleteFavoriteResponse> deleteCollectVideo(@Field("code") String code);

  /**
   * 请求单个视频的详细信息
   * */
  @GET(ApiGenerator.PATH_VIDEO_DETAILS)
  Call<RemoteVideoResponse> fetchVideoDetailsById(@Query("code") String videoId);

  @Deprecated
  @GET(ApiGenerator.PATH_VIDEO_DETAILS)
  Call<RemoteVideoResponse> fetchVideoDetailsById(@QueryMap Map<String, String> params);

  /**
   * 获取评论
   * */
  @GET(ApiGenerator.PATH_COMMETN_DETAIL)
  Call<CommentResponse> fetchDetailComment(@Query("code") String videoId,
      @Query(ApiGenerator.QUERY_KEY_PAGE) int page);

  /**
   * 获取视频对应的字幕
   * */
  @Deprecated
  @GET(ApiGenerator.PATH_SUBTITLE)
  Call<Subtitle> fetchSubtitleByCode(@QueryMap Map<String, String> params);

  /**
   * 是否收藏
   * */
  @GET(ApiGenerator.PATH_BOOLEAN_FAVORITE)
  Call<BooleanFavoriteReponse> reqestBooleanFavorite(@Query("code") String code);

  /**
   * 当前播放视频Tag的下一条视频新
   * */
  @Deprecated
  @GET(ApiGenerator.PATH_NEXT_VIDEO)
  Call<RemoteVideoResponse> requestNextVideo(@QueryMap Map<String, String> params);

  /**
   * 推荐的视频
   */
  @GET("api/video/discover")
  Observable<VideosResponse> fetchDiscoverVideos(@Query("p") String page,
      @Query("regionid") String regionId);


  /**
   * 订阅的视频
   */
  @GET("api/user/home")
  Call<VideosResponse> fetchSubscribedVideos(@Query(ApiGenerator.QUERY_KEY_PAGE) int page,
      @Query("last") String lastVideoTag);

  /**
   * 推荐专题
   */
  @GET("api/public/column")
  Observable<SubjectsResponse> fetchSubjects(@Query("regionid") String regionId);

  /**
   * 专题列表
   */
  @GET("api/video/browse")
  Call<List<RemoteVideo>> fetchVideosByTag(@Query("g") String type,
      @Query("tag") String tag,
      @Query("p") String page);

  /**
   * 反馈消息给服务器
   * */
  @FormUrlEncoded
  @POST("/api/user/feedback")
  Call<BaseResponse> sendMessageToServer(@Query(ApiGenerator.QUERY_KEY_USERTOKEN)
      String userToken, @Field("email") String email, @Field("content") String content,
      @Field("images[]") List<String> imgList);

  /**
   * 跟随通知有新消息时上传消息通道
   */
  @FormUrlEncoded
  @POST("api/user/notify")
  Call<BaseResponse> submitMessagingToken(@Field("token") String token);

  /**
   * 请求评论数目
   */
  @GET("api/comment/count")
  Call<CommentCountResponse> reqestCommentCount(@Query("code") String videoId);

  /**
   * 举报某个视频
   * */
  @FormUrlEncoded
  @POST(ApiGenerator.PATH_REPORT_VIDEO)
  Call<BaseResponse> postIllegalVideo(@Field("code") String videoId, @Field("reason") String reason,
      @Field("content") String content);

  /**
   * 添加评论
   * * */
  @FormUrlEncoded
  @POST(ApiGenerator.PATH_ADD_COMMENT)
  Call<BaseResponse> uploadComment(@Field("code") String diddd, @Field("suid") String videoId,
      @Field("title") String allCommentContent, @Field("content") String contend,
      @Field("reply_id") String replyId, @Field("reply_uid") String replyUserId,
      @Field("quote") String quote);

  /**
   * 删除评论
   */
  @FormUrlEncoded
  @POST(ApiGenerator.PATH_DELETE_COMMENT)
  Call<BaseResponse> uploadDeleteCommend(@Field("id") String deleteId,
      @Field("code") String diddd);

  /**
   * 点赞某个评论
   */
  @GET(ApiGenerator.PATH_LIKE_COMMETN)
  Call<BaseResponse> uploadLikeComment(@Query("id") String likeId);

  /**
   * 举报某个评论
   * */
  @FormUrlEncoded
  @POST(ApiGenerator.PATH_REPORT_COMMENT)
  Call<BaseResponse> uploadReportComment(@Field("id") String likeId, @Field("uid") String uid,
      @Field("reason") String reason, @Field("content") String contend,
      @Field("code") String diddd);

  /**
   * 上传头像
   * */
  @Multipart
  @POST(ApiGenerator.PATH_USER_HEAD_PORTRAIT)
  Call<AvatarResponse> uploadAvatar(@Part("description") RequestBody descroption,
      @Part MultipartBody.Part file);

  /**
   * Plain GET without parameters; the body is parsed directly into a ShareAppInfo.
   */
  @GET("api/public/shareapp")
  Call<ShareAppInfo> shareApp();
}
