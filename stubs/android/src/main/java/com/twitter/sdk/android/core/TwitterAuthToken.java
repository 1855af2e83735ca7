/*
 * Stand-in for com.twitter.sdk.android.core.TwitterAuthToken of the sign-in SDK under com.twitter,
 * which no registry serves: a signed-in user's access token and secret.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthToken {

    public final String token;

    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
