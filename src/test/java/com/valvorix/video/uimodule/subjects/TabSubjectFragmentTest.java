/*
 * Robolectric tests cover the subjects channel of the home screen. The first opens a subject into
 * SubjectDetailActivity, whose WebView loads the column page. It posts a comment and finds it in
 * the comment fragment's adapter data, then calls the page's JavaScript bridge to open
 * ColumnVideoActivity and a video's NewDetailActivity. The second checks the error notice after a
 * failed refresh, its retry, and the empty notice in SubjectsActivity. The package-visible helpers
 * text, data and nextStarted read views, adapter data and started intents.
 */
package com.valvorix.video.uimodule.subjects;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.SignedIn;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoActivity;
import com.valvorix.video.uimodule.newvideodetail.NewDetailActivity;
import com.valvorix.video.uimodule.home.HomeScreen;
import com.valvorix.video.uimodule.subscribe.Pull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabSubjectFragmentTest {

    /**
     * Returns the text of the TextView with the given id under view. It fails with
     * ClassCastException if that view is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads the adapter's backing list rather than the laid-out children, so items not yet bound
     * to a row are counted too. The adapter must be a BaseQuickAdapter.
     */
    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Reads from the application's shadow instead of one activity's, so intents started by the
     * detail or column screens are found as well as those started by the home screen.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void subjectPageShowsItsCommentsAndOpensItsColumnVideos() throws Exception {
        SignedIn.newUser();
        // The channel at this index of HomeScreen.channel is expected to hold a
        // TabSubjectFragment; any other fragment fails the cast.
        TabSubjectFragment page = (TabSubjectFragment) HomeScreen.channel(HomeScreen.open(), 7);
        RecyclerView subjects = page.getView().findViewById(R.id.recycler_view);
        Idle.until("subjects", () -> subjects.getChildCount() == 2);
        View first = subjects.getChildAt(0);
        // Title, author and view count are joined with " / " so one assertion checks all three
        // fields of the first row.
        assertEquals("Sea week / Ocean Lens / 700 views", text(first, R.id.subject_title) + " / "
                + text(first, R.id.author_name) + " / " + text(first, R.id.views));

        first.performClick();
        SubjectDetailActivity subject = Robolectric.buildActivity(SubjectDetailActivity.class,
                nextStarted()).setup().get();
        WebView web = subject.findViewById(R.id.global_webview);
        Idle.until("subject page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded URL must end with the column id col1, the same id passed to the bridge below.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("page/detailmore?cid=col1"));

        // The page's comment bar, below the page and its comments.
        ViewGroup root = (ViewGroup) subject.getFragment().getView();
        // Takes the root's last child as the comment bar, so it depends on the bar being added
        // after the page and its comments.
        View bar = root.getChildAt(root.getChildCount() - 1);
        // A random UUID makes the text unique, so the search below cannot match a comment left by
        // an earlier run.
        String words = "Lovely column " + UUID.randomUUID();
        ((EditText) bar.findViewById(R.id.edit_text)).setText(words);
        bar.findViewById(R.id.tv_send).performClick();
        RecyclerView comments = subject.getSupportFragmentManager()
                .findFragmentByTag("tag_commentfragment").getView().findViewById(R.id.recycler_view);
        // Scans the adapter data of the fragment tagged "tag_commentfragment" for the exact text,
        // so it does not depend on which rows are laid out.
        Idle.until("the comment", () -> {
            for (Object comment : data(comments)) {
                if (words.equals(((Comment) comment).getContent())) {
                    return true;
                }
            }
            return false;
        });

        // The page's "All videos" link calls the bridge.
        Object bridge = shadowOf(web).getJavascriptInterface("DabofunAndroid");
        // getMethod finds only public methods. setAccessible then lets the call go through even if
        // the bridge class itself is not public. Reflection is used because the test never names
        // the bridge's type.
        Method columnVideo = bridge.getClass().getMethod("columnVideo", String.class);
        columnVideo.setAccessible(true);
        columnVideo.invoke(bridge, "col1");
        ColumnVideoActivity column = Robolectric.buildActivity(ColumnVideoActivity.class,
                nextStarted()).setup().get();
        RecyclerView videos = column.findViewById(R.id.recyclerview);
        // Exactly three laid-out rows are expected. Their titles are compared in order through
        // List.toString.
        Idle.until("column videos", () -> videos.getChildCount() == 3);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(text(videos.getChildAt(i), R.id.tv_title));
        }
        assertEquals("[Ocean Depths, Harbor Town, Wave Timelapse]", titles.toString());
        videos.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(NewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Clicking the first column video starts NewDetailActivity with that video's id under the
        // "video_id" extra.
        assertEquals("M101", detail.getStringExtra("video_id"));
    }

    @Test
    public void failedAndEmptyLoadsAreShown() {
        SignedIn.newUser();
        TabSubjectFragment page = (TabSubjectFragment) HomeScreen.channel(HomeScreen.open(), 7);
        RecyclerView subjects = page.getView().findViewById(R.id.recycler_view);
        Idle.until("subjects", () -> subjects.getChildCount() == 2);
        // Only the pull and the wait for the error notice run with the backend down. The retry
        // click after the block runs against a working backend.
        HomeScreen.withBackendDown(() -> {
            Pull.down(page.getView().findViewById(R.id.swipe_refresh));
            // The notice view may not exist until the first error, so a null check comes before
            // isShown.
            Idle.until("error notice", () -> page.getView().findViewById(R.id.notice) != null
                    && page.getView().findViewById(R.id.notice).isShown());
        });
        // The click goes to the notice's parent container, not the text view itself.
        View notice = (View) page.getView().findViewById(R.id.notice).getParent();
        notice.performClick();
        Idle.until("notice hidden", () -> !notice.isShown());
        // After the retry the adapter again holds the two subjects it had before the failure.
        assertEquals(2, data(subjects).size());

        // A creator without columns, as a profile's columns tab asks for them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectsActivity.class)
                .putExtra("path_with_queries", "api/public/column?mid=100003");
        SubjectsActivity none = Robolectric.buildActivity(SubjectsActivity.class, intent).setup().get();
        Idle.until("empty notice", () -> none.findViewById(R.id.notice) != null
                && none.findViewById(R.id.notice).isShown());
        // The empty notice shows message_empty_videos, not the error text.
        assertEquals(none.getString(R.string.message_empty_videos),
                ((TextView) none.findViewById(R.id.notice)).getText().toString());
    }
}
