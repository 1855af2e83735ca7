/*
 * Builds a signed-in state by calling the repository in the order the app does: device login, then
 * sign-up, then sign-in of a fresh random e-mail, waiting on each step. The repository comes from
 * the application's component, so it is the same instance the running application hands out.
 */
package com.valvorix.video;

import android.content.Context;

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
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNull;

/**
 * Signs a new account in through the app's own UserRepository, as the launch screen (device
 * login) and the sign-up and sign-in screens do, against the backend stand-in.
 */
public final class SignedIn {
    public static final String PASSWORD = "secret12";

    private SignedIn() {
    }

    /** Logs the device in, then signs up and signs in a new user; returns its e-mail. */
    public static String newUser() {
        Context context = RuntimeEnvironment.getApplication();
        UserRepository repository = ((WatchMeApplication) context).getApplicationComponent()
                .getUserRepository();
        // Device.online supplies the ANDROID_ID read below and the connectivity broadcast before
        // any request goes out.
        Device.online();
        String now = String.valueOf(System.currentTimeMillis());
        // toBlocking().first() holds the test thread until the login emits, so a user token is
        // stored before sign-up reads it.
        repository.loginDevice(DeviceUtils.appId(), now, PreferenceUtils.localeCode(context),
                DeviceUtils.osVersion(), DeviceUtils.appVersion(), DeviceUtils.modelNumber(),
                DeviceUtils.androidId(context), "{}", "", LocaleHelper.getCurrentRegionId(context),
                false).toBlocking().first();
        // Eight characters of a random UUID make each call's account new, since the test backend
        // lives for the whole run.
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // Each callback stores "ok" or the Error it got; a non-null value is what Idle.until waits
        // for, while it runs the main looper to deliver the callback.
        AtomicReference<Object> signUp = new AtomicReference<>();
        repository.signUpUser(UserRepository.getUserToken(context), email, PASSWORD, now, 0, 1,
                "Tester", new TransactionCallback<ApiResponse<Member>>() {
                    @Override
                    public void onSuccess(ApiResponse<Member> response) {
                        signUp.set("ok");
                    }

                    @Override
                    public void onFail(Error error) {
                        signUp.set(error);
                    }
                });
        Idle.until("sign-up", () -> signUp.get() != null);
        AtomicReference<Object> signIn = new AtomicReference<>();
        // The token is read again here rather than reused from the sign-up call, so sign-in sends
        // whatever token is stored at this point.
        repository.signInUser(UserRepository.getUserToken(context), PASSWORD, now, email,
                new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        signIn.set("ok");
                    }

                    @Override
                    public void onFail(Error error) {
                        signIn.set(error);
                    }
                });
        Idle.until("sign-in", () -> signIn.get() != null);
        // Passing the Error itself to assertNull makes a failed sign-in show that error in the
        // message; a success gives null and passes.
        assertNull("sign-in failed", signIn.get() instanceof Error ? signIn.get() : null);
        return email;
    }
}
