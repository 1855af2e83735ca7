/*
 * Robolectric tests cover the forum ("Topic") tab: posts, post details, polls, ups and refresh
 * errors. Posts are found through forumPosts and, for the poll, by the title in POLL_POST. Server
 * state is read with Backend.get through post and firstOptionVotes, so votes and ups can be
 * checked both on screen and on the backend. Signed-in tests call Launched.deviceLoggedIn and
 * SignedInUser.newUser before building MainActivity. The signed-out tests skip the user and pass
 * "" as the token. One test round-trips the details intent through a Parcel and hands the result
 * back with receiveResult, to check that a vote made in details reaches the list.
 */
package com.valvorix.video.uimodule.topics;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.home.HomeScreen;
import com.valvorix.video.uimodule.hybrid.Backend;
import com.valvorix.video.uimodule.hybrid.Launched;
import com.valvorix.video.uimodule.hybrid.SignedInUser;
import com.valvorix.video.uimodule.main.MainActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.subscribe.Pull;
import com.valvorix.video.view.widget.NoticeWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabTopicFragmentTest {

    /** The Forum tab's current page of posts, once loaded. */
    static RecyclerView forumPosts(MainActivity main) {
        // Each poll first advances the main looper by 50 ms, then walks tab fragment, pager,
        // current page fragment and list. Every step checks for null, so the wait holds until the
        // current page shows at least one row.
        main.getTabHost().setCurrentTabByTag("Topic");
        Idle.until("forum posts", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TabTopicFragment forum = (TabTopicFragment) main.getSupportFragmentManager().findFragmentByTag("Topic");
            ViewPager pager = forum == null || forum.getView() == null ? null : forum.getView().findViewById(R.id.view_pager);
            PostsFragment page = pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0 ? null
                    : (PostsFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            RecyclerView list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
            return list != null && list.getChildCount() > 0;
        });
        // The walk is repeated without null checks, because the wait above has already seen every
        // link of the chain present.
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("Topic").getView()
                .findViewById(R.id.view_pager);
        return ((PostsFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()))
                .getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void forumPostOpensDetailsAndSavesItsImage() {
        Launched.deviceLoggedIn();
        SignedInUser.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView posts = forumPosts(main);
        // The first post's title is kept to compare with the title on the details screen.
        String title = ((TextView) posts.getChildAt(0).findViewById(R.id.post_title)).getText().toString();
        // The posts' times come in epoch seconds: the seed's posts are of 2020.
        String released = ((TextView) posts.getChildAt(0).findViewById(R.id.post_release_date)).getText().toString();
        assertTrue(released, released.contains("2020"));
        posts.getChildAt(0).findViewById(R.id.author_avatar).performClick();
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        posts.getChildAt(0).performClick();
        // Opening a post uses startActivityForResult, so its intent is read with
        // getNextStartedActivityForResult.
        Intent detailsIntent = shadowOf(main).getNextStartedActivityForResult().intent;

        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class, detailsIntent).setup().get();
        TextView followers = details.findViewById(R.id.followers_count);
        // A non-empty followers count is taken as the sign that the details have loaded.
        Idle.until("post details", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return followers.getText().length() > 0;
        });
        assertEquals(title, ((TextView) details.findViewById(R.id.post_title)).getText().toString());
        String meta = ((TextView) details.findViewById(R.id.article_simple_info)).getText().toString();
        assertTrue(meta, meta.contains("2020"));
        ((Toolbar) details.findViewById(R.id.standalone_toolbar)).getMenu().findItem(R.id.action_comment)
                .getActionView().performClick();
        ViewPager pages = details.findViewById(R.id.view_pager);
        Idle.until("comments page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return pages.getCurrentItem() == 1;
        });

        details.findViewById(R.id.post_image).performClick();
        Intent imageIntent = shadowOf(details).getNextStartedActivity();
        // The storage permission is granted before FullImageActivity is built, and the first child
        // of its bottom toolbar is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FullImageActivity image = Robolectric.buildActivity(FullImageActivity.class, imageIntent).setup().get();
        ((Toolbar) image.findViewById(R.id.bottom_toolbar)).getChildAt(0).performClick();
        // The image is expected under the public Pictures directory, in a folder named after
        // app_name. It must hold exactly one non-empty file.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                image.getString(R.string.app_name));
        Idle.until("image saved", () -> dir.list() != null && dir.list().length == 1);
        assertTrue(dir.listFiles()[0].length() > 0);
    }

    private static final String POLL_POST = "Five films about the sea";

    /**
     * Searches only laid-out rows for an exact title match and fails with AssertionError naming
     * the title if none matches. Rows are looked up again after each change, since the list may
     * rebind them.
     */
    private static View row(RecyclerView posts, String title) {
        for (int i = 0; i < posts.getChildCount(); i++) {
            View row = posts.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.post_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no post " + title);
    }

    /** The first option of the post's poll, below its title, as the list shows it. */
    private static VoteViewGroup.VoteView firstOption(View row) {
        // Inside vote_options, child 0 is the poll group. Its child 0 is the poll title, which
        // pollShowsItsTitleAboveItsOptions checks, and its child 1 is the first option.
        return (VoteViewGroup.VoteView) ((ViewGroup) ((ViewGroup) row.findViewById(R.id.vote_options))
                .getChildAt(0)).getChildAt(1);
    }

    private static int votesShown(VoteViewGroup.VoteView option) {
        // Parses the text before the first space as the count; for example, a votes_number text of
        // "12 votes" gives 12.
        return Integer.parseInt(((TextView) option.findViewById(R.id.votes_number)).getText()
                .toString().split(" ")[0]);
    }

    private static JsonObject post(String token) {
        // Fetches the article with clink a1 for the given token. An empty token asks for it as a
        // signed-out visitor.
        return Backend.get("api/article/detail?clink=a1&usertoken=" + token).getAsJsonObject("article");
    }

    /**
     * Reads votes from vote[0].options[0], the first option of the article's first poll.
     */
    private static int firstOptionVotes(JsonObject post) {
        return post.getAsJsonArray("vote").get(0).getAsJsonObject().getAsJsonArray("options").get(0)
                .getAsJsonObject().get("votes").getAsInt();
    }

    @Test
    public void votesAndUpsCountOnce() {
        Launched.deviceLoggedIn();
        Member user = SignedInUser.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView posts = forumPosts(main);
        // The server's vote and up counts are read before any tap, so the later checks can expect
        // exactly one more of each.
        int serverVotes = firstOptionVotes(post(user.getUserToken()));
        int serverUps = post(user.getUserToken()).get("like").getAsInt();

        VoteViewGroup.VoteView option = firstOption(row(posts, POLL_POST));
        int shown = votesShown(option);
        option.performClick();
        Idle.until("vote shown", () -> votesShown(firstOption(row(posts, POLL_POST))) == shown + 1);
        // After a vote the option is disabled, which keeps a second vote from being cast.
        assertFalse(firstOption(row(posts, POLL_POST)).isEnabled());

        TextView ups = row(posts, POLL_POST).findViewById(R.id.post_ups);
        // The up is tapped, shown as selected, then tapped again after 300 ms. The checks below
        // still expect likeornot 1 and exactly one more up, both on the server and on screen.
        ups.performClick();
        Idle.until("up shown", () -> ((TextView) row(posts, POLL_POST).findViewById(R.id.post_ups)).isSelected());
        Idle.forMillis(300);
        row(posts, POLL_POST).findViewById(R.id.post_ups).performClick();
        Idle.until("vote and up reach the backend", () -> post(user.getUserToken()).get("likeornot").getAsInt() == 1
                && firstOptionVotes(post(user.getUserToken())) == serverVotes + 1);
        // The 500 ms pause lets any late update of the up count reach the row before its text is
        // compared.
        Idle.forMillis(500);
        assertEquals(String.valueOf(serverUps + 1),
                ((TextView) row(posts, POLL_POST).findViewById(R.id.post_ups)).getText().toString());
        assertEquals(serverUps + 1, post(user.getUserToken()).get("like").getAsInt());
    }

    @Test
    public void voteWithoutSignInAsksForIt() {
        Launched.deviceLoggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView posts = forumPosts(main);
        int serverVotes = firstOptionVotes(post(""));
        VoteViewGroup.VoteView option = firstOption(row(posts, POLL_POST));
        int shown = votesShown(option);

        option.performClick();
        // Without sign-in, tapping an option shows this toast and starts SignInActivity. Tapping
        // the up starts SignInActivity too.
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(posts, POLL_POST).findViewById(R.id.post_ups).performClick();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After 300 ms neither the shown count nor the server count has changed, so no vote was
        // sent.
        Idle.forMillis(300);
        assertEquals(shown, votesShown(firstOption(row(posts, POLL_POST))));
        assertEquals(serverVotes, firstOptionVotes(post("")));
    }

    @Test
    public void pollShowsItsTitleAboveItsOptions() {
        Launched.deviceLoggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup poll = (ViewGroup) ((ViewGroup) row(forumPosts(main), POLL_POST).findViewById(R.id.vote_options))
                .getChildAt(0);
        // The poll's first child shows the title of the article's first poll as the server returns
        // it.
        assertEquals(post("").getAsJsonArray("vote").get(0).getAsJsonObject().get("title").getAsString(),
                ((TextView) poll.getChildAt(0)).getText().toString());
    }

    @Test
    public void aFailedRefreshIsShownAndItsRetryLoadsThePosts() {
        Launched.deviceLoggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView posts = forumPosts(main);
        // The list's grandparent is the page. Its child 1 is expected to be the NoticeWidget once
        // a refresh has failed.
        ViewGroup page = (ViewGroup) posts.getParent().getParent();
        HomeScreen.withBackendDown(() -> {
            // The pull gesture is sent to the list's parent, the layout that handles
            // pull-to-refresh.
            Pull.down((ViewGroup) posts.getParent());
            Idle.until("error notice", () -> page.getChildAt(1) instanceof NoticeWidget && page.getChildAt(1).isShown());
        });
        page.getChildAt(1).performClick();
        Idle.until("posts loaded again", () -> !page.getChildAt(1).isShown() && posts.getChildCount() > 0);
    }

    /** The intent as another activity receives it: its extras copied, not shared with the sender. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position is reset to 0, because writeToParcel leaves it at the end, where
        // createFromParcel would find no data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void voteInDetailsIsHandedBackToTheList() {
        Launched.deviceLoggedIn();
        SignedInUser.newUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView posts = forumPosts(main);
        int shown = votesShown(firstOption(row(posts, POLL_POST)));
        row(posts, POLL_POST).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();

        ActivityController<PostDetailsActivity> details = Robolectric.buildActivity(PostDetailsActivity.class,
                delivered(forResult.intent)).setup();
        ViewGroup votes = details.get().findViewById(R.id.votes);
        Idle.until("poll in details", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return votes.getChildCount() > 0;
        });
        ((ViewGroup) votes.getChildAt(0)).getChildAt(1).performClick(); // the first option, below the title
        // Going back finishes the details screen and leaves the result code and intent that are
        // read from its shadow below.
        details.get().onBackPressed();
        assertTrue(details.get().isFinishing());

        // Hands the result to main under the original request intent, as the system would after
        // the details screen finishes.
        shadowOf(main).receiveResult(forResult.intent, shadowOf(details.get()).getResultCode(),
                shadowOf(details.get()).getResultIntent());
        // The list is expected to show one more vote than before and to disable the option, the
        // same as a vote made in the list.
        Idle.until("vote in the list", () -> votesShown(firstOption(row(posts, POLL_POST))) == shown + 1);
        assertFalse(firstOption(row(posts, POLL_POST)).isEnabled());
    }

    /** A post whose html has an image and no closing html tag gets the image script. */
    @Test
    public void postHtmlWithAnImageIsShown() {
        Launched.deviceLoggedIn();
        SignedInUser.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        forumPosts(main).getChildAt(0).performClick();
        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        Idle.until("post details", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return details.findViewById(R.id.webview) != null;
        });
        // Looks among the child fragments of the details screen's first fragment. When several
        // match, the last PostDetailsFragment wins; if none matches, post stays null and the next
        // line throws.
        PostDetailsFragment post = null;
        for (Fragment f : details.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof PostDetailsFragment) {
                post = (PostDetailsFragment) f;
            }
        }
        // The html is passed straight to the fragment, so the check does not depend on the post
        // the backend returned.
        post.showPostHtmlDetails("<p><img src='a.jpg'></p>");
        String shown = shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadData().data;
        // The loaded data must contain the given html unchanged and the quoted value '100%'.
        assertTrue(shown, shown.contains("<p><img src='a.jpg'></p>") && shown.contains("'100%'"));
    }
}
