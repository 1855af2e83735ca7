/*
 * Covers email sign-in on SignInActivity, starting from a registered account whose device has
 * signed out and holds a guest token. The happy path goes from the Me tab through the screen's
 * finish with the success code, then back to the tab. The token must have replaced the guest one.
 * The other test sends one bad input after another and checks each message. Afterwards the device
 * must still be signed out with the guest token unchanged.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void emailSignInFromTheMeTabKeepsTokenAndShowsTheUser() {
        String email = Accounts.signedOutUser();
        // Read after sign-out, this is the guest token that a successful sign-in must replace.
        String guestToken = UserRepository.getUserToken(mContext);
        ActivityController<MainActivity> tab = MeTab.open();
        MainActivity main = tab.get();
        Idle.forMillis(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unsignin).getVisibility());
        main.findViewById(R.id.tv_signin).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        ((EditText) signIn.findViewById(R.id.password)).setText(SignedIn.PASSWORD);
        // Sign-in is asynchronous; the screen finishing is the signal that it succeeded.
        signIn.findViewById(R.id.sign_in).performClick();
        Idle.until("sign-in screen closes", signIn::isFinishing);

        assertEquals(SignInFragment.CODE_LOGIN_SUCCESS, shadowOf(signIn).getResultCode());
        assertTrue(UserRepository.isUserSignIn(mContext));
        // A successful sign-in swaps the guest token for a new one.
        assertFalse(guestToken.equals(UserRepository.getUserToken(mContext)));
        assertEquals("Tester", UserRepository.getGlobalCachedUser(mContext).getNickname());

        // Pausing and resuming makes the tab load the signed-in user instead of keeping the
        // sign-in row.
        tab.pause().resume();
        Idle.until("user shown", () -> main.findViewById(R.id.ll_userinfo).getVisibility() == View.VISIBLE);
        assertEquals("Tester", ((TextView) main.findViewById(R.id.hello_username)).getText().toString());
    }

    @Test
    public void wrongOrMissingInputShowsTheAppsMessageAndKeepsTheGuestToken() {
        String email = Accounts.signedOutUser();
        String guestToken = UserRepository.getUserToken(mContext);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        EditText emailField = signIn.findViewById(R.id.email);
        EditText password = signIn.findViewById(R.id.password);
        View button = signIn.findViewById(R.id.sign_in);

        // With both fields empty, the email check fails first, before any request is sent.
        button.performClick();
        assertEquals(mContext.getString(R.string.message_error_illegal_email), ShadowToast.getTextOfLatestToast());
        emailField.setText(email);
        // A valid email with a five-character password is refused locally with the
        // illegal-password toast.
        password.setText("12345");
        Idle.forMillis(50);
        button.performClick();
        assertEquals(mContext.getString(R.string.message_error_illegal_password), ShadowToast.getTextOfLatestToast());

        password.setText("wrong-one");
        Idle.forMillis(50);
        button.performClick();
        TextView error = signIn.findViewById(R.id.error);
        // A wrong password reaches the server; the answer appears in the error view, not as a
        // toast.
        Idle.until("wrong password shown", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(mContext.getString(R.string.message_error_username_password), error.getText().toString());
        // After the failure the button is enabled again, so the user can retry.
        assertTrue(button.isEnabled());
        password.setText(SignedIn.PASSWORD);
        // Editing the password hides the error view again (INVISIBLE, so the layout keeps its
        // space).
        assertEquals(View.INVISIBLE, error.getVisibility());

        // Prefixing "nobody" still gives a well-formed email, but one no account uses, so the
        // server answers with the user-does-not-exist toast.
        emailField.setText("nobody" + email);
        Idle.forMillis(50);
        button.performClick();
        Idle.until("unknown user", () -> mContext.getString(R.string.message_error_user_no_exist)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signIn.isFinishing());
        assertFalse(UserRepository.isUserSignIn(mContext));
        // None of the failures touched the stored token; it is still the guest one.
        assertEquals(guestToken, UserRepository.getUserToken(mContext));
    }
}
