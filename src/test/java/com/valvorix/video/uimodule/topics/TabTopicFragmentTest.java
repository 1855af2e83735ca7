package com.valvorix.video.uimodule.topics;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.valvorix.video.Idle;
import com.valvorix.video.R;
import com.valvorix.video.uimodule.hybrid.Launched;
import com.valvorix.video.uimodule.hybrid.SignedInUser;
import com.valvorix.video.uimodule.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabTopicFragmentTest {

    /** The Forum tab's current page of posts, once loaded. */
    static RecyclerView forumPosts(MainActivity main) {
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
        String title = ((TextView) posts.getChildAt(0).findViewById(R.id.post_title)).getText().toString();
        posts.getChildAt(0).performClick();
        Intent detailsIntent = shadowOf(main).getNextStartedActivityForResult().intent;

        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class, detailsIntent).setup().get();
        TextView followers = details.findViewById(R.id.followers_count);
        Idle.until("post details", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return followers.getText().length() > 0;
        });
        assertEquals(title, ((TextView) details.findViewById(R.id.post_title)).getText().toString());

        details.findViewById(R.id.post_image).performClick();
        Intent imageIntent = shadowOf(details).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FullImageActivity image = Robolectric.buildActivity(FullImageActivity.class, imageIntent).setup().get();
        ((Toolbar) image.findViewById(R.id.bottom_toolbar)).getChildAt(0).performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                image.getString(R.string.app_name));
        Idle.until("image saved", () -> dir.list() != null && dir.list().length == 1);
        assertTrue(dir.listFiles()[0].length() > 0);
    }
}
