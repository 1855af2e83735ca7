/*
 * Stand-in for com.twitter.sdk.android.core.Result of the sign-in SDK under com.twitter, which no
 * registry serves: the value a successful request delivers.
 */
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
