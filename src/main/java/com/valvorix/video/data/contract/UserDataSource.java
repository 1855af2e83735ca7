/*
 * Contract for account and social operations: device, password and third-party logins, sign-up and
 * sign-out, profile and avatar updates, messages and notifications, follow lists and
 * subscriptions. Each call answers through a TransactionCallback typed to its result. The nested
 * Local interface is separate and covers the stored member, the domain and the sign-in flag.
 */
package com.valvorix.video.data.contract;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.vo.Domain;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.NotificationPost;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main entry point for accessing user data.
 */
public interface UserDataSource {

    /**
     * CLASS retention keeps the annotation in class files but not at runtime. With IntDef, Android
     * lint checks that an int marked with it is one of the two constants below.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({ACTION_SUBSCRIBE, ACTION_UNSUBSCRIBE})
    @interface SubscribeAction {
    }
    /**
     * The two values the SubscribeAction check accepts for subscribeUser's action.
     */
    int ACTION_SUBSCRIBE = 0;
    int ACTION_UNSUBSCRIBE = 1;

    /**
     * There are two loginDevice overloads: this one takes the fields as a map, the other takes
     * them as separate strings with a nullable token.
     */
    void loginDevice(String deviceId, Map<String, String> params, TransactionCallback<LoginResponse> callback);

    void signInUser(String tag, Map<String, String> params, TransactionCallback<Member> callback);

    void reauestDelMessage(String tag, String messageId, String extra, TransactionCallback<Boolean> callback);

    void requetMessages(String tag, int page, TransactionCallback<List<NotificationPost>> callback);

    void requetUnreadMessageNum(String tag, TransactionCallback<Integer> callback);

    void loginWithFacebook(String accessToken, String userId, String firstName, String lastName, TransactionCallback<Member> callback);

    void loginWithGoogle(String idToken, String userId, String givenName, String familyName, String imageUrl, String score, String devId, TransactionCallback<Member> callback);

    void loginDevice(@Nullable String token, String extraAccount,
                     String info, String os,
                     String ver, String deviceId,
                     String agent, String net,
                     TransactionCallback<LoginResponse> callback);

    void loginWithTwitter(String access_token, String secret, String id, String province, String city, TransactionCallback<Member> callback);

    /**
     * signInUser likewise has a map form and a form with separate fields.
     */
    void signInUser(String tag, String loginName, String pass, String extraAccount, String deviceName, TransactionCallback<Member> callback);

    /**
     * Unlike the other methods, this one and loadObservables take the page number after the
     * callback.
     */
    void loadObservers(String tag, String desc, TransactionCallback<List<Member>> callback, int page);

    void loadObservables(String device, String info, TransactionCallback<List<Member>> callback, int page);

    void requestPasswordReset(String tag, String payload, TransactionCallback<MemberResponse> callback);

    void signUpUser(String tag, String loginName, String name, String email, int gender, String devId, int regionId, String phoneNo, TransactionCallback<MemberResponse> callback);

    void loadUserInfo(String tag, String account, TransactionCallback<Member> callback);

    void updateUserInfo(String tag, HashMap<String, String> km, TransactionCallback<Boolean> callback);

    void updateUserAvatar(String tag, File avatarFile, TransactionCallback<String> callback);

    void sendMessagingTokenToServer(String tag, String token, TransactionCallback<Boolean> callback);

    void shareApp(String tag, TransactionCallback<String> callback);

    void loadRecommendObservables(String tag, TransactionCallback<List<Member>> callback);

    /**
     * Lint checks action against SubscribeAction, so only ACTION_SUBSCRIBE or ACTION_UNSUBSCRIBE
     * should be passed.
     */
    void subscribeUser(String tag, String nickName, @SubscribeAction int action, TransactionCallback<Boolean> callback);

    void requestSignOutUser(String tag, TransactionCallback<Member> callback);

    /**
     * Collection of local data source operations
     */
    interface Local {

        /**
         * Local does not extend UserDataSource, so a class implementing only Local supplies just
         * these five storage methods.
         */
        Member getUser();

        void saveUser(Member member);

        void saveDomains(Domain domain);

        Domain getDomain();

        void saveSignInState(boolean isSignIn);
    }

}
