/*
 * Shows one post as a two-page pager: page 0 is a PostDetailsFragment and page 1 is a
 * CommentFragment built from the post's link, title and author id. onCreate reads the post and a
 * comments-first flag from the arguments. onCreateView builds the adapter, the toolbar action
 * views and their click handling. onActivityCreated then posts delayed tasks that push the post
 * into page 0 and, if the flag is set, flip to page 1. Back navigation returns from comments to
 * details, and from details finishes the activity, handing back any cached vote results.
 */
package com.valvorix.video.uimodule.topics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseFragmentStatePagerAdapter;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.uimodule.comment.CommentFragment;
import com.valvorix.video.util.ShareUtils;

import java.util.HashMap;

import timber.log.Timber;

public class PostDetailsWithCommentsFragment extends BaseFragment {

    @BindView(R.id.standalone_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Toolbar action views for the comment count and share button; both are assigned in
     * onCreateView, so they are null before the view exists.
     */
    private TextView mCommentsTV;
    private TextView mSharesTV;
    private PostSummary mPostSummary;
    /**
     * When true, onActivityCreated moves the pager to the comments page shortly after start; it
     * defaults to false when the argument is absent.
     */
    private boolean mShowCommentsFirst;

    private FragmentAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            mPostSummary = b.getParcelable(PostDetailsActivity.EXTRA_DATA);
            mShowCommentsFirst = b.getBoolean(PostDetailsActivity.EXTRA_SHOW_COMMENTS_FIRST, false);
        }
    }

    /**
     * Writes the comment count into the toolbar and, only if page 0 is already registered with the
     * adapter, passes the post to it for display and detail loading. A null post changes nothing.
     * mCommentsTV and mAdapter are set in onCreateView, so this must run after it.
     */
    private void showPostMeta(PostSummary post) {
        if (post != null) {
            mCommentsTV.setText(post.getCommentCounts());
            Fragment fragment = mAdapter.getRegisteredFragment(0);
            Timber.d("fragment %s", fragment);
            if (fragment != null && fragment instanceof PostDetailsFragment) {
                // show post detail
                ((PostDetailsFragment) fragment).showPostMeta(post);
                ((PostDetailsFragment) fragment).loadDetails(post);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_details_with_comments, container, false);
        ButterKnife.bind(this, view);

        // mAdapter is only assigned here, so showPostMeta and onBackPressed rely on the view
        // having been created.
        mAdapter = new FragmentAdapter(getChildFragmentManager(), mPostSummary);
        mViewPager.setAdapter(mAdapter);
        mToolbar.inflateMenu(R.menu.menu_comments_and_shares);
        // The comment and share menu items are shown as TextView action views; their clicks go
        // through the listener set on those views below.
        mCommentsTV = (TextView) mToolbar.getMenu().findItem(R.id.action_comment).getActionView();
        mCommentsTV.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_comment), null, null, null);
        int textColor = ContextCompat.getColor(mContext, R.color.black_secondary);
        mCommentsTV.setTextColor(textColor);
        mSharesTV = (TextView) mToolbar.getMenu().findItem(R.id.action_share).getActionView();
        mSharesTV.setTextColor(textColor);
        mSharesTV.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_share_detail), null, null, null);

        mToolbar.setNavigationIcon(R.drawable.ic_vector_arrow_back_black);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        // One listener dispatches on the clicked view's id. Share opens a third-party share only
        // when the post and a non-empty share link exist; comment scrolls to page 1.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.action_share:
                    if (mPostSummary != null) {
                        String shareLink = mPostSummary.getShareLink();
                        if (!TextUtils.isEmpty(shareLink)) {
                            ShareUtils.thirdShare(mContext, shareLink);
                        }
                    }
                    break;

                case R.id.action_comment:
                    mViewPager.setCurrentItem(1, true);
                    break;
            }
        };

        mSharesTV.setOnClickListener(listener);
        mCommentsTV.setOnClickListener(listener);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs 100 ms later on the pager's message queue. If page 0 is not registered by then,
        // showPostMeta only updates the comment count.
        mViewPager.postDelayed(() -> showPostMeta(mPostSummary), 100);
        if (mShowCommentsFirst) {
            // Scheduled at 150 ms, after the meta task, so the switch to comments happens once
            // page 0 has been handed the post.
            mViewPager.postDelayed(() -> mViewPager.setCurrentItem(1, true), 150);
        }
    }

    @NonNull
    private Drawable getDrawable(@DrawableRes int drawableResId) {
        Drawable drawable = ContextCompat.getDrawable(mContext, drawableResId);
        return drawable;
    }

    public void onBackPressed() {
        // On page 0, the activity finishes. A RESULT_OK intent with the vote map is set only when
        // the details fragment exists and its cached map is non-null; otherwise no result is set.
        // From any other page, back just returns to page 0.
        if (mViewPager.getCurrentItem() == 0) {
            PostDetailsFragment fragment = (PostDetailsFragment) mAdapter.getRegisteredFragment(0);
            HashMap<String, String> votedResultMap = fragment != null ? fragment.getCachedResultMap() : null;
            if (fragment != null && votedResultMap != null) {
                Intent intent = new Intent();
                intent.putExtra(PostDetailsActivity.EXTRA_VOTED_RESULT, votedResultMap);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            getActivity().finish();
        } else {
            mViewPager.setCurrentItem(0, true);
        }
    }

    /**
     * Fixed two-page adapter; it keeps the post so page 1 can be built from its link, title and
     * author.
     */
    private static class FragmentAdapter extends BaseFragmentStatePagerAdapter {

        private final PostSummary mPostSummary;

        public FragmentAdapter(FragmentManager fm, PostSummary postSummary) {
            super(fm);
            mPostSummary = postSummary;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is created without arguments and receives its post later through
            // showPostMeta. Positions other than 0 and 1 yield null, but getCount limits the pager
            // to those two.
            return position == 0 ? new PostDetailsFragment() :
                    position == 1 ? CommentFragment.newInstance(mPostSummary.getCLink(), false,
                            getUserId(), mPostSummary.getTitle()) :
                            null;
        }

        private String getUserId() {
            // A post without an author passes an empty user id to the comment page.
            return mPostSummary.getAuthor() != null ? mPostSummary.getAuthor().getUserId() : "";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
