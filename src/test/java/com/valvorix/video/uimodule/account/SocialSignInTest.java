/*
 * Signs in through Twitter, Google and Facebook from a guest device, in each case feeding the
 * screen the answer its provider would give. assertSignedInAs then waits for SignInActivity to
 * finish with the success code. It checks that the device is signed in with a token other than the
 * guest one, and that the loaded nickname starts with the name expected for that provider. The
 * Facebook test logs out of the SDK afterwards, since the SDK session outlives the test.
 */
package com.valvorix.video.uimodule.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each provider's sign-in hands its token to SignInFragment's callback, which signs in at the server. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void twitter() {
        SignInActivity signIn = openAsGuest();
        // The Twitter proxy signs in without starting a provider activity in this test, so the
        // check can follow the click directly.
        signIn.findViewById(R.id.twitter_login_proxy).performClick();
        assertSignedInAs(signIn, "Twitter user ");
    }

    @Test
    public void google() throws Exception {
        SignInActivity signIn = openAsGuest();
        signIn.findViewById(R.id.btn_google_login).performClick();
        // Google sign-in starts an activity for a result, whose class name ends with
        // SignInHubActivity.
        ShadowActivity.IntentForResult request = shadowOf(signIn).getNextStartedActivityForResult();
        assertTrue(request.intent.getComponent().getClassName().endsWith("SignInHubActivity"));
        // Builds the signed-in account from JSON, with an expiration one hour from now: current
        // seconds plus 3600.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"tokenId\":\"id-token\","
                + "\"displayName\":\"Gail Google\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600)
                + "\",\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[]}");
        // The result carries the account and a success status under the extra keys that the Google
        // sign-in result is read from.
        Intent data = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivers the answer to the screen's onActivityResult as if the hub activity had
        // returned.
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_OK, data);
        assertSignedInAs(signIn, "Gail Google");
    }

    @Test
    public void facebook() throws Exception {
        SignInActivity signIn = openAsGuest();
        signIn.findViewById(R.id.facebook_login_proxy).performClick();
        ShadowActivity.IntentForResult request = shadowOf(signIn).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), request.intent.getComponent().getClassName());
        // What FacebookActivity answers once the user accepts: the login request with its new token.
        Bundle extra = request.intent.getBundleExtra("com.facebook.LoginFragment:Request");
        Parcelable loginRequest = extra.getParcelable("request");
        // The token uses the app's own Facebook app id from resources, an "email" permission and
        // an expiry one hour ahead (3600_000 ms).
        AccessToken token = new AccessToken("fb-token", mContext.getString(R.string.facebook_app_id), "fb-user",
                Collections.singleton("email"), null, AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 3600_000), new Date());
        // The result is built through LoginClient$Result.createTokenResult, found by reflection;
        // setAccessible lets the test call it from outside its class.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", loginRequest.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // Returned under the result key, this is the answer the SDK reads after FacebookActivity
        // closes.
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result",
                (Parcelable) tokenResult.invoke(null, loginRequest, token));
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_OK, data);
        try {
            assertSignedInAs(signIn, "Facebook user ");
        } finally {
            // The SDK keeps the session for the process; a later sign-in screen would reuse it.
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Starts from a guest device, so the social sign-in replaces a guest token.
     */
    private SignInActivity openAsGuest() {
        Accounts.guest();
        return Robolectric.buildActivity(SignInActivity.class).setup().get();
    }

    private void assertSignedInAs(SignInActivity signIn, String name) {
        // The token is read before waiting, so the comparison below can tell whether sign-in
        // replaced it.
        String guestToken = UserRepository.getUserToken(mContext);
        Idle.until("signed in", signIn::isFinishing);
        assertEquals(SignInFragment.CODE_LOGIN_SUCCESS, shadowOf(signIn).getResultCode());
        assertTrue(UserRepository.isUserSignIn(mContext));
        assertNotEquals(guestToken, UserRepository.getUserToken(mContext));
        String nickname = Accounts.repository().loadUserInfo(null, true).toBlocking().first().getNickname();
        // Only the prefix is checked: "Twitter user " and "Facebook user " are followed by more
        // text, and Google uses the display name.
        assertTrue(nickname, nickname.startsWith(name));
    }
}
