/*
 * Acts as the user data layer the app calls for account, profile, social-graph and message
 * operations. Most remote operations first check connectivity and fail at once with an Error code;
 * otherwise they delegate to the remote source and may merge the response into the locally stored
 * member before invoking the caller's callback. A static single-entry map holds the current member
 * and is shared by all instances and by the static helpers, which fall back to JSON in the default
 * SharedPreferences. The constructor seeds that map and the ApiGenerator base URLs from the local
 * source, so requests use stored endpoints from the start. Sign-in paths keep the stored profile
 * and replace only its token, while sign-out swaps it for a token-only guest member.
 */
package com.valvorix.video.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.twitter.sdk.android.core.TwitterCore;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.R;
import com.valvorix.video.api.ApiGenerator;
import com.valvorix.video.api.Error;
import com.valvorix.video.api.response.LoginResponse;
import com.valvorix.video.api.response.MemberResponse;
import com.valvorix.video.data.contract.MainThreadCallback;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.data.contract.UserDataSource;
import com.valvorix.video.di.Remote;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.vo.Domain;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.NotificationPost;
import com.valvorix.video.vo.Region;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class UserRepository implements UserDataSource {

    /**
     * Static and shared by every instance: set true whenever the stored profile changes or a
     * subscription succeeds, and set false only after loadUserInfo refreshes the member whose id
     * matches the cached one.
     */
    private static boolean sIsCacheDirty = true;
    /**
     * Used as a single slot: KEY_CACHED_USER is the only key written or removed, so the map holds
     * at most one member. It lives for the whole process and is reachable from the static getters
     * without an instance.
     */
    private static Map<String, Member> USER_CACHE = new HashMap<>();
    private static final String KEY_CACHED_USER = "cached_user";
    private final UserDataSource mUrds;
    private final UserDataSource.Local mUlds;
    private final Context mContext;

    @Inject
    public UserRepository(Context context, @Remote UserDataSource urds,
                          Local ulds) {
        mUrds = urds;
        mUlds = ulds;
        mContext = context;
        cacheUser(mUlds.getUser());
        cacheDomainInRam(mUlds.getDomain());
    }

    /**
     * Checks the RAM slot first, then parses the member JSON stored under pref_user_info. A parsed
     * member is not put back into the slot, so each miss parses again. With no stored JSON, Gson
     * returns null and an empty Member is returned instead, so callers never receive null.
     */
    public static Member getGlobalCachedUser(Context context) {
        Member user = USER_CACHE.get(KEY_CACHED_USER);
        if (user == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String userJson = sp.getString(
                    context.getString(R.string.pref_user_info), null);
            Gson gson = new Gson();
            user = gson.fromJson(userJson, Member.class);
        }
        return user == null ? new Member() : user;
    }

    /**
     * Reads through getGlobalCachedUser. With no stored user this is the id of a new empty Member,
     * not a lookup failure.
     */
    public static String getUserId(Context context) {
        Member member = getGlobalCachedUser(context);
        return member != null ? member.getUserId() : null;
    }

    public static String getUserToken(Context context) {
        Member member = getGlobalCachedUser(context);
        return member != null ? member.getUserToken() : null;
    }

    /**
     * Reads a boolean preference only and does not consult the member cache. A token-only guest
     * member can therefore exist while this returns false.
     */
    public static boolean isUserSignIn(Context context) {
        return PreferenceUtils.getBoolean(context,
                context.getString(R.string.pref_key_if_login));
    }

    private void saveUser(Member member) {
        if (member != null) {
            USER_CACHE.remove(KEY_CACHED_USER);
            USER_CACHE.put(KEY_CACHED_USER, member);
        }
    }

    /**
     * Overwrites ApiGenerator's static base URL fields with the endpoints from the domain, so
     * later requests built there target these hosts. A null domain keeps the previous URLs.
     */
    private void cacheDomainInRam(Domain domain) {
        if (domain != null) {
            Timber.d("domain " + domain);
            ApiGenerator.BASE_URL_AAA = domain.getAaa();
            ApiGenerator.BASE_URL_EPG = domain.getEpg();
            ApiGenerator.BASE_IMAGE_URL = domain.getPic();
            ApiGenerator.BASE_SEARCH_URL = domain.getSearch();
            ApiGenerator.BASE_ANALYTICS_URL = domain.getAnalytics();
            ApiGenerator.BASE_CUSTOMER_URL = domain.getCustomer();
            ApiGenerator.BASE_PIC_RESIZE_URL = domain.getPicResize();
            ApiGenerator.BASE_RES_URL = domain.getResUrl();
        }
    }

    /**
     * When offline, fails with Error(10142) and never reaches the remote source. On success,
     * handleDeviceLoginResponse stores the token, domains and region before the caller's onSuccess
     * runs, so the caller already sees the updated local state. Remote failures pass through
     * unchanged.
     */
    @Override
    public void loginDevice(@Nullable final String appId, String timeStamp, String signature,
                            final String lang, String osVersion, String appVersion,
                            String modelNumber, String deviceId, final TransactionCallback<LoginResponse> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.loginDevice(appId, timeStamp, signature, lang, osVersion, appVersion,
                    modelNumber, deviceId, new TransactionCallback<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse loginResponse) {
                            handleDeviceLoginResponse(callback, loginResponse);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    /**
     * Marks the cached user info as stale.
     */
    private void invalidateCachedUserInfo() {
        sIsCacheDirty = true;
    }

    /**
     * With no stored member, the response's member is saved whole. Otherwise the stored profile is
     * kept and only its token is replaced: a stored member with token "t1" and a response token
     * "t2" ends up as the same profile with "t2". The response user must be non-null here because
     * its token is read. Domains are then persisted and applied to ApiGenerator, the region is
     * saved, and only after that is the caller notified.
     */
    private void handleDeviceLoginResponse(TransactionCallback<LoginResponse> callback,
                                           LoginResponse loginResponse) {
        Member cache = mUlds.getUser();
        if (cache == null) {
            cacheAndSaveUser(loginResponse.getUser());
        } else {
            cache.setUserToken(loginResponse.getUser().getUserToken());
            cacheAndSaveUser(cache);
        }
        cacheDomains(loginResponse.getDomain());
        saveRegion(loginResponse.getRegion());
        callback.onSuccess(loginResponse);
    }

    /**
     * When the "change_local" preference is true, the region the user chose is kept.
     * If it's false, the region info from the website is saved for the device.
     *
     * @param region response from website
     */
    private void saveRegion(Region region) {
        // The region argument must be non-null whenever this flag reads false, because its id and
        // icon are read. When the flag is true, the stored region is left as is.
        if (!PreferenceUtils.getBoolean(mContext, "change_local")){
            LocaleHelper.saveCurrentRegionId(mContext, region.getRegionid());
            LocaleHelper.saveCurrentLocalIconUrl(mContext, region.getIcon());
        }
    }

    /**
     * Map-based overload of device login with the same offline failure and the same success
     * handling through handleDeviceLoginResponse.
     */
    @Override
    public void loginDevice(String userToken, Map<String, String> params,
                            final TransactionCallback<LoginResponse> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.loginDevice(userToken, params,
                    new TransactionCallback<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse loginResponse) {
                            handleDeviceLoginResponse(callback, loginResponse);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    /**
     * Credential sign-in. A success is merged into the stored profile by handleSignInResponse
     * before the caller hears of it.
     */
    @Override
    public void signInUser(String userToken, String password, String timeStamp,
                           String signature, String email,
                           final TransactionCallback<Member> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.signInUser(userToken, password, timeStamp, signature, email,
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member member) {
                            handleSignInResponse(member, callback);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    /**
     * Requires a locally stored member, because it is read and given the returned token without a
     * null check. The merged member is cached and saved, marked stale, and sign-in state is set
     * true, all before the callback. The callback receives the server's member, not the merged
     * one.
     */
    private void handleSignInResponse(Member member, TransactionCallback<Member> callback) {
        // The response returns token only, and complete user info from cache.
        Member m = mUlds.getUser();
        m.setUserToken(member.getUserToken());
        cacheAndSaveUser(m);
        invalidateCachedUserInfo();
        mUlds.saveSignInState(true);
        callback.onSuccess(member);
    }

    /**
     * Map-based overload of sign-in, handled exactly like the credential form.
     */
    @Override
    public void signInUser(String userToken, Map<String, String> params,
                           final TransactionCallback<Member> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.signInUser(userToken, params,
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member member) {
                            handleSignInResponse(member, callback);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    /**
     * The sign-up response goes straight to the caller's callback. Nothing is cached and no
     * sign-in state is saved by this call.
     */
    @Override
    public void signUpUser(String userToken, String email, String password,
                           String timestamp, int type, String signature,
                           int agree, String nickname,
                           TransactionCallback<MemberResponse> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.signUpUser(userToken, email, password, timestamp, type,
                    signature, agree, nickname, callback);
        }
    }

    /**
     * Offline failures here use Error(1022) instead of the 10142 used by most other calls. A
     * success goes through handleSignInResponse, so the stored profile keeps its fields and takes
     * the new token.
     */
    @Override
    public void loginWithFacebook(String userToken, String fbid,
                                  String accessToken, String timeStamp,
                                  final TransactionCallback<Member> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(1022));
        } else {
            mUrds.loginWithFacebook(userToken, fbid, accessToken, timeStamp,
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member member) {
                            handleSignInResponse(member, callback);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    /**
     * Like the Facebook path: offline failures use Error(1022), and a success merges the returned
     * token into the stored profile.
     */
    @Override
    public void loginWithGoogle(String userToken, String glid, String accessToken,
                         String timeStamp, String fullName, String email,
                         String avatar, final TransactionCallback<Member> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(1022));
        } else {
            mUrds.loginWithGoogle(userToken, glid, accessToken, timeStamp, fullName, email,
                    avatar, new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member member) {
                            handleSignInResponse(member, callback);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    /**
     * Unlike the other two social logins, offline failures here use Error(10142). A success is
     * handled like a credential sign-in.
     */
    @Override
    public void loginWithTwitter(String userToken, String twid,
                                 String oauthtoken, String oauthsecret,
                                 String timeStamp,
                                 final TransactionCallback<Member> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.loginWithTwitter(userToken, twid, oauthtoken, oauthsecret, timeStamp,
                    new TransactionCallback<Member>() {
                        @Override
                        public void onSuccess(Member member) {
                            handleSignInResponse(member, callback);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    /**
     * Passes the caller's callback straight to the remote source, so the response is not stored
     * locally.
     */
    @Override
    public void requestPasswordReset(String userToken, String email,
                                     TransactionCallback<MemberResponse> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.requestPasswordReset(userToken, email, callback);
        }
    }

    /**
     * pageFrom is forwarded unchanged, and the returned list is handed to the caller without
     * caching.
     */
    @Override
    public void loadObservers(String userId, String userToken,
                              TransactionCallback<List<Member>> callback,
                              int pageFrom) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.loadObservers(userId, userToken, callback, pageFrom);
        }
    }

    /**
     * Same pass-through paging as loadObservers, with the other direction of the relation
     * requested.
     */
    @Override
    public void loadObservables(String userId, String userToken,
                                TransactionCallback<List<Member>> callback,
                                int pageFrom) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.loadObservables(userId, userToken, callback, pageFrom);
        }
    }

    /**
     * Forwards the caller's callback directly, and the list is not cached.
     */
    @Override
    public void loadRecommendObservables(String userToken, final TransactionCallback<List<Member>> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.loadRecommendObservables(userToken, callback);
        }
    }

    /**
     * Updates the RAM slot first, then persists through the local source. For null the RAM step is
     * skipped, but the local source's saveUser is still called with null.
     */
    public void cacheAndSaveUser(Member user) {
        LogUtils.LOGD(getClass().getSimpleName(), " to cache user " + user);
        cacheUser(user);
        mUlds.saveUser(user);
    }

    private void cacheUser(Member user) {
        if (user != null) {
            USER_CACHE.remove(KEY_CACHED_USER);
            USER_CACHE.put(KEY_CACHED_USER, user);
        }
    }

    /**
     * Persists the domains first, then applies them to ApiGenerator so in-flight configuration and
     * stored configuration agree.
     */
    public void cacheDomains(Domain domain) {
        mUlds.saveDomains(domain);
        cacheDomainInRam(domain);
    }

    /**
     * On success a preference is toggled rather than set, the cache is marked stale, and then the
     * caller is notified. A failure leaves the preference unchanged.
     */
    @Override
    public void subscribeUser(String memberToken, final String userId,
                              @SubscribeAction int actionFlag,
                              final TransactionCallback<Boolean> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            LogUtils.LOGD(getClass().getSimpleName(), "userid " + userId);
            mUrds.subscribeUser(memberToken, userId, actionFlag,
                    new TransactionCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            /**
                             *  save subscription status to invalidate the cache.
                             */
                            String refreshKey =
                                    mContext.getString(R.string.pref_key_subscription_state);
                            // Toggling marks each success as a change of stored value: false
                            // becomes true, and the next success turns it back to false.
                            boolean refresh = PreferenceUtils.getBoolean(mContext, refreshKey);
                            PreferenceUtils.saveBooleanConfig(mContext, refreshKey, !refresh);
                            invalidateCachedUserInfo();
                            callback.onSuccess(aBoolean);
                        }

                        @Override
                        public void onFail(Error error) {
                            callback.onFail(error);
                        }
                    });
        }
    }

    /**
     * Compares the requested id with the cached member's id using TextUtils.equals, which treats
     * two nulls as equal. Only for that same user is the response saved locally and the stale flag
     * cleared. Profiles of other users are returned without caching.
     */
    @Override
    public void loadUserInfo(String userId, final String userToken,
                             TransactionCallback<Member> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            final Member cachedMember = getGlobalCachedUser(mContext);
            final boolean isSameUser = TextUtils.equals(cachedMember.getUserId(), userId);
            Timber.d("is cache " + sIsCacheDirty +", " + isSameUser + ", " + cachedMember.getUserId());
            mUrds.loadUserInfo(userId, userToken, new TransactionCallback<Member>() {
                @Override
                public void onSuccess(Member member) {
                    if (isSameUser) {
                        // Assigning the request token before saving makes the stored member carry
                        // the token this request was made with.
                        member.setUserToken(userToken);
                        cacheAndSaveUser(member);
                        sIsCacheDirty = false;
                    }
                    callback.onSuccess(member);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    @Override
    public void updateUserAvatar(String userToken, File file,
                                 TransactionCallback<String> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            // On success the new avatar value is set on the stored member, which is then saved and
            // marked stale. The profile is updated and the caller notified only when a stored
            // member exists.
            mUrds.updateUserAvatar(userToken, file, new MainThreadCallback<String>() {
                @Override
                protected void onMTSuccess(String avatar) {
                    Member m = mUlds.getUser();
                    if (m != null) {
                        m.setAvatar(avatar);
                        cacheAndSaveUser(m);
                        invalidateCachedUserInfo();
                        callback.onSuccess(avatar);
                    }
                }

                @Override
                protected void onMTException(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    @Override
    public void updateUserInfo(String userToken,
                               final HashMap<String, String> fields,
                               TransactionCallback<Boolean> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.updateUserInfo(userToken, fields, new TransactionCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    Member m = mUlds.getUser();
                    if (m != null) {
                        // Only the first key in HashMap iteration order is applied locally, so a
                        // single-entry map such as {"member[nickname]": "Blue"} sets the nickname.
                        // An empty map makes next() throw NoSuchElementException, and unrecognised
                        // keys still lead to a save and onSuccess.
                        String key = fields.keySet().iterator().next();
                        String value = fields.get(key);
                        switch (key) {
                            case "member[nickname]":
                                m.setNickname(value);
                                break;
                            case "member[gender]":
                                // The value must be an integer string, so "1" becomes 1. A
                                // non-numeric value throws NumberFormatException inside this
                                // callback.
                                m.setGender(Integer.parseInt(value));
                                break;
                            case "member[birthday]":
                                m.setBirthday(value);

                                break;
                            case "member[slogan]":
                                // The slogan field is stored in the member's saying property.
                                m.setSaying(value);
                                break;
                            default:
                                break;
                        }
                        LogUtils.LOGD(UserRepository.class.getSimpleName(), " updated user " + m);
                        cacheAndSaveUser(m);
                        invalidateCachedUserInfo();
                        callback.onSuccess(aBoolean);
                    }
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    /**
     * On success the stored profile is replaced by a new Member holding only the returned token,
     * so every earlier profile field is dropped. The cache is then marked stale, social sessions
     * are logged out, sign-in state is saved false, and the caller is notified.
     */
    @Override
    public void requestSignOutUser(String userToken, final TransactionCallback<Member> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.requestSignOutUser(userToken, new TransactionCallback<Member>() {
                @Override
                public void onSuccess(Member member) {
                    // the token returns as the guest user from the server.
                    Member newMember = new Member();
                    newMember.setUserToken(member.getUserToken());
                    cacheAndSaveUser(newMember);
                    invalidateCachedUserInfo();
                    clearAccessToken();
                    mUlds.saveSignInState(false);
                    callback.onSuccess(member);
                }

                @Override
                public void onFail(Error error) {
                    // The local sign-out happens even when the server call fails: sign-in state is
                    // cleared, the in-memory member is dropped and social sessions are logged out.
                    invalidateCachedUserInfo();
                    // cacheAndSaveUser skips the RAM slot for null, so the explicit remove on the
                    // next line is what empties it. getGlobalCachedUser then falls back to the
                    // preference JSON.
                    cacheAndSaveUser(null);
                    USER_CACHE.remove(KEY_CACHED_USER);
                    mUlds.saveSignInState(false);
                    clearAccessToken();

                    callback.onFail(error);
                }
            });
        }
    }

    /**
     * There is no connectivity check here, so offline handling is left to the remote source.
     */
    @Override
    public void sendMessagingTokenToServer(String userToken, String messagingToken,
                                           TransactionCallback<Boolean> callback) {
        mUrds.sendMessagingTokenToServer(userToken, messagingToken, callback);
    }

    /**
     * The Facebook SDK is initialised with the application context before LoginManager is used,
     * because the SDK must be initialised before it can log out. Facebook and Twitter sessions are
     * cleared on both sign-out outcomes.
     */
    private void clearAccessToken() {
        FacebookSdk.sdkInitialize(mContext.getApplicationContext());
        LoginManager.getInstance().logOut();
        TwitterCore.getInstance().logOut();
    }

    /**
     * Wraps the callback but only forwards both outcomes. Offline attempts fail with Error(10142).
     */
    @Override
    public void shareApp(String userToken, final TransactionCallback<String> callback) {
        if (!NetworkUtil.isConnected()) {
            callback.onFail(new Error(10142));
        } else {
            mUrds.shareApp(userToken, new TransactionCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFail(Error error) {
                    callback.onFail(error);
                }
            });
        }
    }

    /**
     * No connectivity check is made, and page is forwarded unchanged; both outcomes are relayed as
     * is.
     */
    @Override
    public void requetMessages(String userToken,int page, final TransactionCallback<List<NotificationPost>> callback) {
        mUrds.requetMessages(userToken, page, new TransactionCallback<List<NotificationPost>>() {
            @Override
            public void onSuccess(List<NotificationPost> notificationPosts) {
                callback.onSuccess(notificationPosts);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Forwards the id and action to the remote source without a connectivity check, and relays its
     * result unchanged.
     */
    @Override
    public void reauestDelMessage(String userToken,String id,String action,final TransactionCallback<Boolean> callback) {
        mUrds.reauestDelMessage(userToken,id,action,new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean succ) {
                callback.onSuccess(succ);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Relays the remote count unchanged, with no local caching and no offline check.
     */
    @Override
    public void requetUnreadMessageNum(String userToken,final TransactionCallback<Integer> callback){
        mUrds.requetUnreadMessageNum(userToken, new TransactionCallback<Integer>() {

            @Override
            public void onSuccess(Integer num) {
                callback.onSuccess(num);
            }

            @Override
            public void onFail(Error error) {
                callback.onFail(error);
            }
        });
    }
}
