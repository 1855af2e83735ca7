/*
 * Tests the comment thread inside VideoDetailsActivity under Robolectric. Each test opens video
 * M101's thread from the comment count, then acts through the input box, the send button and the
 * long-press action dialog. It checks the adapter's data, the toasts and the activities started.
 * The helpers read the fields that openComments sets, so openComments must run first, and calling
 * it again points them at the newly opened screen. Rows are found by their exact text rather than
 * by a fixed position, because posting a comment shifts positions.
 */
package com.valvorix.video.uimodule.comment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.uimodule.videodetails.Watching;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: the comment thread opened from a video's details pane. */
@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    /**
     * Set by each openComments call and read by every helper, so they always refer to the most
     * recently opened thread.
     */
    private VideoDetailsActivity mActivity;
    private CommentAdapter mAdapter;
    private RecyclerView mList;

    /** Opens the video's comments from the comment count under the player. */
    private View openComments(String code) {
        mActivity = Watching.open(code);
        mActivity.findViewById(R.id.tv_comment).performClick();
        // The click swaps the fragment into video_details_container, so the test waits for it
        // before reading its view.
        Idle.until("comments", () -> mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.video_details_container) instanceof CommentFragment);
        View view = mActivity.getSupportFragmentManager().findFragmentById(R.id.video_details_container).getView();
        mList = view.findViewById(R.id.recycler_view);
        mAdapter = (CommentAdapter) mList.getAdapter();
        // Waiting for a comment the thread is known to hold means the data has arrived. Counts
        // taken right after opening are then of the loaded thread.
        Idle.until("thread loaded", () -> find("Beautiful footage of the reef.") >= 0);
        return view;
    }

    /**
     * Scans from the top and returns the adapter index of the first exact match, or -1 when none
     * matches; the tests use -1 to show a comment is gone.
     */
    private int find(String content) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (content.equals(mAdapter.getData().get(i).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Precondition: the content must be present, because find's -1 would make get(-1) throw
     * IndexOutOfBoundsException.
     */
    private Comment comment(String content) {
        return mAdapter.getData().get(find(content));
    }

    /** Long-presses the row of the comment and returns the action dialog it opens. */
    private Dialog actions(String content) {
        int position = find(content);
        // A RecyclerView binds holders only for rows in view, so scrolling comes first. Otherwise
        // findViewHolderForAdapterPosition returns null for an off-screen row.
        mList.scrollToPosition(position);
        Idle.until("row shown", () -> mList.findViewHolderForAdapterPosition(position) != null);
        mList.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The dialog fragment is looked up by its tag, and its Dialog exists only once the
        // fragment has been shown, so the wait checks both.
        Idle.until("actions", () -> {
            Fragment f = mActivity.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment");
            return f != null && ((CommentDialogFragment) f).getDialog() != null;
        });
        return ((CommentDialogFragment) mActivity.getSupportFragmentManager()
                .findFragmentByTag("CommentDialogFragment")).getDialog();
    }

    private static void tap(View view) {
        view.performClick();
        // Lets 50 ms pass through Idle.forMillis so work started by the click can run before the
        // next step.
        Idle.forMillis(50);
    }

    private static void send(View thread, String text) {
        EditText input = thread.findViewById(R.id.edit_text);
        // append keeps any text already in the box, so a reply keeps the "@name " prefix that the
        // reply action put there.
        input.append(text);
        tap(thread.findViewById(R.id.tv_send));
    }

    @Test
    public void postsRepliesLikesReportsAndDeletesOwnComment() {
        Watching.signedIn();
        View thread = openComments("M101");
        // nanoTime makes the text unique to this run, so find cannot match a comment of the same
        // text already in the thread.
        String mine = "Lovely colours " + System.nanoTime();
        send(thread, mine);
        Idle.until("posted", () -> find(mine) >= 0);
        assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
        assertEquals("Tester", comment(mine).getPublisher().getNickname());

        // Replying to another author's comment prefills the box with "@", that author's nickname
        // and a space, here "@City Kitchen ".
        tap(actions("Beautiful footage of the reef.").findViewById(R.id.tv_reply));
        EditText input = thread.findViewById(R.id.edit_text);
        assertEquals("@City Kitchen ", input.getText().toString());
        String reply = "Agreed " + System.nanoTime();
        send(thread, reply);

        Idle.until("reply posted", () -> find(reply) >= 0);
        // The reply is stored with the replied-to author as its replyer, separate from its
        // publisher.
        assertEquals("City Kitchen", comment(reply).getReplyer().getNickname());

        tap(actions("The sound design is great.").findViewById(R.id.tv_like));
        Idle.until("liked", () -> comment("The sound design is great.").isLiked());
        tap(actions("The sound design is great.").findViewById(R.id.tv_report));
        Idle.until("reported", () -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));

        // On the signed-in user's own comment, the dialog hides the like action and offers delete.
        Dialog own = actions(mine);
        assertEquals(View.GONE, own.findViewById(R.id.tv_like).getVisibility());
        tap(own.findViewById(R.id.tv_delete));
        Idle.until("deleted", () -> find(mine) < 0);
        assertEquals("Comment deleted", ShadowToast.getTextOfLatestToast());

        // The like was stored: the thread opened again shows it.
        openComments("M101");
        assertTrue(comment("The sound design is great.").isLiked());
        assertTrue(find(mine) < 0);
    }

    @Test
    public void withoutSignInCommentingOpensSignIn() {
        Watching.guest();
        View thread = openComments("M101");
        // The count is taken after loading; comparing it at the end shows the guest's send added
        // nothing.
        int count = mAdapter.getData().size();
        send(thread, "Hello");
        // getNextStartedActivity consumes the intent it returns, so the sign-in started by the
        // like further down is checked against its own intent.
        Intent signIn = shadowOf(mActivity).getNextStartedActivity();
        assertNotNull(signIn);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        tap(actions("The sound design is great.").findViewById(R.id.tv_like));
        // A guest's like shows the login-first toast, starts sign-in as well, and leaves the
        // comment unliked.
        assertEquals(mActivity.getString(R.string.message_login_first), ShadowToast.getTextOfLatestToast());
        assertEquals(SignInActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(comment("The sound design is great.").isLiked());
        // 300 ms gives a late post time to show up before the sizes are compared.
        Idle.forMillis(300);
        assertEquals(count, mAdapter.getData().size());
        assertTrue(find("Hello") < 0);
    }

    @Test
    public void pullToRefreshShowsEachCommentOnce() {
        Watching.guest();
        View thread = openComments("M101");
        int count = mAdapter.getData().size();
        SwipeRefreshLayout refresh = thread.findViewById(R.id.swipe_refresh);
        ((CommentFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.video_details_container)).onRefresh();
        Idle.until("reloaded", () -> !refresh.isRefreshing());
        // An equal size after reloading shows the refresh replaced the rows instead of appending
        // the reloaded ones to them.
        assertEquals(count, mAdapter.getData().size());
        assertTrue(find("Beautiful footage of the reef.") >= 0);
    }
}
