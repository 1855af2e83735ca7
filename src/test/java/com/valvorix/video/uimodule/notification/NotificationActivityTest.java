/*
 * Drives the notification screen end to end under Robolectric. A new user saves video M101, and
 * the account of that video's uploader then signs in. The test reaches the message list through
 * the main screen's me tab and its toolbar action. It checks the row text, the unread flag and the
 * load-more end row. It then checks that tapping a row opens the video and marks the message read,
 * that the avatar opens the sender's profile, and that deleting removes the message from both the
 * repository and the adapter. The messages helper rereads page 1 after each step, so every
 * repository assertion sees the state the UI just changed.
 */
package com.valvorix.video.uimodule.notification;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.NotificationPost;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void meTabOpensMessagesThatOpenTheVideoGetReadAndDeleted() {
        WatchMeApplication app = (WatchMeApplication) RuntimeEnvironment.getApplication();
        UserRepository users = app.getApplicationComponent().getUserRepository();
        // A new user saves a video of the seed uploader "Ocean Lens", who then gets a message.
        SignedIn.newUser();
        // toBlocking().first() waits for the save to complete before the uploader signs in, so the
        // message already exists when that account's inbox is read.
        app.getApplicationComponent().getVideoDetailsRepository()
                .favorVideo(UserRepository.getUserToken(app), "M101").toBlocking().first();
        // The reference holds either the Member or the Error, so the wait below ends on a failed
        // sign-in as well as a successful one.
        AtomicReference<Object> signIn = new AtomicReference<>();
        users.signInUser(UserRepository.getUserToken(app), "secret1", "1", "ocean@example.com",
                new TransactionCallback<Member>() {
                    @Override
                    public void onSuccess(Member member) {
                        signIn.set(member);
                    }

                    @Override
                    public void onFail(Error error) {
                        signIn.set(error);
                    }
                });
        // From here on getUserToken returns the uploader's token, so messages() reads the same
        // inbox the notification screen shows.
        Idle.until("sign-in", () -> signIn.get() != null);

        // setup() takes the activity through create, start and resume, so its tabs and views exist
        // before a tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTabByTag("New_me");
        // The short idle lets the selected tab build its toolbar before the menu action is
        // performed on it.
        Idle.forMillis(100);
        Toolbar toolbar = main.findViewById(R.id.standalone_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_notification_open, 0);
        // The menu action only records an intent; the notification screen is then built from that
        // intent, so it receives the same extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());

        // The adapter is filled asynchronously, which is why its item count is polled and not read
        // straight after setup.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_notification);
        Idle.until("messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Robolectric does not lay out views by itself; measuring and laying out at 480x1600 makes
        // the RecyclerView create the row views that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        TextView text = list.getChildAt(0).findViewById(R.id.tv_comment_detail);
        assertEquals("Tester saved your video", text.getText().toString());
        // The repository copy supplies the id and the read flag, which the row itself does not
        // expose.
        NotificationPost first = messages(users, app).get(0);
        assertFalse(first.getIsRead());
        // With less than a page, load-more asks for page 1 again: its repeats are dropped and the list ends.
        Idle.until("the list's end", () -> {
            // The footer is added after the first layout, so layout runs again on every poll until
            // the end view is attached and visible.
            list.layout(0, 0, 480, 1600);
            View end = list.findViewById(R.id.load_more_load_end_view);
            return end != null && end.isShown();
        });
        // The adapter counts the messages plus one footer row; with one message the expected count
        // is 2.
        assertEquals(messages(users, app).size() + 1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.ll_rootview).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("M101", video.getStringExtra("video_id"));
        // Marking as read finishes asynchronously, so the flag is polled from a fresh page 1 and
        // not checked once.
        Idle.until("read", () -> messages(users, app).get(0).getIsRead());
        list.getChildAt(0).findViewById(R.id.iv_header).performClick();
        Intent sender = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), sender.getComponent().getClassName());

        // The count includes the footer, so removing one message must lower it by exactly one.
        int before = list.getAdapter().getItemCount();
        View delete = list.getChildAt(0).findViewById(R.id.iv_delete);
        delete.performClick();
        // A second tap while the row animates away finds no message and does nothing.
        delete.performClick();
        // The success toast shows that the delete completed; the repository and adapter checks
        // after it depend on that.
        Idle.until("deleted", () -> app.getString(R.string.message_del_succ).equals(ShadowToast.getTextOfLatestToast()));
        // The match is by id, so the check still holds when the inbox ends up empty.
        assertTrue(messages(users, app).stream().noneMatch(m -> m.getId().equals(first.getId())));
        assertEquals(before - 1, list.getAdapter().getItemCount());
    }

    /**
     * Reads page 1 of the current token's messages and waits for the callback; onFail leaves the
     * reference null, so a failed request never satisfies the wait.
     */
    private static List<NotificationPost> messages(UserRepository users, WatchMeApplication app) {
        AtomicReference<List<NotificationPost>> result = new AtomicReference<>();
        users.requetMessages(UserRepository.getUserToken(app), 1, new TransactionCallback<List<NotificationPost>>() {
            @Override
            public void onSuccess(List<NotificationPost> posts) {
                result.set(posts);
            }

            @Override
            public void onFail(Error error) {
            }
        });
        Idle.until("message list", () -> result.get() != null);
        return result.get();
    }
}
