/*
 * Implements UserDataSource by turning each account, social login, follower, messaging and comment
 * operation into a request on the injected ApiService. Every method first points the shared
 * HostSelectionInterceptor at a base URL: mostly BASE_URL_AAA, BASE_URL_AAA_KUBO for one app id in
 * loginDevice, and BASE_URL_EPG for sharing and ad configuration. That host is state kept by the
 * interceptor between calls, so each method sets it itself. Callback-style methods enqueue a
 * Retrofit Call, pass the response through ResponseChecker, and hand either the whole body or its
 * unwrapped data to TransactionCallback. Observable-style methods set the host and return the
 * ApiService Observable unchanged for the caller to subscribe to.
 */
package com.valvorix.video.model.data.remote;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.valvorix.video.model.ModelUtils;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.ResponseChecker;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.AvatarResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.api.response.NotificationResponse;
import com.valvorix.video.model.background.Task;
import com.valvorix.video.model.background.ThreadManager;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NotificationPost;
import com.valvorix.video.model.vo.ShareAppInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class UserRemoteDataSource implements UserDataSource {


    /**
     * Read only by loadObservers and loadObservables, to fetch the globally cached signed-in user.
     */
    private final Context mContext;

    /**
     * Package-private and not final, so code in the same package can replace the service after
     * construction.
     */
    ApiService mApiService;
    /**
     * Its base URL is whatever the last setBaseUrl call left, so a request built without setting
     * it goes to the previous method's host.
     */
    private final HostSelectionInterceptor mInterceptor;

    /**
     * Bracketed member[field] keys; MEMBER_INTRO maps to the slogan key, not an intro key.
     */
    public static final String MEMBER_AVATAR = "member[avatar]";
    public static final String MEMBER_NICKNAME = "member[nickname]";
    public static final String MEMBER_INTRO = "member[slogan]";
    public static final String MEMBER_GENDER = "member[gender]";
    public static final String MEMBER_BIRTHDAY = "member[birthday]";
    /**
     * Stores the injected references and makes no request.
     */
    @Inject
    public UserRemoteDataSource(
            Context context,
            ApiService client,
            HostSelectionInterceptor interceptor) {

        mContext = context;
        mApiService = client;
        mInterceptor = interceptor;
    }

    @Override
    public void loginDevice(final String appId, String timeStamp, String lang, String osVersion, String appVersion,
                            String modelNumber, String deviceId, String settings, String userToken, String regionId, final TransactionCallback<LoginResponse> callback) {
        // the Kubo app id is served by its own auth host
        if("10000040".equals(appId)) {
            // The literal is the receiver of equals, so a null appId is not an error and falls
            // through to BASE_URL_AAA.
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA_KUBO);
        } else {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        }

        // The signature comes from ModelUtils.sortAndEncrypt over app id, timestamp and device id,
        // with an md5 of a fixed string as the last argument; those three values are also sent as
        // their own parameters.
        Call<LoginResponse> call = mApiService.loginDevice(appId, deviceId, timeStamp, ModelUtils.sortAndEncrypt(appId, timeStamp, deviceId, ModelUtils.md5("USER_AUTH_SECRET_PLACEHOLDER")),
                            lang, appVersion, osVersion, modelNumber, settings, regionId);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // onSuccess runs only when handleErrorResponse returns false; when it returns true
                // nothing more is called here, and the checker has already been handed the
                // callback.
                if(!ResponseChecker.handleErrorResponse(response, callback)){
                    callback.onSuccess(response.body());
                }
            }
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failures reach onFail only after Error.adapt converts the Throwable
                // into the Error type the callback takes.
                callback.onFail(Error.adapt(t));
            }
        });
    }

    /**
     * Same host choice and signature as the callback variant, but through loginDevice2 with no
     * ResponseChecker step, so error bodies reach the subscriber unfiltered. The host is set when
     * this method runs, before the returned Observable is subscribed.
     */
    @Override
    public Observable<LoginResponse> loginDevice(@Nullable final String appId, String timeStamp, String lang, String osVersion, String appVersion,
                                      String modelNumber, String deviceId, String settings, String userToken, String regionId, boolean refresh) {
        // the Kubo app id is served by its own auth host
        if("10000040".equals(appId)) {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA_KUBO);
        } else {
            mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        }

        return mApiService.loginDevice2(appId, deviceId, timeStamp, ModelUtils.sortAndEncrypt(appId, timeStamp, deviceId, ModelUtils.md5("USER_AUTH_SECRET_PLACEHOLDER")),
                lang, appVersion, osVersion, modelNumber, settings, regionId);
    }

    /**
     * The auth host is set here, as in signInUser.
     */
    @Override
    public void signUpUser(String userToken, final String email, final String password, final String timestamp, final int type, int agree,
                    String nickname, final TransactionCallback<ApiResponse<Member>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // type and agree go out as strings through String.valueOf, so type 1 is sent as "1"; the
        // signature covers email, timestamp and password in that order.
        Call<ApiResponse<Member>> call = mApiService.requestSignUp(email, password , timestamp, String.valueOf(type),
                ModelUtils.sortAndEncrypt(email, timestamp, password, ModelUtils.md5("USER_AUTH_SECRET_PLACEHOLDER")),
                String.valueOf(agree), nickname);
                call.enqueue(new Callback<ApiResponse<Member>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                        if(!ResponseChecker.handleErrorResponse(response, callback)){
                            callback.onSuccess(response.body());
                        }else {
                            // Whenever the checker returns true, this method also reports
                            // Error.ERROR_REGISTER, so the caller always sees a registration error
                            // code on that path.
                            callback.onFail(new Error(Error.ERROR_REGISTER));
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                        callback.onFail(Error.adapt(t));
                    }
                });
    }

    @Override
    public void signInUser(String userToken, String password, String timeStamp, String email, final TransactionCallback<Member> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Here the signature arguments run email, password, timeStamp, a different order from
        // signUpUser.
        Call<ApiResponse<Member>> call = mApiService.requestSignInUser(email , password , timeStamp,
                ModelUtils.sortAndEncrypt(email, password, timeStamp, ModelUtils.md5("USER_AUTH_SECRET_PLACEHOLDER")));
        call.enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if(!ResponseChecker.handleErrorResponse(response, callback)){
                    // Unwraps ApiResponse through getData, so the callback receives the Member
                    // alone rather than the envelope.
                    callback.onSuccess(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });

    }

    @Override
    public void loginWithFacebook(final String userToken, final String fbid, final String accessToken, String timeStamp, final TransactionCallback<Member> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // No signature is computed for this login; the user token, Facebook id, access token and
        // timestamp are forwarded as given.
        Call<ApiResponse<Member>> call = mApiService.requestLoginInByFb(userToken, fbid, accessToken, timeStamp);
        call.enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if(!ResponseChecker.handleErrorResponse(response, callback)){
                    callback.onSuccess(response.body().getData());
                }else {
                    // ERROR_THIRD_REGISTER is the same code the Google and Twitter logins report
                    // when the checker returns true.
                    callback.onFail(new Error(Error.ERROR_THIRD_REGISTER));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loginWithGoogle(String userToken, String glid, String accessToken, String timeStamp, String fullName, String email,
                                String avatar, final TransactionCallback<Member> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // The argument order differs from this method's parameters: timeStamp is moved to the end,
        // after fullName, email and avatar.
        Call<ApiResponse<Member>> call = mApiService.requestLoginInByGoogle(userToken, glid, accessToken, fullName, email, avatar, timeStamp);
        call.enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if(!ResponseChecker.handleErrorResponse(response, callback)){
                    callback.onSuccess(response.body().getData());
                }else {
                    callback.onFail(new Error(Error.ERROR_THIRD_REGISTER));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loginWithTwitter(String userToken, final String twid, final String oauthtoken, String oauthsecret, String timeStamp,
                                 final TransactionCallback<Member> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Forwards both the OAuth token and its secret; like the other social logins, the
        // userToken is sent too.
        Call<ApiResponse<Member>> call = mApiService.requestLoginInByTwitter(userToken, twid, oauthtoken, oauthsecret, timeStamp);
        call.enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if(!ResponseChecker.handleErrorResponse(response, callback)){
                    callback.onSuccess(response.body().getData());
                }else {
                    callback.onFail(new Error(Error.ERROR_THIRD_REGISTER));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void requestPasswordReset(String userToken, String email, final TransactionCallback<ApiResponse<Member>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Only the email is sent; the userToken parameter does not reach the request.
        Call<ApiResponse<Member>> call = mApiService.sendPswEmail(email);
        call.enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call,Response<ApiResponse<Member>> response) {
                if(!ResponseChecker.handleErrorResponse(response, callback)){
                    // The whole ApiResponse is passed on, not its data.
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call,Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loadObservers(final String userId, String userToken, final TransactionCallback<List<Member>> callback, final int pageFrom) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        Call<List<Member>> call;
        // A matching id selects the endpoint that takes no user id; any other id goes to the
        // public endpoint with the id. TextUtils.equals counts two nulls as equal.
        if (TextUtils.equals(userId, UserRepository.getGlobalCachedUser(mContext).getUserId())) {//viewing the signed-in user's own page
            // The page sent is pageFrom plus one: pageFrom 0 requests page 1, pageFrom 3 requests
            // page 4.
            call = mApiService.fetchUserObservers(pageFrom + 1);
        }else {
            call = mApiService.fetchPublicUserObservers(userId, pageFrom + 1);
        }
        call.enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call,Response<List<Member>> response) {
                // Uses handleResponseIfError rather than handleErrorResponse, and the list body
                // goes to onSuccess directly.
                if(!ResponseChecker.handleResponseIfError(response, callback)){
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call,Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loadObservables(final String userId, String userToken, final TransactionCallback<List<Member>> callback, final int pageFrom) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        Call<List<Member>> call;
        // Same own-versus-other choice and page offset as loadObservers, against the observables
        // endpoints.
        if (TextUtils.equals(userId, UserRepository.getGlobalCachedUser(mContext).getUserId())) {//viewing the signed-in user's own page
            call = mApiService.fetchUserObservables(pageFrom+1);
        }else {
            call = mApiService.fetchPublicUserObservables(userId, pageFrom + 1);
        }
        call.enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call,Response<List<Member>> response) {
                if(!ResponseChecker.handleResponseIfError(response, callback)){
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call,Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void loadRecommendObservables(String userToken, final TransactionCallback<List<Member>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Takes no user id or page, so every call asks for the same list.
        Call<List<Member>> call = mApiService.fetchRecommendObservables();
        call.enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call,Response<List<Member>> response) {
                if(!ResponseChecker.handleResponseIfError(response, callback)){
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call,Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void subscribeUser(String memberToken, String userId,  @SubscribeAction int actionFlag, final TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // actionFlag is forwarded as an int; the @SubscribeAction annotation marks which values
        // the parameter accepts.
        Call<ApiResponse> call = mApiService.followUser(userId, actionFlag);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call,Response<ApiResponse> response) {
                if(!ResponseChecker.handleErrorResponse(response, callback)){
                    // Success carries only true; the response body is not read.
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call,Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<Member> loadUserInfo(String userId, boolean isTheAppUser) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // isTheAppUser picks the endpoint that takes no id; otherwise userId selects the user.
        // Both branches map the ApiResponse to its data, so a null data field reaches the
        // subscriber as null.
        return isTheAppUser ? mApiService.fetchCurrentUserInfo().map(new Func1<ApiResponse<Member>, Member>() {
            @Override
            public Member call(ApiResponse<Member> memberApiResponse) {
                return memberApiResponse.getData();
            }
        }): mApiService.fetchOtherUserInfo(userId).map(new Func1<ApiResponse<Member>, Member>() {
            @Override
            public Member call(ApiResponse<Member> apiResponse) {
                return apiResponse.getData();
            }
        });
    }

    /**
     * The auth host is set before the upload, as in updateUserInfo.
     */
    @Override
    public void updateUserAvatar(String userToken, final File file_path,
                                 final TransactionCallback<String> callback) {
        //start background task to upload file
        Task<Object> task = new Task<Object>(null) {
            // Builds the multipart request inside the task, so creating the request bodies from
            // the file runs on the thread ThreadManager assigns.
            @Override
            protected void doRun(final TransactionCallback<Object> cb) {
                // The file becomes the request body under the multipart/form-data media type.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file_path);

                // add another part within the multipart request
                RequestBody description =
                        RequestBody.create(MediaType.parse("multipart/form-data"), "this is an image");

                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("upfile", file_path.getName(), requestFile);

                // finally, execute the request
                mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
                // Sends the fixed description part and the file part, named "upfile" and carrying
                // the file's own name.
                Call<AvatarResponse> call = mApiService.uploadAvatar(
                                description,
                                uploadFile);
                // enqueue returns at once, so doRun finishes before the upload completes; the
                // result reaches the outer callback, not cb.
                call.enqueue(new Callback<AvatarResponse>() {
                    @Override
                    public void onResponse(Call<AvatarResponse> call, Response<AvatarResponse> response) {
                        // The reported value is the avatar's getValue string from the response
                        // body.
                        if (!ResponseChecker.handleErrorResponse(response, callback)) {
                            //Call back for notifying result
                            callback.onSuccess(response.body().getAvatar().getValue());
                        }

                        //clean up the cached files
                        ModelUtils.deleteContents(file_path);
                    }

                    @Override
                    public void onFailure(Call<AvatarResponse> call, Throwable t) {
                        callback.onFail(Error.adapt(t));

                        // The file is cleared on the failure path too, so after the upload attempt
                        // it is removed whatever the result.
                        ModelUtils.deleteContents(file_path);
                    }
                });
            }
        };

        // The method returns after handing off the task; the caller learns the result only through
        // callback.
        ThreadManager.startTask(task);
    }

    @Override
    public void updateUserInfo(String userToken, final HashMap<String, String> fields, final TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
                // The fields map is sent as given and the success result is just true, with the
                // body unread.
                Call<ApiResponse> call = mApiService.updateUserInfo(fields);
                call.enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call,Response<ApiResponse> response) {
                        if(!ResponseChecker.handleErrorResponse(response, callback)){
                             callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                                callback.onFail(Error.adapt(t));
                    }
                });
    }

    @Override
    public void requestSignOutUser(String userToken, final TransactionCallback<Member> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // No token argument goes to signOutUser; on success the callback gets the Member from the
        // response data.
        Call<ApiResponse<Member>> call = mApiService.signOutUser();
        call.enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call,Response<ApiResponse<Member>> response) {
                if(!ResponseChecker.handleErrorResponse(response, callback)){
                    callback.onSuccess(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Member>> call,Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void sendMessagingTokenToServer(String userToken, String messagingToken, final TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        Call<ApiResponse> call = mApiService.submitMessagingToken(messagingToken);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if(!ResponseChecker.handleResponseIfError(response, callback)){
                    // Logs under UserRepository's simple name rather than this class's.
                    Log.d(UserRepository.class.getSimpleName(), " save firebase token");
                    callback.onSuccess(true);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void shareApp(String userToken, final TransactionCallback<String> callback) {
        // Sharing uses the BASE_URL_EPG host; any later method sets its own host before its
        // request.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        Call<ShareAppInfo> call = mApiService.shareApp();
        call.enqueue(new Callback<ShareAppInfo>() {
            @Override
            public void onResponse(Call<ShareAppInfo> call, Response<ShareAppInfo> response) {
                if(!ResponseChecker.handleResponseIfError(response, callback)){
                    // Only the url field of ShareAppInfo is passed on.
                    String Url = response.body().getUrl();
                    callback.onSuccess(Url);
                }
            }
            @Override
            public void onFailure(Call<ShareAppInfo> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void requetMessages(String userToken, int page, final TransactionCallback<List<NotificationPost>> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // page is forwarded unchanged, unlike the follower lists, which add one.
        Call<NotificationResponse> call = mApiService.requestMessages(page);
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                if(!ResponseChecker.handleResponseIfError(response, callback)){
                    // The list from getMessages is handed over as returned.
                    List<NotificationPost> posts = response.body().getMessages();
                    callback.onSuccess(posts);
                }
            }
            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void reauestDelMessage(String userToken, String id, String action, final TransactionCallback<Boolean> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // One endpoint serves both actions; id and action are forwarded untouched.
        Call<ApiResponse> call = mApiService.readOrDelMessage(id, action);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if(!ResponseChecker.handleResponseIfError(response, callback)){
                    callback.onSuccess(true);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public void requetUnreadMessageNum(String userToken, final TransactionCallback<Integer> callback) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        Call<ApiResponse<Member>> call = mApiService.requestUnReadMessageNums();
        call.enqueue(new Callback<ApiResponse<Member>>() {
            @Override
            public void onResponse(Call<ApiResponse<Member>> call, Response<ApiResponse<Member>> response) {
                if(!ResponseChecker.handleResponseIfError(response, callback)){
                    // A null data field yields 0; data whose getUnread returns 5 yields 5.
                    callback.onSuccess(response.body().getData() == null ? 0 : response.body().getData().getUnread());
                }
            }
            @Override
            public void onFailure(Call<ApiResponse<Member>> call, Throwable t) {
                callback.onFail(Error.adapt(t));
            }
        });
    }

    @Override
    public Observable<BaseResponse.PublicCommentResponse> loadCommentData(String usertoken, String code, int page) {
        // Unlike most callback methods, the comment calls send the user token as a request
        // argument.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        return mApiService.loadPublicCommentListData( usertoken, code, page);
    }

    @Override
    public Observable<BaseResponse.MyCommentResponse> loadUserCommentData(String usertoken, int page) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Returns the signed-in user's own comment list for the given page.
        return mApiService.loadMyCommentListData( usertoken, page);
    }

    @Override
    public Observable<BaseResponse.AddCommentRespons> addComment(String userToken, String code, String suid, String title, String content
            , String replyId, String replyUid, String quote) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Every argument, reply and quote fields included, is forwarded in parameter order.
        return mApiService.requestAddComment(userToken
                , code, suid, title, content, replyId, replyUid, quote);
    }

    @Override
    public Observable<BaseResponse> commentLikeOrUnLike(String userToken, String id,boolean like) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        Observable<BaseResponse> observable;
        // like true calls commentLike, false calls commentUnLike, with the same token and id.
        if(like){//点赞
                observable = mApiService.commentLike( userToken, id);
        }else{//不赞了
                observable = mApiService.commentUnLike( userToken, id);
        }
        return observable;
    }


    @Override
    public Observable<BaseResponse> commentReport(String userToken, int id, int uid, int reason, String content, String code) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // reason is forwarded as an int along with the free-text content and the code.
        return mApiService.commentReport( userToken, id, uid, reason, content, code);
    }

    @Override
    public Observable<BaseResponse> commentRemove(String userToken, int id,  String code) {
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);
        // Sends only the token, comment id and code.
        return mApiService.commentRemove( userToken, id, code);
    }

    @Override
    public Observable<BaseResponse.AdConfigResponse> fetchAdConfig() {
        // Ad configuration, like shareApp, is fetched from the BASE_URL_EPG host.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);
        return mApiService.requesrAdConfig();
    }
}
