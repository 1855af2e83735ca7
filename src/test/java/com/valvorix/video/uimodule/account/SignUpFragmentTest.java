/*
 * Tests the panes SignInActivity swaps into root_container: sign-up and password reset. Each test
 * opens the sign-in screen, taps a link and waits for the pane to change, because the swap does
 * not happen inside the click. Sign-up is checked first field by field with local messages, then
 * against the server with a taken email. Reset is checked with a malformed, an unknown and a known
 * address.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up and password reset, opened from the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void signUpRegistersAndSignsTheNewUserIn() {
        // A guest device without any account, so the sign-up that follows is the only account
        // involved.
        Accounts.guest();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // On the sign-in pane, R.id.sign_up opens the sign-up pane; once that pane shows, the same
        // id is its submit button.
        activity.findViewById(R.id.sign_up).performClick();
        Idle.until("sign-up pane", () -> pane(activity) instanceof SignUpFragment);
        // A random eight-character prefix keeps the email unused on every run.
        String email = "n" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        fill(activity, "Newbie", email, "secret99");
        activity.findViewById(R.id.sign_up).performClick();

        // Success signs the new user straight in, so the screen finishes with the login success
        // code.
        Idle.until("signed in", activity::isFinishing);
        assertEquals(SignInFragment.CODE_LOGIN_SUCCESS, shadowOf(activity).getResultCode());
        assertTrue(UserRepository.isUserSignIn(mContext));
        assertEquals("Newbie", UserRepository.getGlobalCachedUser(mContext).getNickname());
    }

    @Test
    public void signUpChecksEachFieldAndRefusesATakenEmail() {
        String taken = Accounts.signedOutUser();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.sign_up).performClick();
        Idle.until("sign-up pane", () -> pane(activity) instanceof SignUpFragment);

        // Each case changes one field from a valid form, so the toast names the check that fails:
        // an empty name, "N" too short, "N ame" with a space, an empty email, "ab@example" without
        // a dot in the domain, an empty password, and "12345" too short.
        assertNotice(activity, "", "ab@example.com", "secret99", R.string.message_input_username);
        assertNotice(activity, "N", "ab@example.com", "secret99", R.string.message_error_short_username);
        assertNotice(activity, "N ame", "ab@example.com", "secret99", R.string.message_error_invalid_username);
        assertNotice(activity, "Name", "", "secret99", R.string.message_input_email);
        assertNotice(activity, "Name", "ab@example", "secret99", R.string.message_error_invalid_email);
        assertNotice(activity, "Name", "ab@example.com", "", R.string.message_illegal_password);
        assertNotice(activity, "Name", "ab@example.com", "12345", R.string.message_input_password_length);

        // All fields are valid and the email belongs to an existing account, so only the server
        // can refuse it; the sign-up pane stays and the device stays signed out.
        fill(activity, "Name", taken, "secret99");
        activity.findViewById(R.id.sign_up).performClick();
        Idle.until("refused", () -> mContext.getString(R.string.message_failed_sign_up)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pane(activity) instanceof SignUpFragment);
        assertFalse(UserRepository.isUserSignIn(mContext));
    }

    @Test
    public void resetPasswordSendsTheMailRequestForAKnownEmailOnly() {
        String email = Accounts.signedOutUser();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.forget_password).performClick();
        Idle.until("reset pane", () -> pane(activity) instanceof ResetPasswordFragment);
        EditText field = activity.findViewById(R.id.email);
        TextView submit = activity.findViewById(R.id.submit);

        // A malformed address is refused locally with the invalid-email toast.
        field.setText("not-an-email");
        submit.performClick();
        assertEquals(mContext.getString(R.string.message_error_invalid_email), ShadowToast.getTextOfLatestToast());
        // A well-formed but unknown address reaches the server and fails with the send-email
        // toast; no confirmation dialog appears.
        field.setText("nobody" + email);
        submit.performClick();
        Idle.until("refused", () -> mContext.getString(R.string.message_failed_send_email)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        // The known address succeeds, which shows a confirmation dialog.
        field.setText(email);
        submit.performClick();
        Idle.until("mail sent", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the request the button reads the submit label.
        assertEquals(mContext.getString(R.string.text_button_submit), submit.getText().toString());
    }

    /**
     * The fragment shown in root_container, which tells which pane is active.
     */
    private static Fragment pane(SignInActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    /**
     * aside_text1 is the sign-up pane's name field; email and password use the same ids as on the
     * sign-in pane.
     */
    private static void fill(SignInActivity activity, String name, String email, String password) {
        ((EditText) activity.findViewById(R.id.aside_text1)).setText(name);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
    }

    /**
     * Fills the form, submits and, after a short wait, compares the latest toast with the expected
     * message; because each case expects a different message, a leftover toast from the previous
     * case would fail.
     */
    private void assertNotice(SignInActivity activity, String name, String email, String password, int message) {
        fill(activity, name, email, password);
        activity.findViewById(R.id.sign_up).performClick();
        Idle.forMillis(20);
        assertEquals(mContext.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
