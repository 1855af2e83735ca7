/*
 * Contract for accounts and social features: sign-in and sign-up, profile and avatar updates,
 * messages, follows, comments, ad config and device login. Older calls report through a
 * TransactionCallback, while newer ones return rx Observables, so callers must handle both styles.
 */
package com.valvorix.video.model.data.contract;

import android.support.annotation.Nullable;

import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NotificationPost;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * User data source; {@link Local} holds the locally stored user state.
 */
public interface UserDataSource {
    /**
     * Besides the credentials, it passes the push token and country, so the server can link the
     * session to a device.
     */
    void signInUser(String account, String password, String pushToken, String country, TransactionCallback<Member> callback);

    /**
     * The int code and type fields are sent alongside the profile data; their meaning depends on
     * the server.
     */
    void signUpUser(String alias, String photo, String account, String password, int code, int type, String pwdHi,
                    TransactionCallback<ApiResponse<Member>> callback);

    void requestPasswordReset(String account, String site, TransactionCallback<ApiResponse<Member>> callback);

    void updateUserInfo(String userToken, HashMap<String, String> profile, TransactionCallback<Boolean> callback);

    void updateUserAvatar(String userToken, File file, TransactionCallback<String> callback);

    void requestSignOutUser(String userToken, TransactionCallback<Member> callback);

    void shareApp(String userToken, TransactionCallback<String> callback);

    void reauestDelMessage(String userToken, String id, String type, TransactionCallback<Boolean> callback);

    void requetMessages(String userToken, int page, TransactionCallback<List<NotificationPost>> callback);

    void requetUnreadMessageNum(String userToken, TransactionCallback<Integer> callback);

    void loginWithFacebook(String account, String uid, String alias, String photo,
                           TransactionCallback<Member> callback);

    void loginWithGoogle(String aliasName, String photo, String account, String photoUrl, String zone,
                         String pushToken, String token, TransactionCallback<Member> callback);

    void loginWithTwitter(String aliasName, String photoName, String account, String photoUrl, String oauthToken,
                          TransactionCallback<Member> callback);

    void sendMessagingTokenToServer(String userToken, String messagingToken, TransactionCallback<Boolean> callback);

    /**
     * Unlike most calls here it takes no user token, only a region id and an isOwner flag.
     */
    Observable<Member> loadUserInfo(String regionId, boolean isOwner);

    /**
     * Lists the accounts this user follows, with num as the paging argument; loadObservers below
     * takes the same arguments for the reverse direction.
     */
    void loadObservables(String userToken, String userId, TransactionCallback<List<Member>> callback, int num);

    void loadObservers(String userToken, String userId, TransactionCallback<List<Member>> callback, int num);

    void loadRecommendObservables(String userToken, TransactionCallback<List<Member>> callback);

    void subscribeUser(String userToken, String followerId, @SubscribeAction int action, TransactionCallback<Boolean> callback);


    Observable<BaseResponse.PublicCommentResponse> loadCommentData(String userToken, String their_id, int page);

    Observable<BaseResponse.MyCommentResponse> loadUserCommentData(String userToken, int page);

    Observable<BaseResponse> commentLikeOrUnLike(String userToken, String comment_id, boolean setLike);

    Observable<BaseResponse> commentRemove(String videoId, int type, String comment_id);

    Observable<BaseResponse> commentReport(String commentId, int type, int reportId, int sid, String userId, String info);

    Observable<BaseResponse.AddCommentRespons> addComment(String aliasName, String photoName, String accountName,
                                             String actionKey, String videoCode, String zone, String token, String text);

    Observable<BaseResponse.AdConfigResponse> fetchAdConfig();

    /**
     * Device login in Observable form; userToken and msgToken may be null, so it can run before
     * any sign-in or before a push token exists.
     */
    Observable<LoginResponse> loginDevice(@Nullable String userToken, String email, String GUID,
                                          String timezone, String countryCode, String systemVersion, String modelInfo,
                                          String userGUID, @Nullable String msgToken, String platform,
                                          boolean deviceControl);

    /**
     * Callback overload of loginDevice that sends username and password instead of GUIDs; only
     * userToken and modelInfo are nullable here.
     */
    void loginDevice(@Nullable String userToken, String username, String password, String countryCode,
                     String numericKey, String zone, String pushToken, String systemVersion,
                     @Nullable String modelInfo, String platform, TransactionCallback<LoginResponse> callback);

    /**
     * Stores user state on the device: sign-in flag, member, domain and last login response, all
     * read and written synchronously except getLoginResponse.
     */
    interface Local {
        void saveSignInState(boolean sign);

        Member getUser();

        void saveUser(Member user);

        void saveDomains(Domain domain);

        Domain getDomain();

        void saveLoginResponse(LoginResponse loginResponse);

        Observable<LoginResponse> getLoginResponse();
    }

}
