/*
 * Checks the Me tab's rows in both account states by clicking each one and reading the intent that
 * MainActivity starts. When signed out, the sign-in row shows and rows that need an account lead
 * to SignInActivity. When signed in, the user's name shows and the same rows lead to their own
 * pages. The signed-in test then signs out through Accounts and pauses and resumes the tab, so the
 * tab reads its state again.
 */
package com.valvorix.video.uimodule.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.download.DownloadViewerActivity;
import com.valvorix.video.uimodule.favorite.MoreCollectionsActivity;
import com.valvorix.video.uimodule.feedback.FeedbackActivity;
import com.valvorix.video.uimodule.history.MoreHistoriesActivity;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.settings.SettingActivity;
import com.valvorix.video.uimodule.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void signedOutRowsOpenTheirScreens() {
        // A registered account that signed out again, so the device holds a guest token rather
        // than no token.
        Accounts.signedOutUser();
        MainActivity main = MeTab.open().get();
        // Lets the tab finish laying out before its visibility is read.
        Idle.forMillis(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unsignin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_userinfo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.test).getVisibility());

        // Without an account, the sign-in, poster and contribute rows all send the user to
        // SignInActivity.
        assertOpens(main, R.id.tv_signin, SignInActivity.class);
        assertOpens(main, R.id.poster, SignInActivity.class);
        assertOpens(main, R.id.tv_contribute, SignInActivity.class);
        assertOpens(main, R.id.tv_favorite, MoreCollectionsActivity.class);
        assertOpens(main, R.id.tv_favorite_mini, MoreCollectionsActivity.class);
        assertOpens(main, R.id.tv_history, MoreHistoriesActivity.class);
        assertOpens(main, R.id.tv_hietory_mini, MoreHistoriesActivity.class);
        assertOpens(main, R.id.tv_download, DownloadViewerActivity.class);
        assertOpens(main, R.id.tv_shareapp, ShareActivity.class);
        assertOpens(main, R.id.feedback, FeedbackActivity.class);
        assertOpens(main, R.id.setting, SettingActivity.class);
        // Rate us opens a dialog fragment tagged "RatingFragment" instead of an activity, so it is
        // checked through the fragment manager.
        main.findViewById(R.id.rateus).performClick();
        Idle.forMillis(50);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("RatingFragment"));
    }

    @Test
    public void signedInShowsTheUserAndOpensTheirPages() {
        SignedIn.newUser();
        ActivityController<MainActivity> tab = MeTab.open();
        MainActivity main = tab.get();
        // The user's details arrive asynchronously, so the test waits for ll_userinfo before
        // reading the name.
        Idle.until("user shown", () -> main.findViewById(R.id.ll_userinfo).getVisibility() == View.VISIBLE);
        assertEquals("Tester", ((TextView) main.findViewById(R.id.hello_username)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_unsignin).getVisibility());

        assertOpens(main, R.id.poster, ProfileActivity.class);
        assertOpens(main, R.id.edit_profile, EditAccountActivity.class);
        Intent web = assertOpens(main, R.id.tv_contribute, WebViewActivity.class);
        String token = UserRepository.getUserToken(main);
        // The contribute page's extras must carry the current user token in its URL query.
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("page/contribute?usertoken=" + token));

        // Signing out (as the settings screen does) drops the token and the profile; the tab
        // shows the sign-in row again.
        Accounts.signOut();
        // The pause and resume make the tab re-read the account state; without them it would still
        // show the signed-in layout.
        tab.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unsignin).getVisibility());
        assertFalse(UserRepository.isUserSignIn(main));
        assertNotEquals(token, UserRepository.getUserToken(main));
        // After sign-out the cached user is reset: its saying is null and its nickname falls back
        // to "Unknown name".
        assertNull(UserRepository.getGlobalCachedUser(main).getSaying());
        assertEquals("Unknown name", UserRepository.getGlobalCachedUser(main).getNickname());
    }

    /**
     * Clicks a row and returns the intent it started, failing with the row's resource name if none
     * was started.
     */
    private static Intent assertOpens(Activity activity, int row, Class<?> screen) {
        activity.findViewById(row).performClick();
        // Runs the click's posted main-looper work, so the intent is started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so each call sees only the intent its own
        // click started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(activity.getResources().getResourceEntryName(row) + " opens nothing", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
