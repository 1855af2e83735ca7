/*
 * Stand-in for com.twitter.sdk.android.core.TwitterException of the sign-in SDK under com.twitter,
 * which no registry serves: why a request failed.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
