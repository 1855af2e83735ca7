package com.valvorix.video.uimodule.account;

import android.content.Context;

import com.valvorix.video.Device;
import com.valvorix.video.Idle;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.response.ApiResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Accounts in the states these tests start from, made through the app's own UserRepository. */
public final class Accounts {
    private Accounts() {
    }

    public static UserRepository repository() {
        return ((WatchMeApplication) RuntimeEnvironment.getApplication()).getApplicationComponent()
                .getUserRepository();
    }

    /** A device logged in as a guest, as the launch screen leaves it after a sign-out. */
    public static void guest() {
        Context context = RuntimeEnvironment.getApplication();
        Device.online();
        repository().loginDevice(DeviceUtils.appId(), String.valueOf(System.currentTimeMillis()),
                PreferenceUtils.localeCode(context), DeviceUtils.osVersion(), DeviceUtils.appVersion(),
                DeviceUtils.modelNumber(), DeviceUtils.androidId(context), "{}", "",
                LocaleHelper.getCurrentRegionId(context), false).toBlocking().first();
        signOut();
    }

    /** Registers another account, without signing this device in to it; returns its user id. */
    public static String otherUser(String nickname) {
        AtomicReference<Object> result = new AtomicReference<>();
        String email = "o" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        repository().signUpUser(UserRepository.getUserToken(RuntimeEnvironment.getApplication()), email,
                SignedIn.PASSWORD, String.valueOf(System.currentTimeMillis()), 0, 1, nickname,
                new TransactionCallback<ApiResponse<Member>>() {
                    @Override
                    public void onSuccess(ApiResponse<Member> response) {
                        result.set(response.getData().getUserId());
                    }

                    @Override
                    public void onFail(Error error) {
                        result.set(error);
                    }
                });
        Idle.until("sign-up", () -> result.get() != null);
        return (String) result.get();
    }

    /** A registered account whose device has signed out again: a guest token, the e-mail to sign in with. */
    public static String signedOutUser() {
        String email = SignedIn.newUser();
        signOut();
        return email;
    }

    /** Signs out through the repository, as the settings screen does. */
    public static void signOut() {
        AtomicBoolean done = new AtomicBoolean();
        repository().requestSignOutUser(UserRepository.getUserToken(RuntimeEnvironment.getApplication()),
                new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        done.set(true);
                    }

                    @Override
                    public void onFail(Error error) {
                        done.set(true);
                    }
                });
        Idle.until("sign-out", done::get);
    }
}
