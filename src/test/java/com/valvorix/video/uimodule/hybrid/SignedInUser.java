package com.valvorix.video.uimodule.hybrid;

import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.vo.Member;

import org.robolectric.RuntimeEnvironment;

/**
 * A new account signed in, with its profile loaded the way the Me tab loads it after sign-in, so
 * that the cached user carries its uid as well as its token.
 */
public final class SignedInUser {
    private SignedInUser() {
    }

    public static Member newUser() {
        SignedIn.newUser();
        return ((WatchMeApplication) RuntimeEnvironment.getApplication()).getApplicationComponent()
                .getUserRepository().loadUserInfo(null, true).toBlocking().first();
    }
}
