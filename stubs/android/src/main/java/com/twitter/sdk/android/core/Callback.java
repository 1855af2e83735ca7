/*
 * Stand-in for com.twitter.sdk.android.core.Callback of the sign-in SDK under com.twitter, which no
 * registry serves: the answer to a request, one of success or failure.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
