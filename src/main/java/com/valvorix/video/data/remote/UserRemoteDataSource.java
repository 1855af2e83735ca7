/*
 * Wraps the user-related HTTP endpoints of ApiService behind the asynchronous UserDataSource
 * contract, turning each Retrofit call into a single success or failure report on a
 * TransactionCallback. Every public method follows the same order: set the host on the shared
 * HostSelectionInterceptor, build the call, enqueue it, and in the Retrofit callbacks pass the
 * response through ResponseChecker before deciding whether to call onSuccess. The interceptor is
 * the one piece of mutable state all methods share; shareApp points it at BASE_URL_EPG while every
 * other method points it at BASE_URL_AAA. Owner-versus-other lookups compare the requested id with
 * UserRepository's cached user, and the avatar upload alone builds its request inside a
 * ThreadManager task.
 */
package com.valvorix.video.data.remote;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.jaldevex.me.commons.util.FileUtil;
import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.ApiService;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.ResponseChecker;
import com.valvorix.video.api.response.AvatarResponse;
import com.valvorix.video.api.response.BaseResponse;
import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.api.response.NotificationResponse;
import com.valvorix.video.api.response.UnreadMessageResponse;
import com.valvorix.video.background.Task;
import com.valvorix.video.background.ThreadManager;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.UserDataSource;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.SignatureUtils;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.NotificationPost;
import com.valvorix.video.vo.ShareAppInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stateless apart from injected collaborators, so each method can be called repeatedly; results
 * arrive later on the callback, never as return values.
 */
public class UserRemoteDataSource implements UserDataSource {

    /**
     * Field keys in bracketed member[...] form for profile updates; MEMBER_INTRO's key is
     * member[slogan], so the constant name and the sent key differ.
     */
    public static final String MEMBER_NICKNAME = "member[nickname]";
    public static final String MEMBER_AVATAR = "member[avatar]";
    public static final String MEMBER_BIRTHDAY = "member[birthday]";
    public static final String MEMBER_GENDER = "member[gender]";
    public static final String MEMBER_INTRO = "member[slogan]";

    /**
     * Used for preference flags, the clipboard service and reading the globally cached user.
     */
    private final Context mContext;
    /**
     * Shared host selector whose base URL each method overwrites before enqueuing; because the
     * value is mutable and shared, a method that skipped setBaseUrl would run against whichever
     * host the previous call left set.
     */
    private final HostSelectionInterceptor mInterceptor;

    ApiService mApiService;

    /**
     * Injected, so the ApiService and interceptor are expected to be the same instances the
     * Retrofit client was built with.
     */
    @Inject
    public UserRemoteDataSource(Context context,
            ApiService apiService,
            HostSelectionInterceptor interceptor) {
        mContext = context;
        mApiService = apiService;
        mInterceptor = interceptor;
    }

    /**
     * Device login using a caller-supplied signature and timestamp; no signing is done here, the
     * values are forwarded as given.
     */
    @Override
    public void loginDevice(String appId,
            String timeStamp,
            String signature,
            String lang,
            String osVersion,
            String appVersion,
            String modelNumber,
            String deviceId,
            final TransactionCallback<LoginResponse> callback) {

        // The clipboard is only read on the first login
        if (!PreferenceUtils.getBoolean(mContext, "take_token")) {
            // Runs at most once per install state, because the take_token flag is set right after
            // and checked before; clearing the preference makes it run again.
            getClipboardText();
            PreferenceUtils.saveBooleanConfig(mContext, "take_token", true);
        }

        // Set before creating the call so the request goes to the AAA host even if shareApp last
        // switched the interceptor to EPG.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // Arguments are passed in a different order from this method's parameters (deviceId
        // second, appVersion before osVersion), so the two lists must not be matched by position.
        Call<LoginResponse> call = mApiService.loginDevice(appId,
                deviceId,
                timeStamp,
                signature,
                lang,
                appVersion,
                osVersion,
                modelNumber);

        // enqueue makes the call asynchronous; this method returns at once and the callback is
        // invoked only from onResponse or onFailure below.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // onSuccess is reached only when the checker returns false; a true result means
                // the checker took charge of the response, so nothing more is sent from here.
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failures such as no network or timeouts come here and are converted to
                // the app's Error type with Error.adapt.
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Returns the first item of the primary clip as text, or null when the clipboard has no
     * primary clip.
     */
    private String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 直接读取粘贴板中的内容，如果为空则返回null
        String text = null;
        if (clipboard.hasPrimaryClip()) {
            // coerceToText turns non-text clips such as URIs or intents into a text form, so item
            // 0 always yields a string here.
            text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(mContext).toString();
        }
        return text;
    }

    /**
     * Overload for callers that build the full login form themselves; params is sent as is,
     * without the signature fields of the other overload.
     */
    @Override
    public void loginDevice(String userToken,
            Map<String, String> params,
            final TransactionCallback<LoginResponse> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // The map variant of the endpoint; key names and required fields are whatever the caller
        // put in params.
        Call<LoginResponse> call = mApiService.loginDevice(params);

        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Email and password sign-in; the password goes to the server exactly as passed, unlike
     * signUpUser, which encrypts it first.
     */
    @Override
    public void signInUser(String userToken,
            String password,
            String timeStamp,
            String signature,
            String email,
            final TransactionCallback<Member> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // Order here is email, password, timestamp, signature, which differs from this method's
        // parameter order.
        Call<MemberResponse> call = mApiService.requestSignInUser(email, password, timeStamp,
                signature);

        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // The callback receives only the nested Member, not the wrapper response; a
                    // body without a member would yield null here.
                    callback.onSuccess(response.body().getMember());
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Map-based sign-in; like the map login, it sends params unchanged and unwraps the Member on
     * success.
     */
    @Override
    public void signInUser(String userToken,
            Map<String, String> params,
            final TransactionCallback<Member> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<MemberResponse> call = mApiService.requestSignInUser(params);

        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body().getMember());
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Registration; type and agree are ints locally but are sent as strings via String.valueOf, so
     * 1 becomes "1".
     */
    @Override
    public void signUpUser(String userToken,
            String email,
            String password,
            String timeStamp,
            int type,
            String signature,
            int agree,
            String nickname,
            final TransactionCallback<MemberResponse> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        // The password is passed through SignatureUtils.encryptPassword before sending, so callers
        // must pass the plain value and not a pre-encrypted one.
        Call<MemberResponse> call = mApiService.requestSignUp(email, SignatureUtils.encryptPassword(password),
                timeStamp, String.valueOf(type), signature, String.valueOf(agree), nickname);

        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // Unlike the sign-in methods, sign-up hands back the whole MemberResponse
                    // rather than unwrapping the Member.
                    callback.onSuccess(response.body());
                } else {
                    // When the checker reports an error, this branch additionally sends the fixed
                    // error code 1014 to the callback.
                    callback.onFail(new com.valvorix.video.api.Error(1014));
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Facebook login with the user's Facebook id and access token; the timestamp is forwarded as
     * given.
     */
    @Override
    public void loginWithFacebook(String userToken,
            String fbid,
            String accessToken,
            String timeStamp,
            final TransactionCallback<Member> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<MemberResponse> call = mApiService.requestLoginInByFb(fbid, accessToken, timeStamp);

        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body().getMember());
                } else {
                    // The three social logins share the fixed code 1022 for the error branch, so
                    // callers cannot tell them apart by code.
                    callback.onFail(new com.valvorix.video.api.Error(1022));
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Google login; the profile fields are sent in the order id, token, name, email, avatar,
     * timestamp, which differs from the parameter order.
     */
    @Override
    public void loginWithGoogle(String userToken,
            String glid,
            String accessToken,
            String timeStamp,
            String fullName,
            String email,
            String avatar,
            final TransactionCallback<Member> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<MemberResponse> call = mApiService.requestLoginInByGoogle(glid,
                accessToken,
                fullName,
                email,
                avatar,
                timeStamp);

        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body().getMember());
                } else {
                    callback.onFail(new com.valvorix.video.api.Error(1022));
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Twitter login with both the OAuth token and its secret; on success only the Member is passed
     * on.
     */
    @Override
    public void loginWithTwitter(String userToken,
            String twid,
            String oauthtoken,
            String oauthsecret,
            String timeStamp,
            final TransactionCallback<Member> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<MemberResponse> call = mApiService.requestLoginInByTwitter(twid, oauthtoken, oauthsecret,
                timeStamp);

        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    callback.onSuccess(response.body().getMember());
                } else {
                    callback.onFail(new com.valvorix.video.api.Error(1022));
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Asks the server to send a password email for the given address.
     */
    @Override
    public void requestPasswordReset(String userToken,
            String email,
            final TransactionCallback<MemberResponse> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<MemberResponse> call = mApiService.sendPswEmail(email);

        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // Success is reported with a fresh, empty MemberResponse rather than the
                    // response body, so callers should only treat it as a completion signal.
                    callback.onSuccess(new MemberResponse());
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Loads one page of observers for a user; pageFrom is zero-based locally and converted to the
     * server's page number below.
     */
    @Override
    public void loadObservers(String requestUserId,
            String userToken,
            final TransactionCallback<List<Member>> callback,
            int pageFrom) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<List<Member>> call;
        // A match against the cached logged-in user selects the owner endpoint, which takes no
        // user id; any other id, including null when the cache differs, uses the public endpoint.
        if (TextUtils.equals(requestUserId,
                UserRepository.getGlobalCachedUser(mContext).getUserId())) {
            // pageFrom + 1 turns the zero-based page into a one-based one: pageFrom 0 requests
            // page 1, pageFrom 2 requests page 3.
            call = mApiService.fetchUserObservers(pageFrom + 1);
        } else {
            call = mApiService.fetchPublicUserObservers(requestUserId, pageFrom + 1);
        }

        call.enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                // List endpoints use handleResponseIfError rather than handleErrorResponse; the
                // list body is passed on unchanged.
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Same owner-versus-public selection and page shift as loadObservers, for the observables list
     * instead.
     */
    @Override
    public void loadObservables(String requestUserId,
            String userToken,
            final TransactionCallback<List<Member>> callback,
            int pageFrom) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<List<Member>> call;
        if (TextUtils.equals(requestUserId,
                UserRepository.getGlobalCachedUser(mContext).getUserId())) {
            // Page shift as above: pageFrom 1 becomes page 2.
            call = mApiService.fetchUserObservables(pageFrom + 1);
        } else {
            call = mApiService.fetchPublicUserObservables(requestUserId, pageFrom + 1);
        }

        call.enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Fetches the recommended observables; this endpoint takes no page or user id.
     */
    @Override
    public void loadRecommendObservables(String userToken,
            final TransactionCallback<List<Member>> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<List<Member>> call = mApiService.fetchRecommendObservables();

        call.enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Follow or unfollow a user; actionFlag is restricted by the SubscribeAction annotation and
     * forwarded unchanged to followUser.
     */
    @Override
    public void subscribeUser(String userToken,
            String requestUserId,
            @SubscribeAction int actionFlag,
            final TransactionCallback<Boolean> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<BaseResponse> call = mApiService.followUser(requestUserId, actionFlag);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // The response body is not read; passing the check is reported as true, so a
                    // failed check never yields false here.
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Fetches profile data for a user, using the owner endpoint for the cached user and the public
     * endpoint for anyone else.
     */
    @Override
    public void loadUserInfo(String requestUserId,
            String userToken,
            final TransactionCallback<Member> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<Member> call;
        // The cached user is read on every call, so a login change between calls switches which
        // endpoint is chosen.
        if (TextUtils.equals(requestUserId,
                UserRepository.getGlobalCachedUser(mContext).getUserId())) {
            call = mApiService.fetchUserInfo();
        } else {
            call = mApiService.fetchPublicUserInfo(requestUserId);
        }

        call.enqueue(new Callback<Member>() {
            @Override
            public void onResponse(Call<Member> call, Response<Member> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<Member> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Uploads a local image file as the new avatar and reports its stored value as a string; the
     * file is consumed by this call.
     */
    @Override
    public void updateUserAvatar(String userToken,
            final File file,
            final TransactionCallback<String> callback) {

        // Request construction runs inside a ThreadManager task, off the caller's thread, before
        // the network call itself is enqueued.
        ThreadManager.startTask(new Task<Object>(null) {
            @Override
            protected void doRun(TransactionCallback<Object> cb) {
                // Wraps the file's bytes as the upload part; the file must exist and be readable
                // when the task runs, not just when this method is called.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                        file);

                // A fixed text description sent alongside the file as a separate part.
                RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"),
                        "this is an image");

                // The file is sent under the form field name upfile with its own file name; the
                // server reads it from that field.
                MultipartBody.Part body = MultipartBody.Part.createFormData("upfile",
                        file.getName(),
                        requestFile);

                // Set inside the task, just before the call is built, so it applies to the request
                // created right after it.
                mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

                Call<AvatarResponse> call = mApiService.uploadAvatar(description, body);

                call.enqueue(new Callback<AvatarResponse>() {
                    @Override
                    public void onResponse(Call<AvatarResponse> call,
                            Response<AvatarResponse> response) {
                        if (!ResponseChecker.handleErrorResponse(response, callback)) {
                            // The avatar value is read from a nested object in the body; only this
                            // string reaches the callback.
                            callback.onSuccess(response.body().getAvatar().getValue());
                        }
                        // Called after both success and checker-handled errors, so the file is
                        // processed by FileUtil.deleteContents whatever the server answered.
                        FileUtil.deleteContents(file);
                    }

                    @Override
                    public void onFailure(Call<AvatarResponse> call, Throwable t) {
                        callback.onFail(com.valvorix.video.api.Error.adapt(t));
                        // Also runs on transport failure, so a retry needs a fresh file from the
                        // caller.
                        FileUtil.deleteContents(file);
                    }
                });
            }
        });

    }

    /**
     * Sends a map of profile fields, normally keyed with the MEMBER_ constants above; only the
     * keys present are sent.
     */
    @Override
    public void updateUserInfo(String userToken,
            HashMap<String, String> fields,
            final TransactionCallback<Boolean> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<BaseResponse> call = mApiService.updateUserInfo(fields);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // Like subscribeUser, success is reported as true without reading the body.
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Signs the current user out on the server and returns the Member from the response.
     */
    @Override
    public void requestSignOutUser(String userToken,
            final TransactionCallback<Member> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<MemberResponse> call = mApiService.signOutUser();
        call.enqueue(new Callback<MemberResponse>() {
            @Override
            public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
                if (!ResponseChecker.handleErrorResponse(response, callback)) {
                    // The Member from the sign-out response is passed on, which may be null if the
                    // server sends none.
                    callback.onSuccess(response.body().getMember());
                }
            }

            @Override
            public void onFailure(Call<MemberResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Registers the push-messaging token with the server; success is logged and reported as true.
     */
    @Override
    public void sendMessagingTokenToServer(String userToken,
            String messagingToken,
            final TransactionCallback<Boolean> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<BaseResponse> call = mApiService.submitMessagingToken(messagingToken);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // The log tag is UserRepository's class name, so these entries appear under
                    // the repository tag rather than this class's.
                    LogUtils.LOGD(UserRepository.class.getSimpleName(), " save firebase token");
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches share information and passes on only its URL.
     */
    @Override
    public void shareApp(String userToken,
            final TransactionCallback<String> callback) {

        // The only method that targets the EPG host; every other method switches back to AAA
        // before its own request.
        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_EPG);

        Call<ShareAppInfo> call = mApiService.shareApp();

        call.enqueue(new Callback<ShareAppInfo>() {
            @Override
            public void onResponse(Call<ShareAppInfo> call, Response<ShareAppInfo> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // Only the url field is used; the rest of ShareAppInfo is dropped.
                    String shareAppUrl = response.body().getUrl();
                    callback.onSuccess(shareAppUrl);
                }
            }

            @Override
            public void onFailure(Call<ShareAppInfo> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Loads one page of notification messages; page is passed through unchanged, unlike the
     * observer lists, which add one.
     */
    @Override
    public void requetMessages(String userToken,
            int page,
            final TransactionCallback<List<NotificationPost>> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<NotificationResponse> call = mApiService.requestMessages(page);

        call.enqueue(new Callback<NotificationResponse>() {

            @Override
            public void onResponse(Call<NotificationResponse> call,
                    Response<NotificationResponse> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // The callback receives the messages list from the wrapper, which may be null
                    // if the body carries none.
                    List<NotificationPost> msgs = response.body().getMessages();
                    callback.onSuccess(msgs);
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Marks a message as read or deletes it; which one happens depends on flag, which is forwarded
     * unchanged to readOrDelMessage.
     */
    @Override
    public void reauestDelMessage(String userToken,
            String objectID,
            String flag,
            final TransactionCallback<Boolean> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<BaseResponse> call = mApiService.readOrDelMessage(objectID, flag);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }

    /**
     * Fetches the count of unread messages as an integer.
     */
    @Override
    public void requetUnreadMessageNum(String userToken,
            final TransactionCallback<Integer> callback) {

        mInterceptor.setBaseUrl(ApiGenerator.BASE_URL_AAA);

        Call<UnreadMessageResponse> call = mApiService.requestUnReadMessageNums();

        call.enqueue(new Callback<UnreadMessageResponse>() {

            @Override
            public void onResponse(Call<UnreadMessageResponse> call,
                    Response<UnreadMessageResponse> response) {
                if (!ResponseChecker.handleResponseIfError(response, callback)) {
                    // A body without a member object yields 0 instead of throwing; otherwise the
                    // member's unread count is used, e.g. a member with 3 unread reports 3.
                    int num = response.body().getMember() == null ?
                            0 :
                            response.body().getMember().getUnread();
                    callback.onSuccess(num);
                }
            }

            @Override
            public void onFailure(Call<UnreadMessageResponse> call, Throwable t) {
                callback.onFail(com.valvorix.video.api.Error.adapt(t));
            }
        });
    }
}
