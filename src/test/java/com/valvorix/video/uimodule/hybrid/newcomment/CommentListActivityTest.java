/*
 * Robolectric tests of the comment list screen, checked against the backend's own counts read
 * through Backend.get. Before each test a new user signs in, and every media source the shadow
 * player opens reports a 4000 ms duration with no preparation delay. Most tests reach the screen
 * the way a user does: a tag's grid, then the feed, then the comment button, via
 * commentListFromFeed. They then use row(), shownDialog() and textIn() to act on recycled rows and
 * dialogs. Rows are fetched again after each change, because recycling can move the views.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.hybrid.Backend;
import com.valvorix.video.uimodule.hybrid.SignedInUser;
import com.valvorix.video.uimodule.hybrid.taglist.TagListActivity;
import com.valvorix.video.uimodule.tag.NewTagActivity;
import com.valvorix.video.uimodule.tag.NewTagFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {
    private Member mUser;

    @Before
    public void signIn() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        mUser = SignedInUser.newUser();
    }

    /** The feed's comment button on the post with this title, the feed opened from a tag's grid. */
    private static Intent commentListFromFeed(String tagId, String title) {
        // The tag id also serves as the screen title.
        Intent tagIntent = new Intent(RuntimeEnvironment.getApplication(), NewTagActivity.class)
                .putExtra(NewTagFragment.EXTRA_TAGID, tagId)
                .putExtra(NewTagFragment.EXTRA_MODE, NewTagFragment.MODE_VODEO)
                .putExtra(NewTagFragment.EXTRA_TITLE, tagId);
        NewTagActivity tag = Robolectric.buildActivity(NewTagActivity.class, tagIntent).setup().get();
        RecyclerView grid = tag.findViewById(R.id.recycler_view);
        Idle.until("tag videos", () -> grid.getChildCount() > 0);
        // Clicks every cell whose text contains the title. If none matches, no activity is queued
        // and building the feed fails; if several match, the earliest started intent is used.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (textIn(grid.getChildAt(i)).contains(title)) {
                grid.getChildAt(i).performClick();
            }
        }
        TagListActivity feed = Robolectric.buildActivity(TagListActivity.class,
                shadowOf(tag).getNextStartedActivity()).setup().get();
        RecyclerView list = feed.findViewById(R.id.rv_trend);
        Idle.until("feed", () -> list.getChildCount() > 0);
        // Assumes the feed opens with the clicked post as its first row.
        list.getChildAt(0).findViewById(R.id.btn_comment).performClick();
        return shadowOf(feed).getNextStartedActivity();
    }

    /**
     * Concatenates the text of every TextView under the view, depth first, with a newline after
     * each child; other views add nothing. It is meant only for contains checks.
     */
    private static String textIn(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textIn(group.getChildAt(i))).append('\n');
            }
        }
        return text.toString();
    }

    /**
     * Scrolling alone does not create the row, so this waits until the layout manager has a view
     * at that position.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Idle.until("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The latest dialog once drawn: its views take clicks only when attached to its window. */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits until the decor view is attached, since views in an unattached window do not take
        // clicks.
        Idle.until("dialog drawn", () -> dialog.getWindow().getDecorView().isAttachedToWindow());
        return dialog;
    }

    /**
     * Reads the count from the backend rather than the screen, so the assertions confirm what the
     * server stored.
     */
    private static int commentCount(String code) {
        return Backend.get("api/comment/count?code=" + code).get("count").getAsInt();
    }

    @Test
    public void postWithCommentsLikeFollowAddLikeReportRemove() {
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class,
                commentListFromFeed("t1", "Ocean Depths")).setup().get();
        RecyclerView comments = screen.findViewById(R.id.rv_commentlist);
        int seeded = commentCount("M101");
        // The adapter holds one item more than there are comments, so the first comment sits at
        // position 1.
        Idle.until("comments", () -> comments.getAdapter().getItemCount() == seeded + 1);
        View follow = screen.findViewById(R.id.btn_follow);
        Idle.until("author", () -> follow.getVisibility() == View.VISIBLE);

        TextView like = screen.findViewById(R.id.btn_like);
        // Parsing an empty like text would throw NumberFormatException, so this expects a numeric
        // count.
        int likes = Integer.parseInt(like.getText().toString());
        like.performClick();
        Idle.until("post liked", like::isSelected);
        follow.performClick();
        Idle.until("post liked, author followed", () -> like.isSelected() && follow.isSelected());
        assertEquals(String.valueOf(likes + 1), like.getText().toString());
        // An isfollow of 1 in the profile the backend returns for this user's token shows that the
        // follow reached the server.
        assertEquals(1, Backend.get("api/public/profile?mid=100001&usertoken=" + mUser.getUserToken())
                .getAsJsonObject("profile").get("isfollow").getAsInt());

        ((EditText) screen.findViewById(R.id.edit_text)).setText("Calm and deep");
        screen.findViewById(R.id.tv_send).performClick();
        Idle.until("comment added", () -> comments.getAdapter().getItemCount() == seeded + 2);
        // The comment button shows the new total: with 5 seeded comments it reads "6".
        assertEquals(String.valueOf(seeded + 1), ((TextView) screen.findViewById(R.id.btn_comment)).getText().toString());
        assertEquals(seeded + 1, commentCount("M101"));
        // The new comment appears at position 1, the top of the comment rows.
        View mine = row(comments, 1);
        assertTrue(textIn(mine).contains("Calm and deep"));

        View other = row(comments, 2);
        // Row 2 is someone else's comment, so its dialog offers report; the toasts confirm each
        // answer came back.
        other.findViewById(R.id.ll_likes).performClick();
        Idle.until("comment liked", () -> "Liked".equals(ShadowToast.getTextOfLatestToast()));
        row(comments, 2).findViewById(R.id.ll_comment_item).performLongClick();
        Dialog otherDialog = shownDialog();
        otherDialog.findViewById(R.id.tv_report).performClick();
        Idle.until("comment reported", () -> "Comment reported".equals(ShadowToast.getTextOfLatestToast()));

        row(comments, 1).findViewById(R.id.ll_comment_item).performLongClick();
        Dialog ownDialog = shownDialog();
        // In the dialog for the user's own comment, the ll_comment section is hidden and delete is
        // offered.
        assertEquals(View.GONE, ownDialog.findViewById(R.id.ll_comment).getVisibility());
        ownDialog.findViewById(R.id.tv_delete).performClick();
        Idle.until("comment removed", () -> comments.getAdapter().getItemCount() == seeded + 1);
        // Deleting brings the backend count back to the seeded number.
        assertEquals(seeded, commentCount("M101"));
    }

    @Test
    public void likeCountsOnTheLikedCommentWhenAnotherIsPressedBeforeTheAnswer() {
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class,
                commentListFromFeed("t1", "Ocean Depths")).setup().get();
        RecyclerView comments = screen.findViewById(R.id.rv_commentlist);
        int seeded = commentCount("M101");
        Idle.until("comments", () -> comments.getAdapter().getItemCount() == seeded + 1);
        View liked = row(comments, 2);
        View other = row(comments, 1);
        // An empty like text stands for zero likes, as handled on the next line.
        String otherLikes = likes(other);
        int likes = likes(liked).isEmpty() ? 0 : Integer.parseInt(likes(liked));

        liked.findViewById(R.id.ll_likes).performClick();
        // The long press comes before the like's answer, so the answer must still land on row 2
        // and leave row 1 alone.
        other.findViewById(R.id.ll_comment_item).performLongClick();
        Idle.until("comment liked", () -> "Liked".equals(ShadowToast.getTextOfLatestToast()));
        // A short extra wait lets any late row update land before the counts are read.
        Idle.forMillis(100);
        assertEquals(String.valueOf(likes + 1), likes(row(comments, 2)));
        assertEquals(otherLikes, likes(row(comments, 1)));
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.tv_likes)).getText().toString();
    }

    @Test
    public void commentsPageOnWhenScrolledToTheEnd() {
        UserRepository repository = ((WatchMeApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().getUserRepository();
        // Tops C303 up to at least 23 comments through the repository; if it already has that
        // many, none are added.
        for (int i = commentCount("C303"); i < 23; i++) {
            repository.addComment(mUser.getUserToken(), "C303", "100003", "Neon Rain", "Rain note " + i,
                    null, null, null).toBlocking().first();
        }
        int total = commentCount("C303");
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class,
                commentListFromFeed("t3", "Neon Rain")).setup().get();
        RecyclerView comments = screen.findViewById(R.id.rv_commentlist);
        // 21 items means the extra item plus a first page of 20 comments.
        Idle.until("first page", () -> comments.getAdapter().getItemCount() == 21);
        // Scrolls 100 px per poll until the end-of-list load brings the total up to every comment
        // plus the extra item.
        Idle.until("second page", () -> {
            comments.scrollBy(0, 100);
            return comments.getAdapter().getItemCount() == total + 1;
        });
    }

    @Test
    public void commentOnADeletedPostShowsTheError() {
        // A post built only from JSON, with a code the screen is expected to reject when sending,
        // and handed over directly in the "post" extra.
        StaticPost gone = new Gson().fromJson("{\"code\":\"GONE7\",\"title\":\"Removed clip\","
                + "\"userupload\":{\"uid\":\"100003\",\"nickname\":\"Retro Reels\"}}", StaticPost.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("post", gone);
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        RecyclerView comments = screen.findViewById(R.id.rv_commentlist);
        TextView count = screen.findViewById(R.id.btn_comment);
        CharSequence before = count.getText().toString();
        // The pause lets the screen's initial load run before the comment is sent.
        Idle.forMillis(500);

        ((EditText) screen.findViewById(R.id.edit_text)).setText("Still here?");
        screen.findViewById(R.id.tv_send).performClick();
        Idle.until("error shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("nothing to comment on", ShadowToast.getTextOfLatestToast());
        // The failed send adds no row, so only the extra item remains, and the comment count text
        // is unchanged.
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals(before, count.getText().toString());
    }

    @Test
    public void theAuthorsListOpensItsPostForTheDeleteResult() {
        StaticPost own = new Gson().fromJson("{\"code\":\"M102\",\"title\":\"City Lights\"}", StaticPost.class);
        // A plain Activity is the caller, so only the intent it recorded is checked and no result
        // is handled.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.toCommentList(list, own, false, "mine", 3);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CommentListActivity.REQUEST_CODE_DELETE_POST, started.requestCode);
        // The list position passed in travels in the "position" extra, with -1 as the default.
        assertEquals(3, started.intent.getIntExtra("position", -1));
    }
}
