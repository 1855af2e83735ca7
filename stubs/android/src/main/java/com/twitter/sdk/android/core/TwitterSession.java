/*
 * Stand-in for com.twitter.sdk.android.core.TwitterSession of the sign-in SDK under com.twitter,
 * which no registry serves: a signed-in user.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final TwitterAuthToken mAuthToken;

    private final long mUserId;

    private final String mUserName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        mAuthToken = authToken;
        mUserId = userId;
        mUserName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return mAuthToken;
    }

    public long getId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }
}
