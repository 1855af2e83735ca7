/*
 * Checks the three member lists of UniformMembersActivity selected by observer_flag. A new user
 * follows one other user through subscribeUser. The user's following list must then hold just that
 * user, with the follow button selected. The other user's fans list must hold just the new user,
 * and tapping that row opens the new user's profile. The recommended list must show only
 * unselected follow buttons. Finally, unfollowing from the following row must reach the
 * repository, with the follow count back at 0, and deselect the button in place.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UniformMembersActivityTest {
    /**
     * Application context used to build the intents that the list helper opens.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void fansFollowingAndRecommendedListTheRightPeople() {
        SignedIn.newUser();
        String otherName = "Followed";
        String other = Accounts.otherUser(otherName);
        String me = self().getUserId();
        // The reference takes either the Boolean or the Error, so the wait ends on failure too,
        // and the equality check then reports the error.
        AtomicReference<Object> followed = new AtomicReference<>();
        Accounts.repository().subscribeUser(UserRepository.getUserToken(mContext), other, 0,
                new TransactionCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean ok) {
                        followed.set(ok);
                    }

                    @Override
                    public void onFail(Error error) {
                        followed.set(error);
                    }
                });
        Idle.until("followed", () -> followed.get() != null);
        assertEquals(Boolean.TRUE, followed.get());

        RecyclerView following = list(me, UniformMembersFragment.USER_TYPE_OBSERVABLE);
        // Exactly one entry, because the new user follows only this one account.
        assertEquals(1, following.getAdapter().getItemCount());
        View row = following.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.name)).getText().toString().startsWith(otherName));
        // The button is selected because the signed-in user already follows this person.
        assertTrue(row.findViewById(R.id.subscribe).isSelected());

        RecyclerView fans = list(other, UniformMembersFragment.USER_TYPE_OBSERVER);
        assertEquals(1, fans.getAdapter().getItemCount());
        fans.getChildAt(0).findViewById(R.id.content).performClick();
        // The row is clicked inside the list's own activity, so the started profile intent is read
        // from the list's context.
        Intent profile = shadowOf((android.app.Activity) fans.getContext()).getNextStartedActivity();
        assertEquals(me, profile.getStringExtra("user_id"));

        RecyclerView recommended = list(me, UniformMembersFragment.USER_TYPE_RECOMMEND_OBSERVABLE);
        assertTrue(recommended.getAdapter().getItemCount() > 0);
        // Only rows that are laid out are checked, not every item in the adapter.
        for (int i = 0; i < recommended.getChildCount(); i++) {
            assertFalse(recommended.getChildAt(i).findViewById(R.id.subscribe).isSelected());
        }

        // Unfollowing from the following list reaches the server and flips the button.
        Idle.forMillis(20);
        // row is the following-list row found earlier, still attached to its activity.
        row.findViewById(R.id.subscribe).performClick();
        Idle.until("unfollowed", () -> self().getFollow() == 0);
        // Child 0 is read again because the adapter may bind a new view after the unfollow.
        assertFalse(following.getChildAt(0).findViewById(R.id.subscribe).isSelected());
    }

    /**
     * Opens the activity for a user and list type, then waits until the adapter has items and at
     * least one row is laid out, so callers can use getChildAt(0).
     */
    private RecyclerView list(String userId, int type) {
        Intent intent = new Intent(mContext, UniformMembersActivity.class)
                .putExtra("user_id", userId).putExtra("observer_flag", type);
        UniformMembersActivity activity = Robolectric.buildActivity(UniformMembersActivity.class, intent)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Idle.until("list " + type, () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /**
     * Blocks on the first emission, so each call reflects the latest follow count.
     */
    private static Member self() {
        return Accounts.repository().loadUserInfo(null, true).toBlocking().first();
    }
}
