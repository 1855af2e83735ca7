/*
 * Host activity for the post details screen. It is launched with a PostSummary and a
 * show-comments-first flag packed into the intent, and it inserts a
 * PostDetailsWithCommentsFragment as its pane. The activity keeps that fragment so back presses
 * can be delegated to it. When no fragment has been created yet, back simply finishes the
 * activity.
 */
package com.valvorix.video.uimodule.topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.PostSummary;

public class PostDetailsActivity extends BaseActivity {

    static final String EXTRA_DATA = "post_summary_extra";

    static final String EXTRA_SHOW_COMMENTS_FIRST = "show_comments_first";

    private PostDetailsWithCommentsFragment mFragment;

    public static void show(Context context, PostSummary postSummary,
            int requestCode, boolean showCommentsFirst) {
        Intent intent = buildIntent(context, postSummary, showCommentsFirst);
        // The activity starts for a result only when the context is an Activity and a real request
        // code is given; -1 or any other kind of context starts it plainly.
        if (context instanceof Activity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Key for returning a vote result to the caller.
     */
    public static final String EXTRA_VOTED_RESULT = "vote_result";

    @NonNull
    public static Intent buildIntent(Context context, PostSummary postSummary,
            boolean showCommentsFirst) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        // The PostSummary goes in as a single extra, so it must be a type that an Intent can
        // carry.
        intent.putExtra(EXTRA_DATA, postSummary);
        intent.putExtra(EXTRA_SHOW_COMMENTS_FIRST, showCommentsFirst);
        return intent;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        // The reference is kept so onBackPressed can forward back presses to the fragment.
        mFragment = new PostDetailsWithCommentsFragment();
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null) {
            mFragment.onBackPressed();
        } else {
            finish();
        }
    }
}
