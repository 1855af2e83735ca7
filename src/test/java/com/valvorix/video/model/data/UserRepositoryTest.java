package com.valvorix.video.model.data;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The device login and the account through UserRepository as DI builds it, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final UserRepository mUsers = ((WatchMeApplication) mContext)
            .getApplicationComponent().getUserRepository();

    @Test
    public void theDeviceLoginStoresTheDomainsThatLaterCallsUse() {
        Device.online();
        String server = System.getProperty("valvorix.backend");
        try {
            // Hosts from an earlier configuration that no longer answer.
            ApiGenerator.BASE_URL_EPG = ApiGenerator.BASE_SEARCH_URL = "http://127.0.0.1:1/";
            mUsers.loginDevice(DeviceUtils.appId(), String.valueOf(System.currentTimeMillis()),
                    PreferenceUtils.localeCode(mContext), DeviceUtils.osVersion(),
                    DeviceUtils.appVersion(), DeviceUtils.modelNumber(),
                    DeviceUtils.androidId(mContext), "{}", "",
                    LocaleHelper.getCurrentRegionId(mContext), true).toBlocking().first();
        } finally {
            assertEquals(server, ApiGenerator.BASE_URL_EPG);
            ApiGenerator.BASE_URL_EPG = ApiGenerator.BASE_SEARCH_URL = server;
        }
        Domain saved = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString(mContext.getString(R.string.pref_domain_list), null), Domain.class);
        assertEquals(server, saved.getEpg());
        assertEquals(server, saved.getSearch());
        // A call to the EPG host now reaches this server: the comment count of a video.
        AtomicReference<Object> count = new AtomicReference<>();
        ((WatchMeApplication) mContext).getApplicationComponent().getVideoDetailsRepository()
                .requestCommentCount(UserRepository.getUserToken(mContext), "M101",
                        callback(count));
        Idle.until("the comment count", () -> count.get() != null);
        assertTrue(count.get() instanceof Integer);
    }

    @Test
    public void signUpThenSignInKeepsTheTokenAndTheUser() {
        SignedIn.newUser();
        assertTrue(UserRepository.isUserSignIn(mContext));
        String token = UserRepository.getUserToken(mContext);
        Member stored = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString(mContext.getString(R.string.pref_user_info), null), Member.class);
        assertEquals(token, stored.getUserToken());
        // The server knows the user by that token.
        Member profile = mUsers.loadUserInfo(null, true).toBlocking().first();
        assertEquals("Tester", profile.getNickname());
    }

    @Test
    public void aWrongPasswordGivesTheAppsErrorAndKeepsTheToken() {
        String email = SignedIn.newUser();
        String token = UserRepository.getUserToken(mContext);
        AtomicReference<Object> result = new AtomicReference<>();
        mUsers.signInUser(token, SignedIn.PASSWORD + "x", String.valueOf(System.currentTimeMillis()),
                email, callback(result));
        Idle.until("the sign-in", () -> result.get() != null);
        assertEquals(Error.ERROR_USERNAME_PASSWORD, ((Error) result.get()).errorCode());
        assertEquals(token, UserRepository.getUserToken(mContext));
    }

    @Test
    public void aFailedSignOutAlsoDropsTheUserKeptInMemory() {
        SignedIn.newUser();
        String token = UserRepository.getUserToken(mContext);
        String server = ApiGenerator.BASE_URL_AAA;
        AtomicReference<Object> result = new AtomicReference<>();
        try {
            // The account host does not answer.
            ApiGenerator.BASE_URL_AAA = "http://127.0.0.1:1/";
            mUsers.requestSignOutUser(token, callback(result));
            Idle.until("the sign-out", () -> result.get() != null);
        } finally {
            ApiGenerator.BASE_URL_AAA = server;
        }
        assertTrue(result.get() instanceof Error);
        assertFalse(UserRepository.isUserSignIn(mContext));
        assertNotEquals(token, UserRepository.getUserToken(mContext));
    }

    static <T> TransactionCallback<T> callback(AtomicReference<Object> result) {
        return new TransactionCallback<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value);
            }

            @Override
            public void onFail(Error error) {
                result.set(error);
            }
        };
    }
}
