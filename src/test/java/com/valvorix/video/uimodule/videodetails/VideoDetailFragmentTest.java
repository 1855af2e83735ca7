/*
 * Drives the video details screen under Robolectric after SignedIn.newUser(), on the Wi-Fi setup
 * from Watching. The first test works through the native views: it reads the comment count,
 * toggles the favorite, checks that a second opening of the same video reads the favorite back,
 * and copies the share link from the popup. The second test works through the page's JavaScript
 * bridge. It waits for the details page to load, then calls bridge methods by reflection to follow
 * the uploader, swap in the summary fragment and start the tag list. It checks each result through
 * the repository, the fragment manager or the started intent.
 */
package com.valvorix.video.uimodule.videodetails;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.uimodule.videos.TaggedVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the details pane under the player and the page it shows. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailFragmentTest {

    @Test
    public void showsTheCommentCountTogglesTheFavoriteAndSharesTheLink() {
        // The asserts below expect an unselected favorite and a first-favorite notice, so each run
        // starts from a new account.
        SignedIn.newUser();
        Watching.onWifi();
        VideoDetailsActivity activity = Watching.open("M101");
        TextView comments = activity.findViewById(R.id.tv_comment);
        // Polls until the text has the form "Comments (n)", so the parse below only sees digits;
        // for example "Comments (12)" strips to 12, which passes the at-least-two check.
        Idle.until("comment count", () -> comments.getText().toString().matches("Comments \\(\\d+\\)"));
        assertTrue(Integer.parseInt(comments.getText().toString().replaceAll("\\D", "")) >= 2);

        ImageView favor = activity.findViewById(R.id.favor);
        assertFalse(favor.isSelected());
        favor.performClick();
        Idle.until("favorite", favor::isSelected);
        // A first favorite offers notices of new episodes.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // A second activity for the same code loads its state anew, so a selected icon there shows
        // the favorite was stored, not only drawn on this screen.
        ImageView favorOnServer = Watching.open("M101").findViewById(R.id.favor);
        Idle.until("favorite read back", favorOnServer::isSelected);
        // Clicking again on the first screen's icon undoes the favorite.
        favor.performClick();
        Idle.until("favorite removed", () -> !favor.isSelected());

        activity.findViewById(R.id.share).performClick();
        // The share sheet is a popup shown after the click; the short idle lets it appear before
        // the application shadow is asked for its latest popup.
        Idle.forMillis(50);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.ll_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must name the same page path and code that the web view loads in the
        // next test.
        assertTrue(clipboard.getText().toString().contains("page/detailnew?code=M101"));
    }

    @Test
    public void pageLinksFollowTheUploaderShowTheSummaryAndOpenATag() throws Exception {
        SignedIn.newUser();
        Watching.onWifi();
        VideoDetailsActivity activity = Watching.open("M101");
        WebView page = activity.findViewById(R.id.global_webview);
        // The URL is loaded asynchronously, so the test polls the web view shadow until some URL
        // has been loaded.
        Idle.until("page loaded", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("page/detailnew?code=M101"));
        // The object registered on the page is fetched by its interface name, and its methods are
        // invoked as the page's script would call them, each with one string.
        Object bridge = shadowOf(page).getJavascriptInterface("DabofunAndroid");

        // The argument is pipe-separated; the test then reloads the user's profile until its
        // follow field reads 1.
        call(bridge, "subscribe", "100001|1");
        Context app = RuntimeEnvironment.getApplication();
        Idle.until("uploader followed", () -> ((WatchMeApplication) app).getApplicationComponent()
                .getUserRepository().loadUserInfo(null, true).toBlocking().first().getFollow() == 1);

        // The idle gives the fragment transaction time to commit before the details container is
        // looked up.
        call(bridge, "showSummary", "M101");
        Idle.forMillis(100);
        Fragment summary = activity.getSupportFragmentManager().findFragmentById(R.id.video_details_container);
        assertTrue(summary instanceof VideoInfoWebViewFragment);
        WebView more = summary.getView().findViewById(R.id.global_webview);
        // The summary fragment loads a different page for the same code than the main details
        // page.
        assertTrue(shadowOf(more).getLastLoadedUrl().contains("page/detailmore?code=M101"));

        // browseItems starts another activity, so the result is read from the started intents;
        // Robolectric does not launch it, so the test builds it by hand with that intent.
        call(bridge, "browseItems", "ocean|ocean");
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaggedVideoActivity.class.getName(), tag.getComponent().getClassName());
        TaggedVideoActivity tagged = Robolectric.buildActivity(TaggedVideoActivity.class, tag).setup().get();
        RecyclerView list = tagged.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Polls until the tagged list holds at least two videos, then looks for one of them by
        // title.
        Idle.until("tagged videos", () -> videos.getData().size() >= 2);
        assertTrue(videos.getData().stream().anyMatch(v -> "Ocean Depths".equals(((Video) v).getTitle())));
    }

    /**
     * getMethod only finds public methods taking exactly one String; a missing name throws
     * NoSuchMethodException and fails the test.
     */
    private static void call(Object bridge, String method, String data) throws Exception {
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, data);
    }
}
