/*
 * Runs sign-in as messages on a Handler: a user message carries email, password, timestamp and
 * token in its data Bundle, and a device message triggers a device login through UserRepository.
 * When the token is empty, or the first user sign-in fails with an error that calls for relogin,
 * the user parameters are cached and a device login runs first. On its success the cached
 * parameters get the newly stored user token and are resent as a user message. Outcomes go to the
 * HandleResultCallback set by setResultCallbackHandler, which may be null, and only one relogin
 * retry is made per handler instance.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.api.request.LoginSettings;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

public class SignInHandler extends Handler {

    public static final int MSG_TYPE_SIGNIN_DEVICE = 1;

    public static final int MSG_TYPE_SIGNIN_USER = 2;

    private static final String USERTOKEN = "usertoken";
    private static final String EMAIL = "email";
    private static final String PASSWORD = "password";
    private static final String TIMESTAMP = "timestamp";

    private final UserRepository mUserRepository;
    private final Context mContext;

    private HandleResultCallback mCallback;
    private Bundle mCachedUserLoginParams;
    /**
     * Starts true and turns false after the first relogin retry and is never reset, so any later
     * relogin-class failure goes to onError.
     */
    private boolean mNotRetryYet = true;

    public SignInHandler(Context context, UserRepository userRepository) {
        mContext = context;
        mUserRepository = userRepository;
    }

    /**
     * Builds a user sign-in message from the message pool; the caller still has to send it to this
     * handler.
     */
    public static Message buildUserLoginMsg(
            String token, String email, String password, String timeStamp) {

        Bundle params = new Bundle();
        params.putString(EMAIL, email);
        params.putString(PASSWORD, password);
        params.putString(TIMESTAMP, timeStamp);
        params.putString(USERTOKEN, token);

        Message msg = Message.obtain();
        msg.what = MSG_TYPE_SIGNIN_USER;
        msg.setData(params);

        return msg;
    }

    public void setResultCallbackHandler(HandleResultCallback callback) {
        mCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case MSG_TYPE_SIGNIN_DEVICE:
                signInDevice();
                break;
            case MSG_TYPE_SIGNIN_USER:
                signInUser(msg.getData());
                break;
        }
    }

    private void signInUser(final Bundle params) {
        String userToken = params.getString(USERTOKEN);
        // With no token, the parameters are parked and a device login is queued; its success
        // resends them with the stored token.
        if (TextUtils.isEmpty(userToken)) {
            mCachedUserLoginParams = params;
            sendEmptyMessage(MSG_TYPE_SIGNIN_DEVICE);
            return;
        }

        mUserRepository.signInUser(userToken, params.getString(PASSWORD),
                params.getString(TIMESTAMP), params.getString(EMAIL),
                new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        // A successful user login empties the cache, so a later device login
                        // reports its own result instead of replaying this login.
                        if (mCachedUserLoginParams != null && !mCachedUserLoginParams.isEmpty()) {
                            mCachedUserLoginParams.clear();
                        }
                        if (mCallback != null)
                            mCallback.onResult(MSG_TYPE_SIGNIN_USER, member);
                    }

                    @Override
                    public void onFail(Error error) {
                        // Errors go straight to the callback unless they call for relogin and no
                        // retry has happened yet; a second relogin error after the retry is
                        // reported.
                        if (!error.shouldUserRelogin() || !mNotRetryYet) {
                            if (mCallback != null) mCallback.onError(error);
                            return;
                        }

                        mCachedUserLoginParams = params;
                        sendEmptyMessage(MSG_TYPE_SIGNIN_DEVICE);

                        // Set after queuing, so a failure of the retried login cannot loop back
                        // into another device login.
                        mNotRetryYet = false;
                    }
                });
    }

    private void signInDevice() {
        // The timestamp is the current epoch time in milliseconds as decimal text.
        final String timeStamp = String.valueOf(System.currentTimeMillis());
        final String deviceId = DeviceUtils.androidId(mContext);

        LoginSettings ls = new LoginSettings();
        ls.versionName = "2.0.5";

        mUserRepository.loginDevice(
                DeviceUtils.appId(), timeStamp, PreferenceUtils.localeCode(mContext),
                DeviceUtils.osVersion(), DeviceUtils.appVersion(),
                DeviceUtils.modelNumber(), deviceId, new Gson().toJson(ls), "",
                LocaleHelper.getCurrentRegionId(mContext),
                new TransactionCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        // A non-empty cache means this device login was started for a pending user
                        // login, so that login is replayed instead of the device result being
                        // reported.
                        if (mCachedUserLoginParams != null && !mCachedUserLoginParams.isEmpty()) {
                            // The user login is sent again with the token this device login stored.
                            mCachedUserLoginParams.putString(USERTOKEN,
                                    UserRepository.getUserToken(mContext));
                            // A new Message is obtained because the looper recycles a message once
                            // it has been handled.
                            Message msg = Message.obtain();
                            msg.setData(mCachedUserLoginParams);
                            msg.what = MSG_TYPE_SIGNIN_USER;
                            sendMessage(msg);
                        } else {
                            if (mCallback != null)
                                mCallback.onResult(MSG_TYPE_SIGNIN_DEVICE, loginResponse.getUser());
                        }
                    }

                    @Override
                    public void onFail(Error error) {
                        // A device login failure ends the flow, and the cached user parameters
                        // stay in place.
                        if (mCallback != null) mCallback.onError(error);
                    }
                });
    }

    /**
     * The receiver of the result of handling message in handler's context.
     */
    public interface HandleResultCallback {

        /**
         * who is the message type that produced the member, either MSG_TYPE_SIGNIN_USER or
         * MSG_TYPE_SIGNIN_DEVICE.
         */
        void onResult(int who, Member member);

        void onError(Error error);
    }
}
