/*
 * Robolectric tests of the autoplay tag feed, reached the way a user reaches it: from a tag's
 * grid, or straight from a tag id. A fresh user is signed in before each test, and every faked
 * video lasts 4 s. openFeedFromTag builds the tag screen, clicks its first grid cell and builds
 * the feed from the intent that the click started. tapOnOverlay makes sure the item's overlay is
 * fully shown before each tap. The tests check like, follow, profile, share and full screen, and
 * that only one video pane remains after the feed is recreated. They also check that a like
 * survives reopening the feed, and that a bare tag id opens the feed under the title it was given.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.hybrid.Backend;
import com.valvorix.video.uimodule.hybrid.SignedInUser;
import com.valvorix.video.uimodule.hybrid.newplayer.FullScreenPlayer;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.tag.NewTagActivity;
import com.valvorix.video.uimodule.tag.NewTagFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TagListActivityTest {
    /**
     * The member that signIn creates; its user token builds the backend queries that confirm likes
     * and follows were stored.
     */
    private Member mUser;

    @Before
    public void signIn() {
        // Each test's videos report a 4000 ms length to the shadow media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        mUser = SignedInUser.newUser();
    }

    /** Opens the autoplay feed the way a tag's grid does, from its first video. */
    private static ActivityController<TagListActivity> openFeedFromTag(String tagId) {
        Intent tagIntent = new Intent(RuntimeEnvironment.getApplication(), NewTagActivity.class)
                .putExtra(NewTagFragment.EXTRA_TAGID, tagId)
                .putExtra(NewTagFragment.EXTRA_MODE, NewTagFragment.MODE_VODEO)
                .putExtra(NewTagFragment.EXTRA_TITLE, tagId);
        NewTagActivity tag = Robolectric.buildActivity(NewTagActivity.class, tagIntent).setup().get();
        RecyclerView grid = tag.findViewById(R.id.recycler_view);
        Idle.until("tag videos", () -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        // The feed is built from the intent the grid click recorded on the tag screen, so it gets
        // exactly the extras the grid passes.
        ActivityController<TagListActivity> feed = Robolectric.buildActivity(TagListActivity.class,
                shadowOf(tag).getNextStartedActivity()).setup();
        RecyclerView list = feed.get().findViewById(R.id.rv_trend);
        Idle.until("feed", () -> list.getChildCount() > 0);
        return feed;
    }

    /**
     * Taps a button of the feed's current item while its overlay shows: a tap on a hidden overlay
     * only brings it back, and the overlay hides itself 3 s after it shows (TagListVideoFragment).
     */
    private static void tapOnOverlay(View item, View button) {
        View overlay = item.findViewById(R.id.rl_top_container);
        // Alpha below 1 means the overlay is hidden or still fading; the click brings it back, and
        // the wait for full alpha keeps the button tap from being spent on showing it.
        if (overlay.getAlpha() < 1) {
            overlay.performClick();
            Idle.until("the feed's overlay shows", () -> overlay.getAlpha() == 1);
        }
        button.performClick();
        Idle.forMillis(0);
    }

    @Test
    public void feedPlaysLikesFollowsSharesAndGoesFullScreen() {
        ActivityController<TagListActivity> controller = openFeedFromTag("t2");
        TagListActivity feed = controller.get();
        View item = ((RecyclerView) feed.findViewById(R.id.rv_trend)).getChildAt(0);
        WMUniformPlayerView player = item.findViewById(R.id.uniform_player_view);
        Idle.until("first video plays", player::isPlaying);

        TextView like = item.findViewById(R.id.btn_like);
        // The like label must hold a plain integer, since the expected count after the tap is
        // derived from it.
        int likes = Integer.parseInt(like.getText().toString());
        tapOnOverlay(item, like);
        assertTrue(like.isSelected());
        assertEquals(String.valueOf(likes + 1), like.getText().toString());

        TextView follow = item.findViewById(R.id.follow);
        tapOnOverlay(item, follow);
        assertTrue(follow.isSelected());
        // Both backend checks must hold together: the user's like record carries the raised count,
        // and the profile of member 100002, the first item's uploader, reports isfollow 1 for this
        // user.
        Idle.until("like and follow reach the backend", () -> Backend.get("api/user/like?usertoken="
                + mUser.getUserToken()).toString().contains("\"like\":\"" + (likes + 1) + "\"")
                && Backend.get("api/public/profile?mid=100002&usertoken=" + mUser.getUserToken())
                .getAsJsonObject("profile").get("isfollow").getAsInt() == 1);

        // The avatar opens the uploader's profile; the started intent names ProfileActivity and
        // passes the same 100002 id.
        tapOnOverlay(item, item.findViewById(R.id.iv_head));
        Intent profile = shadowOf(feed).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100002", profile.getStringExtra("user_id"));

        tapOnOverlay(item, item.findViewById(R.id.btn_share));
        // The share button shows a popup; its copy-link entry puts a detail-page address on the
        // clipboard, recognised by its page/detailnew?code= part.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.ll_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains("page/detailnew?code="));

        // The first child of the player's controller is the control bar, and its last child is
        // taken as the full-screen button.
        ViewGroup bar = (ViewGroup) player.getRealPlayerView().getController().getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // A short idle lets the click's work run so the full-screen start is recorded on the feed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent fullIntent = shadowOf(feed).getNextStartedActivity();
        // The feed is paused and stopped before the full-screen screen is built, as happens on a
        // device when the new screen covers it.
        controller.pause().stop();
        FullScreenPlayer fullScreen = Robolectric.buildActivity(FullScreenPlayer.class, fullIntent).setup().get();
        WMUniformPlayerView fullPlayer = fullScreen.findViewById(R.id.uniform_player_view);
        Idle.until("full screen plays", fullPlayer::isPlaying);
    }

    @Test
    public void recreatedFeedKeepsOnePane() {
        ActivityController<TagListActivity> controller = openFeedFromTag("t1");
        controller.recreate();
        Idle.forMillis(100);
        // Counting TagListVideoFragment instances after recreate catches a restored pane plus a
        // newly added one, which would give 2.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TagListVideoFragment).count());
    }

    @Test
    public void likeIsKeptWhenTheFeedOpensAgain() {
        ActivityController<TagListActivity> first = openFeedFromTag("t3");
        View item = ((RecyclerView) first.get().findViewById(R.id.rv_trend)).getChildAt(0);
        TextView like = item.findViewById(R.id.btn_like);
        int likes = Integer.parseInt(like.getText().toString());
        tapOnOverlay(item, like);
        // A new user has no earlier likes, so a like array of size 1 means this tap was stored.
        Idle.until("like reaches the backend", () -> Backend.get("api/user/like?usertoken="
                + mUser.getUserToken()).getAsJsonArray("like").size() == 1);
        first.pause().stop().destroy();

        // The reopened feed has to take the like state and count from what was stored, because the
        // first feed has been destroyed.
        TagListActivity again = openFeedFromTag("t3").get();
        TextView likeAgain = ((RecyclerView) again.findViewById(R.id.rv_trend)).getChildAt(0)
                .findViewById(R.id.btn_like);
        assertTrue(likeAgain.isSelected());
        assertEquals(String.valueOf(likes + 1), likeAgain.getText().toString());
    }

    @Test
    public void aTagIdAloneOpensThatTagsFeedUnderItsTitle() {
        android.app.Activity from = Robolectric.setupActivity(android.app.Activity.class);
        // show gets only a tag id and a title; the feed loads that tag's videos itself and puts
        // the title in its title bar.
        TagListActivity.show(from, "t2", "Tag two");
        TagListActivity feed = Robolectric.buildActivity(TagListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = feed.findViewById(R.id.rv_trend);
        Idle.until("the tag's feed", () -> list.getChildCount() > 0);
        assertEquals("Tag two", ((TextView) feed.findViewById(R.id.tv_title)).getText().toString());
    }
}
