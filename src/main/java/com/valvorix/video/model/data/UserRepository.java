/*
 * Keeps the app user's account state in step between a remote user source and a local store, and
 * passes most other user calls straight to the remote source. A static, process-wide map holds at
 * most one Member; preferences JSON backs it, and static getters read it without an instance.
 * Device logins go through handleDeviceLoginResponse, which stores the response, merges the user,
 * applies server domains to the static ApiGenerator base URLs and saves a region. Sign-ins,
 * profile edits and subscriptions mark a static dirty flag; together with a static timestamp, that
 * flag decides whether loadUserInfo may answer from the cached member.
 */
package com.valvorix.video.model.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.valvorix.video.model.Consts;
import com.valvorix.video.model.R;
import com.valvorix.video.model.annotations.SubscribeAction;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.data.contract.MainThreadCallback;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NotificationPost;
import com.valvorix.video.model.vo.Region;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * {@link com.valvorix.video.model.data.contract.UserDataSource} implementation to load user data
 * from, either the local device or remote.
 * It implements a concrete in-memory presistence for {@link Member} info caching with an expiry
 * interval against RESTful API tier.
 */
public class UserRepository implements UserDataSource {

    /**
     * Remote source that every network call is delegated to; the wrapped callbacks add local side
     * effects before forwarding results.
     */
    private final UserDataSource mUrds;
    /**
     * Local store for the persisted user, domain, login response and sign-in flag; merges always
     * start from the user it returns.
     */
    private final UserDataSource.Local mUlds;
    /**
     * Used to open the default SharedPreferences and to resolve preference keys from resources.
     */
    private final Context mContext;
    /**
     * May be null; cacheDomainInRam checks it before notifying.
     */
    private OnDomainInitListener mOnDomainInitListener;

    /**
     * Seeds the in-memory user and the ApiGenerator base URLs from the local store, so static
     * getters and API calls see persisted values before any login. A null user or domain changes
     * nothing, because cacheUser and cacheDomainInRam both ignore null.
     */
    @Inject
    public UserRepository(Context context,
                          @Remote UserDataSource urds,
                          UserDataSource.Local ulds,
                          OnDomainInitListener listener) {
        mUrds = urds;
        mUlds = ulds;
        mContext = context;
        mOnDomainInitListener = listener;

        // The listener is assigned before this point, so a stored domain notifies it while the
        // repository is still being constructed.
        cacheUser(mUlds.getUser());
        cacheDomainInRam(mUlds.getDomain());
    }

    /**
     * An in-memory cache of the {@link Member} of the app user, falling back to the one
     * persisted in the preferences.
     * <b>Note: To make a change with {@code member} should still invoke cacheAndSaveUser(Member).
     *
     * @param context apllication context
     * @return Member of self
     */
    public static Member getGlobalCachedUser(Context context) {
        // Fast path: the single entry in the static map.
        Member user = USER_CACHE.get(KEY_CACHED_USER);

        if (user == null) {

            // Fallback: the member is kept as a JSON string under the pref_user_info key; a
            // missing key yields null, and Gson returns null for null input.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String userJson = sp.getString(context.getString(R.string.pref_user_info), null);

            Gson gson = new Gson();
            user = gson.fromJson(userJson, Member.class);

            if (user != null) {
                // Puts the parsed member back in the map so later calls skip preference parsing.
                cacheUser(user);
            }
        }

        if (user == null) {
            // The result is never null. The empty Member is not cached, so every call re-reads
            // preferences until a real user is stored.
            user = new Member();
        }

        return user;
    }

    /**
     * Each of these getters reads one field of whatever getGlobalCachedUser returns; with the
     * empty fallback member they return that member's unset values.
     */
    public static String getUserId(Context context) {
        Member member = getGlobalCachedUser(context);
        return member != null ? member.getUserId() : null;
    }

    public static String getDeviceId(Context context) {
        Member member = getGlobalCachedUser(context);
        return member != null ? member.getDeviceId() : null;
    }

    public static String getUserToken(Context context) {
        Member member = getGlobalCachedUser(context);
        return member != null ? member.getUserToken() : null;
    }

    /**
     * Reads the sign-in flag from preferences, defaulting to false when it was never written; it
     * does not depend on the cached member.
     */
    public static boolean isUserSignIn(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(context.getString(R.string.pref_key_if_login), false);
    }

    /**
     * Null is ignored, so a null user leaves the existing entry in place. The remove and put run
     * under the map's lock, so a reader cannot see the key missing between them.
     */
    private static void cacheUser(Member user) {
        Timber.d("user %s", user);
        if (user != null) {
            synchronized (USER_CACHE) {
                USER_CACHE.remove(KEY_CACHED_USER);
                USER_CACHE.put(KEY_CACHED_USER, user);
            }
        }
    }

    /**
     * The only key ever used, so the map holds at most one member.
     */
    private static final String KEY_CACHED_USER = "cached_user";

    /**
     * Static, so every instance and the static getters share the same cached member.
     */
    private static Map<String, Member> USER_CACHE =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Wall-clock milliseconds of the last successful app-user load in loadUserInfo; 0 means none
     * in this process, which turns the cached path off.
     */
    private static long mPreviousLoadInfoRequest;

    /**
     * Starts true so the first cached check fails; invalidateCachedUserInfo sets it, and only a
     * successful app-user load in loadUserInfo clears it.
     */
    private static boolean sIsCacheDirty = true;

    /**
     * Overwrites the static ApiGenerator base URLs, so later requests go to the hosts the server
     * supplied; a null domain leaves the URLs as they were and does not notify the listener.
     */
    private void cacheDomainInRam(Domain domain) {
        if (domain != null) {
            Timber.d("domain " + domain);
            ApiGenerator.BASE_URL_EPG = domain.getEpg();
            ApiGenerator.BASE_IMAGE_URL = domain.getPic();
            ApiGenerator.BASE_SEARCH_URL = domain.getSearch();
            ApiGenerator.BASE_ANALYTICS_URL = domain.getAnalytics();
            ApiGenerator.BASE_CUSTOMER_URL = domain.getCustomer();
            ApiGenerator.BASE_PIC_RESIZE_URL = domain.getPicResize();
            ApiGenerator.BASE_RES_URL = domain.getResUrl();

            if (mOnDomainInitListener != null) {
                mOnDomainInitListener.onDomainInitiated(domain);
            }
        }
    }

    /**
     * The token is merged locally before the request goes out. On success the response is stored
     * and merged before the caller's callback runs; a failure is forwarded without further local
     * changes.
     */
    @Override
    public void loginDevice(@Nullable String appId,
                            String timeStamp,
                            String lang,
                            String osVersion,
                            String appVersion,
                            String modelNumber,
                            String deviceId,
                            String settings,
                            String userToken,
                            String regionId,
                            final TransactionCallback<LoginResponse> callback) {
        // Always request server for the latest user -- device token
        updateCachedUserToken(userToken);
        mUrds.loginDevice(appId, timeStamp, lang, osVersion, appVersion, modelNumber, deviceId,
                settings, userToken, regionId, new TransactionCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        handleDeviceLoginResponse(callback, loginResponse);
                    }

                    @Override
                    public void onFail(com.valvorix.video.model.api.Error error) {
                        callback.onFail(error);
                    }
                });
    }

    /**
     * With refresh true, only the remote call is returned, and it persists its response. Otherwise
     * a stored response is preferred and remote is queried in the background.
     */
    @Override
    public Observable<LoginResponse> loginDevice(@Nullable String appId,
                                                 String timeStamp,
                                                 String lang,
                                                 String osVersion,
                                                 String appVersion,
                                                 String modelNumber,
                                                 String deviceId,
                                                 String settings,
                                                 String userToken,
                                                 String regionId,
                                                 boolean refresh) {
        // Always request server for the latest user -- device token
        updateCachedUserToken(userToken);
        // The remote observable already persists each response it emits, through
        // getRemoteDeviceLoginDS.
        Observable<LoginResponse> remote = getRemoteDeviceLoginDS(
                appId, timeStamp, lang, osVersion, appVersion,
                modelNumber, deviceId, settings, userToken, regionId);

        if (refresh) {
            return remote;
        } else {
            // filter out null, because the only possible case for this operation is that cache not
            // hit
            final Observable<LoginResponse> remoteSource = remote;
            // The local source may emit null, which the filter drops; first() then takes the first
            // non-null item and unsubscribes. When a stored response exists, the chained remote is
            // never subscribed. When neither source yields an item, first() ends the stream with
            // NoSuchElementException.
            remote = mUlds.getLoginResponse().concatWith(remote)
                    .filter(response -> response != null)
                    .first()
                    .doOnNext(response -> {
                        // Remember; This will be the first object to emit if cached response
                        // exists; a request for refreshing the cache is issued in the background
                        if (response.isFromCache()) {
                            // This separate subscription refreshes the stored data on the io
                            // scheduler while the caller's stream has already finished with the
                            // cached item. single() errors unless the remote emits exactly one
                            // item, and errors here are only printed, never reach the caller.
                            remoteSource
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .single()
                                    .subscribe(
                                            loginResponse ->
                                                    handleDeviceLoginResponse(null, loginResponse),
                                            throwable ->
                                                    throwable.printStackTrace());
                        }
                    });
            return remote;
        }
    }

    /**
     * Calls the remote source with refresh false and stores each emitted response before it
     * reaches subscribers; nothing happens until the observable is subscribed.
     */
    private Observable<LoginResponse> getRemoteDeviceLoginDS(@Nullable String appId,
                                                             String timeStamp,
                                                             String lang,
                                                             String osVersion,
                                                             String appVersion,
                                                             String modelNumber,
                                                             String deviceId,
                                                             String settings,
                                                             String userToken,
                                                             String regionId) {
        return mUrds.loginDevice(appId, timeStamp, lang, osVersion, appVersion, modelNumber, deviceId,
                settings, userToken, regionId, false)
                .doOnNext((loginResponse) -> {
                    handleDeviceLoginResponse(null, loginResponse);
                });
    }

    /**
     * Only a non-empty token that differs from the cached one triggers a merge. For example, with
     * "a" cached and "b" passed in, the cached object gets "b", and updateUserInfo copies it into
     * the stored user and saves it.
     */
    private void updateCachedUserToken(String userToken) {
        if (!TextUtils.isEmpty(userToken)) {
            Member currentUser = getGlobalCachedUser(mContext);

            if (currentUser != null
                    && !TextUtils.equals(userToken, currentUser.getUserToken())) {
                currentUser.setUserToken(userToken);
                updateUserInfo(currentUser);
            }
        }
    }

    /**
     * The next app-user loadUserInfo will therefore go to the remote source.
     */
    private void invalidateCachedUserInfo() {
        sIsCacheDirty = true;
    }

    /**
     * Synchronized because both the callback path and the background Rx subscription on the io
     * scheduler call it. It stores the raw response, merges the user, applies domains, then saves
     * the region, so the callback sees all updated state. loginResponse must be non-null.
     */
    private synchronized void handleDeviceLoginResponse(
            TransactionCallback<LoginResponse> callback, LoginResponse loginResponse) {
        // Always save login response.
        mUlds.saveLoginResponse(loginResponse);

        updateUserInfo(loginResponse.getUser());

        cacheDomains(loginResponse.getDomain());

        saveRegion(loginResponse.getRegion());

        if (callback != null) {
            callback.onSuccess(loginResponse);
        }
    }

    /**
     * Merges field by field: each non-empty value from the incoming user overwrites the stored
     * one, and empty values keep what is stored. For example, stored token "t1" and id "u1",
     * incoming token "t2" with an empty id, gives "t2" and "u1". Without a stored user the
     * incoming one is saved as it is.
     */
    private void updateUserInfo(Member user) {
        if (user != null) {
            Member cache = mUlds.getUser();

            if (cache == null) {
                // this SHOULD NOT happen, but keep this safe
                cache = user;
            } else {
                if (!TextUtils.isEmpty(user.getUserToken())) {
                    cache.setUserToken(user.getUserToken());
                }
                if (!TextUtils.isEmpty(user.getUserId())) {
                    cache.setUserId(user.getUserId());
                }
                if (!TextUtils.isEmpty(user.getDeviceId())) {
                    cache.setDeviceId(user.getDeviceId());
                }
                if (!TextUtils.isEmpty(user.getPid())) {
                    cache.setPid(user.getPid());
                }
            }

            cacheAndSaveUser(cache);
        }
    }

    /**
     * A region is saved only when it is non-null, its id is not "0" and no content location is
     * stored yet, so the first accepted region stays and later logins never overwrite it.
     */
    private void saveRegion(Region region) {
        if (region != null && !TextUtils.equals(region.getRegionId(), "0")) {
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(mContext);
            String contentLocation =
                    mContext.getString(R.string.pref_key_content_location_id);

            // isEmpty is true for both a missing key and an empty string.
            if (TextUtils.isEmpty(preferences.getString(contentLocation, null))) {
                preferences.edit()
                        .putString(
                                contentLocation,
                                region.getRegionId())
                        .apply();

                // A separate apply writes the icon URL; both edits go to the same preferences.
                preferences.edit()
                        .putString(
                                mContext.getString(R.string.pref_key_content_location_icon_url),
                                region.getIcon())
                        .apply();
            }
        }
    }

    @Override
    public void signInUser(String userToken,
                           String password,
                           String timeStamp,
                           String email,
                           final TransactionCallback<Member> callback) {
        mUrds.signInUser(userToken, password, timeStamp, email, new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member member) {
                handleSignInResponse(member, callback);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * A null member fails with ERROR_EMPTY_CONTENT. Otherwise only the returned token is copied
     * into the stored user, and other fields of the server member are not saved here. Marking the
     * cache dirty makes the next loadUserInfo fetch the full profile. The caller receives the
     * server's member, not the merged one.
     */
    private void handleSignInResponse(Member member, final TransactionCallback<Member> callback) {
        if (member == null) {
            callback.onFail(new com.valvorix.video.model.api.Error(
                    com.valvorix.video.model.api.Error.ERROR_EMPTY_CONTENT));
        } else {
            Member m = mUlds.getUser();

            if (!Strings.isNullOrEmpty(member.getUserToken())) {
                m.setUserToken(member.getUserToken());
            }

            cacheAndSaveUser(m);

            invalidateCachedUserInfo();

            mUlds.saveSignInState(true);

            callback.onSuccess(member);
        }
    }

    /**
     * Pass-through with no local change, on success or failure.
     */
    @Override
    public void signUpUser(String userToken,
                           String email,
                           String password,
                           String timestamp,
                           int type,
                           int agree,
                           String nickname,
                           TransactionCallback<ApiResponse<Member>> callback) {
        mUrds.signUpUser(userToken, email, password, timestamp, type, agree, nickname,
                callback);
    }

    /**
     * The Facebook, Google and Twitter logins share one shape: merge the current device token,
     * call the remote source, then finish through handleSignInResponse like a password sign-in.
     */
    @Override
    public void loginWithFacebook(String userToken,
                                  String fbid,
                                  String accessToken,
                                  String timeStamp,
                                  final TransactionCallback<Member> callback) {
        updateCachedUserToken(userToken);

        mUrds.loginWithFacebook(userToken, fbid, accessToken, timeStamp,
                new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        handleSignInResponse(member, callback);
                    }

                    @Override
                    public void onFail(com.valvorix.video.model.api.Error error) {
                        callback.onFail(error);
                    }
                });
    }

    @Override
    public void loginWithGoogle(String userToken,
                                String glid,
                                String accessToken,
                                String timeStamp,
                                String fullName,
                                String email,
                                String avatar,
                                final TransactionCallback<Member> callback) {
        updateCachedUserToken(userToken);

        mUrds.loginWithGoogle(userToken, glid, accessToken, timeStamp, fullName, email, avatar,
                new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        handleSignInResponse(member, callback);
                    }

                    @Override
                    public void onFail(com.valvorix.video.model.api.Error error) {
                        callback.onFail(error);
                    }
                });
    }

    @Override
    public void loginWithTwitter(String userToken,
                                 String twid,
                                 String oauthtoken,
                                 String oauthsecret,
                                 String timeStamp,
                                 final TransactionCallback<Member> callback) {
        updateCachedUserToken(userToken);

        mUrds.loginWithTwitter(userToken, twid, oauthtoken, oauthsecret, timeStamp,
                new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        handleSignInResponse(member, callback);
                    }

                    @Override
                    public void onFail(com.valvorix.video.model.api.Error error) {
                        callback.onFail(error);
                    }
                });
    }

    /**
     * Pass-through: the remote result reaches the caller unchanged.
     */
    @Override
    public void requestPasswordReset(String userToken,
                                     String email,
                                     TransactionCallback<ApiResponse<Member>> callback) {
        mUrds.requestPasswordReset(userToken, email, callback);
    }

    /**
     * The observer and observable list calls only delegate; no lists are cached here.
     */
    @Override
    public void loadObservers(String userId,
                              String userToken,
                              TransactionCallback<List<Member>> callback,
                              int pageFrom) {
        mUrds.loadObservers(userId, userToken, callback, pageFrom);
    }

    @Override
    public void loadObservables(String userId,
                                String userToken,
                                TransactionCallback<List<Member>> callback,
                                int pageFrom) {
        mUrds.loadObservables(userId, userToken, callback, pageFrom);
    }

    @Override
    public void loadRecommendObservables(String userToken,
                                         TransactionCallback<List<Member>> callback) {
        mUrds.loadRecommendObservables(userToken, callback);
    }

    /**
     * Updates both the in-memory map and the local store. A null user is skipped by cacheUser but
     * is still passed to saveUser.
     */
    public void cacheAndSaveUser(Member user) {
        cacheUser(user);
        mUlds.saveUser(user);
    }

    /**
     * Persists first, then applies the URLs in memory and notifies the listener.
     */
    public void cacheDomains(Domain domain) {
        mUlds.saveDomains(domain);
        cacheDomainInRam(domain);
    }

    /**
     * On success the subscription preference flag is inverted rather than set, so its value
     * changes on every success and registered preference listeners are always notified.
     */
    @Override
    public void subscribeUser(String memberToken,
                              String userId,
                              @SubscribeAction int actionFlag,
                              TransactionCallback<Boolean> callback) {
        mUrds.subscribeUser(memberToken, userId, actionFlag,
                new TransactionCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Force to refresh cached subscription
                        String refreshKey =
                                mContext.getString(R.string.pref_key_subscription_state);
                        SharedPreferences preferences =
                                PreferenceManager.getDefaultSharedPreferences(mContext);
                        boolean refresh = preferences.getBoolean(refreshKey, false);
                        preferences.edit().putBoolean(refreshKey, !refresh).apply();
                        invalidateCachedUserInfo();
                        callback.onSuccess(aBoolean);
                    }

                    @Override
                    public void onFail(com.valvorix.video.model.api.Error error) {
                        callback.onFail(error);
                    }
                });
    }

    /**
     * Only app-user loads touch the cache. Other users' profiles go straight to the remote source
     * and leave the timestamp and dirty flag alone.
     */
    @Override
    public Observable<Member> loadUserInfo(String userId, boolean isTheAppUser) {
        Observable<Member> remote = mUrds.loadUserInfo(userId, isTheAppUser)
                .doOnNext(member -> {
                    if (isTheAppUser) {
                        // The token is read before cacheAndSaveUser replaces the cached member,
                        // because the loaded member is then given that token.
                        String userToken = UserRepository.getUserToken(mContext);
                        mPreviousLoadInfoRequest = System.currentTimeMillis();

                        // Keep the cached token on the loaded member
                        if(!TextUtils.isEmpty(userToken)) {
                            member.setUserToken(userToken);
                        }
                        cacheAndSaveUser(member);
                        sIsCacheDirty = false;
                    }
                });

        // Before the first app-user load in this process the timestamp is 0, so the remote call
        // always runs. After that, the cached member is offered first, and the predicate passes it
        // while the cache is clean and fresh. For example, with a 60000 ms interval, a call 30000 ms
        // after the last load emits the cached member and remote is never subscribed. A call 90000 ms
        // after it, or after a sign-in or change marked the cache dirty, falls through to remote.
        if (isTheAppUser && mPreviousLoadInfoRequest != 0) {
            // The cached member is read when loadUserInfo is called, not at subscription. If it
            // fails the predicate, the remote item still passes, because its doOnNext runs first
            // and has just set the timestamp to now and cleared the dirty flag.
            remote = Observable.just(getGlobalCachedUser(mContext))
                    .concatWith(remote)
                    .first(member -> !sIsCacheDirty &&
                            System.currentTimeMillis() - mPreviousLoadInfoRequest <=
                                    Consts.DEFAULT_CACHE_REFRESH_INTERVAL);
        }

        return remote;
    }

    /**
     * On success the returned string becomes the stored user's avatar and the profile cache is
     * marked dirty. When no stored user exists, neither callback method is invoked.
     */
    @Override
    public void updateUserAvatar(String userToken,
                                 File file,
                                 TransactionCallback<String> callback) {
        mUrds.updateUserAvatar(userToken, file, new MainThreadCallback<String>() {
            @Override
            protected void onMTSuccess(String s) {
                Member m = mUlds.getUser();

                if (m != null) {
                    m.setAvatar(s);
                    cacheAndSaveUser(m);
                    invalidateCachedUserInfo();
                    callback.onSuccess(s);
                }
            }

            @Override
            protected void onMTException(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Keys outside the four handled cases leave the member unchanged, but it is still saved and
     * the cache is still marked dirty.
     */
    @Override
    public void updateUserInfo(String userToken,
                               HashMap<String, String> fields,
                               TransactionCallback<Boolean> callback) {
        // Only the first field is applied to the locally cached user
        mUrds.updateUserInfo(userToken, fields, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Member m = mUlds.getUser();

                if (m != null) {
                    // The key comes from the map's iterator; with a single-entry map, that entry
                    // is the one applied.
                    String key = fields.keySet().iterator().next();
                    String value = fields.get(key);

                    switch (key) {
                        case "member[nickname]":
                            m.setNickname(value);
                            break;
                        case "member[gender]":
                            // Gender must be numeric text; otherwise Integer.parseInt throws
                            // inside this success callback.
                            m.setGender(Integer.parseInt(value));
                            break;
                        case "member[slogan]":
                            m.setSaying(value);
                            break;
                        case "member[birthday]":
                            m.setBirthday(value);
                            break;
                    }

                    cacheAndSaveUser(m);
                    invalidateCachedUserInfo();
                    callback.onSuccess(aBoolean);
                }
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * On success the stored user is replaced by a new Member holding only the token from the
     * server's reply, so ids and profile fields are dropped but a token stays for later device
     * logins.
     */
    @Override
    public void requestSignOutUser(String userToken,
                                   final TransactionCallback<Member> callback) {
        mUrds.requestSignOutUser(userToken, new TransactionCallback<Member>() {
            @Override
            public void onSuccess(Member member) {
                Member member1 = new Member();
                member1.setUserToken(member.getUserToken());
                cacheAndSaveUser(member1);
                invalidateCachedUserInfo();
                clearAccessToken();

                mUlds.saveSignInState(false);
                callback.onSuccess(member);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                invalidateCachedUserInfo();
                cacheAndSaveUser(null);
                // Removing the entry makes the next getGlobalCachedUser fall back to preferences,
                // or to an empty Member.
                USER_CACHE.remove(KEY_CACHED_USER);

                // Regardless of the failure, the user is signed out locally.
                mUlds.saveSignInState(false);
                clearAccessToken();
                callback.onFail(error);
            }
        });
    }

    /**
     * Pass-through; the messaging token is not stored locally.
     */
    @Override
    public void sendMessagingTokenToServer(String userToken,
                        String messagingToken,
                        TransactionCallback<Boolean> callback) {
        mUrds.sendMessagingTokenToServer(userToken, messagingToken, callback);
    }

    private void clearAccessToken() {
    }

    /**
     * Forwards the remote result unchanged through a new callback.
     */
    @Override
    public void shareApp(String userToken,
                         final TransactionCallback<String> callback) {
        mUrds.shareApp(userToken, new TransactionCallback<String>() {
            @Override
            public void onSuccess(String String) {
                callback.onSuccess(String);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });
    }


    /**
     * The message calls from here on wrap the caller's callback only to forward results unchanged;
     * nothing is cached or persisted.
     */
    @Override
    public void requetMessages(String userToken,
                               int page,
                               TransactionCallback<List<NotificationPost>> callback) {
        mUrds.requetMessages(userToken, page,
                new TransactionCallback<List<NotificationPost>>() {
                    @Override
                    public void onSuccess(List<NotificationPost> notificationPosts) {
                        callback.onSuccess(notificationPosts);
                    }

                    @Override
                    public void onFail(com.valvorix.video.model.api.Error error) {
                        callback.onFail(error);
                    }
                });
    }

    @Override
    public void reauestDelMessage(String userToken,
                                  String id,
                                  String action,
                                  TransactionCallback<Boolean> callback) {
        mUrds.reauestDelMessage(userToken, id, action, new TransactionCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean succ) {
                callback.onSuccess(succ);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    @Override
    public void requetUnreadMessageNum(String userToken,
                                       TransactionCallback<Integer> callback) {
        mUrds.requetUnreadMessageNum(userToken, new TransactionCallback<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                callback.onSuccess(num);
            }

            @Override
            public void onFail(com.valvorix.video.model.api.Error error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * The comment, report, removal and ad-config observables come straight from the remote source,
     * with no local caching or side effects.
     */
    @Override
    public Observable<BaseResponse.PublicCommentResponse> loadCommentData(String usertoken,
                                                                   String code,
                                                                   int page) {
        Observable<BaseResponse.PublicCommentResponse> observable =
                mUrds.loadCommentData(usertoken, code, page);
        return observable;
    }

    @Override
    public Observable<BaseResponse.MyCommentResponse> loadUserCommentData(String usertoken, int page) {
        Observable<BaseResponse.MyCommentResponse> observable =mUrds.loadUserCommentData(usertoken,
                page);
        return observable;
    }

    @Override
    public Observable<BaseResponse.AddCommentRespons> addComment(String userToken,
                                                                 String code,
                                                                 String suid,
                                                                 String title,
                                                                 String content,
                                                                 String replyId,
                                                                 String replyUid,
                                                                 String quote) {
        return mUrds.addComment(userToken,code,suid,title,content,replyId,replyUid,quote);
    }

    @Override
    public Observable<BaseResponse> commentLikeOrUnLike(String userToken, String id, boolean like) {
        return mUrds.commentLikeOrUnLike(userToken,id,like);
    }

    @Override
    public Observable<BaseResponse> commentReport(String userToken, int id, int uid, int reason, String content, String code) {
        return mUrds.commentReport(userToken,id,uid,reason,content,code);
    }

    @Override
    public Observable<BaseResponse> commentRemove(String userToken, int id, String code) {
        return mUrds.commentRemove(userToken,id,code);
    }

    @Override
    public Observable<BaseResponse.AdConfigResponse> fetchAdConfig() {
        return mUrds.fetchAdConfig();
    }



    /**
     * Called from cacheDomainInRam after the ApiGenerator URLs are updated, including during
     * construction when a stored domain exists.
     */
    public interface OnDomainInitListener {
        void onDomainInitiated(Domain domain);
    }
}
