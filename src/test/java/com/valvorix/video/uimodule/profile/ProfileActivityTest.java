/*
 * Checks the profile screen for the signed-in user and for another user. The first test opens the
 * user's own profile from the poster on the me tab. It checks the name, the four tabs, and that
 * the edit button shows in place of follow. It also checks that the fans and following counters
 * open UniformMembersActivity with the matching observer_flag and the user's id. The second test
 * follows and then unfollows another user, reading the follow count back from the repository
 * through self(). As a guest, it expects the follow button to open sign-in.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.Accounts;
import com.valvorix.video.uimodule.account.MeTab;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * Application context used to build the intents that open() passes to Robolectric.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void ownProfileFromTheMeTabShowsTheServersTabsAndOpensFansAndFollowing() {
        SignedIn.newUser();
        // The id comes from the repository so it can be compared with the user_id extra the fans
        // screen receives.
        String me = self().getUserId();
        MainActivity main = MeTab.open().get();
        // The poster is clicked only once the user info block shows, that is, once the signed-in
        // user's data has been bound.
        Idle.until("user shown", () -> main.findViewById(R.id.ll_userinfo).isShown());
        main.findViewById(R.id.poster).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        TabLayout tabs = profile.findViewById(R.id.tab_layout);
        // Tabs are added after the profile loads, so their count is polled; index 3 is the last of
        // the four.
        Idle.until("tabs", () -> tabs.getTabCount() == 4);
        assertEquals("Tester", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals("Comments", ((TextView) tabs.getTabAt(3).getCustomView()).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.editprofile).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.subscribe).getVisibility());

        profile.findViewById(R.id.tv_to_fun).performClick();
        Intent fans = shadowOf(profile).getNextStartedActivity();
        assertEquals(UniformMembersActivity.class.getName(), fans.getComponent().getClassName());
        // The fans counter must pass the signed-in user's own id together with the observer type.
        assertEquals(UniformMembersFragment.USER_TYPE_OBSERVER, fans.getIntExtra("observer_flag", 0));
        assertEquals(me, fans.getStringExtra("user_id"));
        Idle.forMillis(20);
        profile.findViewById(R.id.tv_to_follow).performClick();
        // A short idle follows the second click, so the next started intent is read only after it
        // has been recorded.
        Idle.forMillis(20);
        assertEquals(UniformMembersFragment.USER_TYPE_OBSERVABLE,
                shadowOf(profile).getNextStartedActivity().getIntExtra("observer_flag", 0));
    }

    @Test
    public void followAndUnfollowAnotherUser() {
        SignedIn.newUser();
        String other = Accounts.otherUser("Other");
        self();
        ProfileActivity profile = open(other);
        View follow = profile.findViewById(R.id.subscribe);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.editprofile).getVisibility());

        follow.performClick();
        // getFollow counts the users the signed-in account follows: it is 1 after following one
        // user and back to 0 after unfollowing.
        Idle.until("following", () -> self().getFollow() == 1);
        Idle.forMillis(20);
        follow.performClick();
        Idle.until("not following", () -> self().getFollow() == 0);

        // After switching to a guest, the same follow button must send the user to sign-in and not
        // follow anyone.
        Accounts.guest();
        ProfileActivity asGuest = open(other);
        asGuest.findViewById(R.id.subscribe).performClick();
        Idle.forMillis(20);
        assertEquals(SignInActivity.class.getName(),
                shadowOf(asGuest).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the profile for any user id and waits until the name field has text, which shows that
     * the user's data has arrived.
     */
    private ProfileActivity open(String userId) {
        Intent intent = new Intent(mContext, ProfileActivity.class).putExtra("user_id", userId);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        Idle.until("profile shown", () -> ((TextView) profile.findViewById(R.id.name)).length() > 0);
        return profile;
    }

    /**
     * Blocks on the first emission, so each call returns the signed-in user's current counts and
     * id.
     */
    private static Member self() {
        return Accounts.repository().loadUserInfo(null, true).toBlocking().first();
    }
}
