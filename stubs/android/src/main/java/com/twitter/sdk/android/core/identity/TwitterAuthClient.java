/*
 * Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient of the sign-in SDK under
 * com.twitter, which no registry serves. No sign-in service can be reached, so a sign-in is
 * answered on the device: the user id is made the first time and kept in private SharedPreferences
 * (stable per install), the token and secret are new for each sign-in. The session becomes
 * TwitterCore's active session and is delivered to the callback on the main looper.
 */
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.security.SecureRandom;
import java.util.UUID;

public class TwitterAuthClient {

    private static final String PREFS_NAME = "twitter_local_sign_in";

    private static final String KEY_USER_ID = "user_id";

    public TwitterAuthClient() {
    }

    void authorize(Context context, final Callback<TwitterSession> callback) {
        final TwitterSession session = new TwitterSession(
                new TwitterAuthToken(newSecret(), newSecret()), userId(context), "local");
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(new Result<>(session));
            }
        });
    }

    /**
     * A sign-in never leaves the app, so no activity result ever belongs to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String newSecret() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static synchronized long userId(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long id = prefs.getLong(KEY_USER_ID, 0L);
        if (id == 0L) {
            SecureRandom random = new SecureRandom();
            while (id == 0L) {
                id = random.nextLong() & Long.MAX_VALUE;
            }
            prefs.edit().putLong(KEY_USER_ID, id).commit();
        }
        return id;
    }
}
