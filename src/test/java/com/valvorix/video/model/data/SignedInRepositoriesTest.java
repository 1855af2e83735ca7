package com.valvorix.video.model.data;

import android.content.Context;

import com.valvorix.video.Idle;
import com.valvorix.video.SignedIn;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.model.api.response.SearchedVideoResponse;
import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.vo.Comment;
import com.valvorix.video.model.vo.SearchedVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static com.valvorix.video.model.data.UserRepositoryTest.callback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What a signed-in user does through the repositories as DI builds them, against the backend
 * stand-in: favorites, comments, search.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInRepositoriesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final ApplicationComponent mComponent =
            ((WatchMeApplication) mContext).getApplicationComponent();

    @Test
    public void aFavoriteTogglesAndACommentAddedIsListed() {
        SignedIn.newUser();
        String token = UserRepository.getUserToken(mContext);
        VideoDetailsRepository details = mComponent.getVideoDetailsRepository();
        assertFalse(details.requestBooleanFavorite(token, "M102").toBlocking().first());
        details.favorVideo(token, "M102").toBlocking().first();
        assertTrue(details.requestBooleanFavorite(token, "M102").toBlocking().first());
        details.favorVideo(token, "M102").toBlocking().first();
        assertFalse(details.requestBooleanFavorite(token, "M102").toBlocking().first());

        String words = "Seen it twice " + System.nanoTime();
        CommentRepository comments = mComponent.getCommentRepository();
        AtomicReference<Object> added = new AtomicReference<>();
        comments.uploadComment(token, "M102", "", "City Lights", words, "", "", "",
                callback(added));
        Idle.until("the comment", () -> added.get() != null);
        assertEquals(Boolean.TRUE, added.get());
        AtomicReference<Object> listed = new AtomicReference<>();
        comments.fetchCommentDetail("M102", 1, false, callback(listed));
        Idle.until("the comments", () -> listed.get() != null);
        assertEquals(words, ((List<Comment>) listed.get()).get(0).getContent());
    }

    @Test
    public void aSearchReturnsOnlyMatchingTitles() {
        SignedIn.newUser();
        SearchedVideoResponse found = mComponent.getVideosRepository()
                .fetchVideosByKeyword("light", "0", "20", VideosDataSource.SEARCH_TAG_ALL, null)
                .toBlocking().first();
        assertFalse(found.datas.isEmpty());
        for (SearchedVideo video : found.datas) {
            assertTrue(video.getTitle(), video.getTitle().toLowerCase(Locale.US).contains("light"));
        }
    }
}
