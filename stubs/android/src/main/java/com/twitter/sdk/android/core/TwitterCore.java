/*
 * Stand-in for com.twitter.sdk.android.core.TwitterCore of the sign-in SDK under com.twitter, which
 * no registry serves: the kit that holds the app's auth config and the signed-in session.
 */
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {

    private final TwitterAuthConfig mAuthConfig;

    private final SessionManager<TwitterSession> mSessionManager = new SessionManager<>();

    public TwitterCore(TwitterAuthConfig authConfig) {
        mAuthConfig = authConfig;
    }

    /**
     * The kit started by Fabric.with.
     */
    public static TwitterCore getInstance() {
        TwitterCore core = Fabric.getKit(TwitterCore.class);
        if (core == null) {
            throw new IllegalStateException("Fabric.with() must start TwitterCore first");
        }
        return core;
    }

    public TwitterAuthConfig getAuthConfig() {
        return mAuthConfig;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return mSessionManager;
    }
}
