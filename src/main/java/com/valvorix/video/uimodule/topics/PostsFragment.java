/*
 * Shows a paged, pull-to-refresh list of post summaries and acts as the view half of a presenter
 * that Dagger builds in onCreate. Scrolling, pull-to-refresh, resume, visibility changes and the
 * error retry all go through requestTopicsByPage. That method sends a request only when the
 * fragment is visible and attached, and only when the page differs from the last loaded page or a
 * refresh is forced. The presenter answers through showTopics, the load-more callbacks and the
 * show* methods. Row clicks, up presses and votes go to the presenter, while results from the
 * details screen are merged back into the rows through partial rebinds in the nested
 * TopicsAdapter.
 */
package com.valvorix.video.uimodule.topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.DateTimeUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.jaldevex.me.commons.util.NumberUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTopicsViewComponent;
import com.valvorix.video.di.module.PostSummariesPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseListAdapter2;
import com.valvorix.video.model.annotations.LikeType;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.PostSummary;
import com.valvorix.video.model.vo.Vote;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.uimodule.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.ForegroundImageView;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class PostsFragment extends BaseFragment implements PostsContract.View {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_PATH_WITH_QUERIES = "path_with_queries";
    private static final String EXTRA_TAG_ID = "extra_tag_id";
    /**
     * Request code for opening the details screen; onActivityResult ignores results carrying any
     * other code.
     */
    private static final int REQUEST_VOTED_OR_LIKE_RESULT = 1;

    /**
     * Last page whose data reached showTopics; it stays 0 until the first load, and load-more
     * derives the next page from it.
     */
    private int mCurrentPage;
    /**
     * Page currently requested. showTopics copies it into mCurrentPage, so it must still hold the
     * requested page when the results arrive.
     */
    private int mToLoadPage = 1;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Not bound by ButterKnife; showError inflates it from a ViewStub the first time an error is
     * shown.
     */
    NoticeWidget mNoticeWidget;

    private TopicsAdapter mTopicsAdapter;

    private PostsContract.Presenter mPresenter;
    private View mView;

    private String mPathWithQueries;
    private String mTagId;

    /**
     * Lets requestTopicsByPage send a request even when the target page equals mCurrentPage; it is
     * cleared as soon as a request goes out.
     */
    private boolean mShouldRefresh = true;

    /**
     * Stores both values in the arguments bundle, which the framework keeps across fragment
     * recreation, so onCreate can read them again.
     */
    public static PostsFragment newInstance(String pathWithParameter, String tagid) {
        PostsFragment postsFragment = new PostsFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_PATH_WITH_QUERIES, pathWithParameter);
        args.putString(EXTRA_TAG_ID, tagid);
        postsFragment.setArguments(args);
        return postsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPathWithQueries = args.getString(EXTRA_PATH_WITH_QUERIES);
            mTagId = args.getString(EXTRA_TAG_ID);
        }
        // The presenter module receives this fragment, so presenter callbacks land on the
        // PostsContract.View methods below.
        mPresenter = DaggerTopicsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .postSummariesPresenterModule(new PostSummariesPresenterModule(this))
                .build()
                .getPresenter();

        // Registered here and unregistered in onDestroy, so the listener lives exactly as long as
        // the fragment instance.
        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same hierarchy and
        // adapter, and binding and listener setup run only once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_topics, container, false);
            ButterKnife.bind(this, mView);
            DividerItemDecoration decor = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            decor.setDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.divider_span_primary));

            mRecyclerView.addItemDecoration(decor);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false));

            // Glide.with(this) ties row image loads to this fragment's lifecycle.
            mTopicsAdapter = new TopicsAdapter(Glide.with(this));
            mTopicsAdapter.setLoadMoreView(new CustomLoadMoreView());
            mRecyclerView.setAdapter(mTopicsAdapter);

            mTopicsAdapter.setOnLoadMoreListener(() -> {
                // The next page is derived from the last loaded one, e.g. after page 2 has been
                // shown this asks for page 3.
                mToLoadPage = mCurrentPage + 1;
                requestTopicsByPage(mToLoadPage);
            }, mRecyclerView);
            // Setting the flag and page 1 lets the request pass the guard even when page 1 is
            // already the current page.
            mRefreshLayout.setOnRefreshListener(() -> {
                setShouldRefresh(true);
                setToLoadPage(1);
                requestTopicsByPage(mToLoadPage);
            });

            // Click the post to open details page
            mTopicsAdapter.setOnItemClickListener((adapter, view1, position) ->
                    onOpenSummary(adapter, position, false));

            // Child clicks: share, up button, comments and author avatar
            mTopicsAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
                // The tapped view's id picks the action; the ids must match those registered with
                // addOnClickListener in TopicsAdapter.bind.
                PostSummary summary = (PostSummary) adapter.getData().get(position);
                if (view1.getId() == R.id.share_post) {
                    ShareUtils.thirdShare(mContext, summary.getShareLink());
                } else if (view1.getId() == R.id.post_ups) {
                    // Passes the current up state and like count, and the presenter's result comes
                    // back through showUpResult.
                    mPresenter.makePostUpAndDown(summary.getCLink(),
                            summary.isHasUped(), summary.getLikes());
                } else if (view1.getId() == R.id.post_comments) {
                    // Open and show comments
                    onOpenSummary(adapter, position, true);
                } else if (view1.getId() == R.id.author_avatar) {
                    // Open author page
                    mPresenter.openAuthorPage(summary.getAuthor());
                }
            });

            // The adapter position identifies the post whose clink is sent with the vote and the
            // chosen option id; the outcome returns through showVotedResult.
            mTopicsAdapter.setOnVoteSelectedListener((voteViewGroup, voteView, adapterPosition) -> {
                mPresenter.voteFor(mTopicsAdapter.getData().get(adapterPosition).getCLink(),
                        voteViewGroup.getVote(), voteView.getOption().getId());
            });
        }
        return mView;
    }

    /**
     * Shared by the row click and the comments button; only showCommentsFirst differs between
     * them.
     */
    private void onOpenSummary(BaseQuickAdapter adapter, int position, boolean showCommentsFirst) {
        PostSummary summary = (PostSummary) adapter.getData().get(position);
        mPresenter.openSummary(summary, showCommentsFirst);
    }

    private void requestTopicsByPage(int toLoadPage) {
        // Because onResume and setUserVisibleHint both call this, the guard stops duplicate loads.
        // For example, with mCurrentPage 2, mToLoadPage 2 and no refresh flag, nothing is sent,
        // and a hidden or detached fragment never requests.
        if (getUserVisibleHint() && !isInactive()
                && (mCurrentPage != toLoadPage || mShouldRefresh)) { // On refresh, force requesting.
            // Cleared before the request so that later lifecycle calls do not send it again.
            mShouldRefresh = false;
            // The region id is read on every request, so a region change applies from the next
            // request on.
            mPresenter.requestPostSummaries(toLoadPage, mPathWithQueries, mTagId,
                    LocaleHelper.getCurrentRegionId(mContext));
        }
    }

    /**
     * Only stores the values. The next request uses them, but the guard lets it through only if
     * the page changes or setShouldRefresh(true) is called.
     */
    public void resetRequestParameters(String pathWithQueries, String tagId) {
        mPathWithQueries = pathWithQueries;
        mTagId = tagId;
    }

    public void setShouldRefresh(boolean shouldRefresh) {
        mShouldRefresh = shouldRefresh;
    }

    public void setToLoadPage(int toLoadPage) {
        mToLoadPage = toLoadPage;
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Returns silently when the view is not bound yet; posting defers the change to the
        // layout's message queue.
        if (mRefreshLayout != null) {
            mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(active));
        }
    }

    @Override
    public void showTopics(List<PostSummary> topics, boolean brandNew) {
        Timber.d("brand new %s", brandNew);
        // A brand-new result set clears the list at once, but the new rows are added later in the
        // posted runnable.
        if (brandNew) {
            mTopicsAdapter.getData().clear();
            mTopicsAdapter.notifyDataSetChanged();
        }
        // Marks the requested page as loaded, e.g. after load-more requested 3, mCurrentPage
        // becomes 3 and the next load-more asks for 4.
        mCurrentPage = mToLoadPage;
        Timber.d("topics size %s, topics %s", topics.size(), topics);
        mRecyclerView.post(() -> {
            mTopicsAdapter.addData(topics);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        requestTopicsByPage(mToLoadPage);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestTopicsByPage(mToLoadPage);
    }

    @Override
    public void showLoadMoreComplete() {
        mTopicsAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        mTopicsAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFail() {
        mTopicsAdapter.loadMoreFail();
    }

    @Override
    public void showSummaryDetails(PostSummary summary, boolean showCommentsFirst) {
        // When this fragment is nested, the parent launches the details screen, so the result
        // arrives in the parent's onActivityResult rather than this one's.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            parentFragment.startActivityForResult(PostDetailsActivity
                    .buildIntent(mContext, summary, showCommentsFirst), REQUEST_VOTED_OR_LIKE_RESULT);
        } else {
            startActivityForResult(PostDetailsActivity
                    .buildIntent(mContext, summary, showCommentsFirst), REQUEST_VOTED_OR_LIKE_RESULT);
        }
    }

    @Override
    public void showVideoDetails(String clinkOfVideo) {
        VideoDetailsActivity.showDetailsUI(mContext, clinkOfVideo);
    }

    @Override
    public void showUpResult(@LikeType String likeType, boolean success, String clinkOfPost, String afterUpAmount) {
        // Failed results and posts no longer in the list change nothing.
        if (success) {
            int index = getIndexByClinkOfPost(clinkOfPost);
            if (index != -1) {
                PostSummary post = mTopicsAdapter.getData().get(index);
                if (post != null) {
                    // The up flag is true only for the "like" type; any other type clears it.
                    // Passing the post as payload makes the adapter refresh just the up button.
                    post.setHasUped(success && TextUtils.equals("like", likeType));
                    post.setLikes(afterUpAmount);
                    mTopicsAdapter.notifyItemChanged(index, post);
                }
            }
        }
    }

    /**
     * Linear scan by clink that returns the first match's position, or -1 for an absent clink or
     * an empty list.
     */
    private int getIndexByClinkOfPost(String clinkOfPost) {
        int index = -1;
        List<PostSummary> posts = mTopicsAdapter.getData();
        for (PostSummary post : posts) {
            if (TextUtils.equals(clinkOfPost, post.getCLink())) {
                index = posts.indexOf(post);
                break;
            }
        }
        return index;
    }

    @Override
    public void showLoginView() {
        NoticeUtil.toastShort(mContext, R.string.message_login_first);
        SignInActivity.show(mContext);
    }

    @Override
    public void showVotedResult(String clinkOfPost, String selectedOptionId, String voteId) {
        int index = getIndexByClinkOfPost(clinkOfPost);
        Timber.d("index %s, selected optionid %s, vote id %s",
                index, selectedOptionId, voteId);
        // The post may have left the list, for example after a refresh, so an unknown clink is
        // ignored.
        if (index == -1) {
            return;
        }
        PostSummary summary = mTopicsAdapter.getData().get(index);
        Vote changedVote = null;
        // Mutates the vote objects in place: it marks the selected option and increments that
        // option's count. The changed Vote becomes the payload, so only the vote groups are
        // redrawn.
        for (Vote vote : summary.getVotes()) {
            if (TextUtils.equals(vote.getVoteId(), voteId)) {
                changedVote = vote;
                vote.setSelectedVoteId(selectedOptionId);
                for (Vote.Option option : vote.getOptions()) {
                    if (TextUtils.equals(option.getId(), selectedOptionId)) {
                        option.increaseVote();
                        break;
                    }
                }
            }
        }
        mTopicsAdapter.notifyItemChanged(index, changedVote);
    }

    @Override
    public void showAuthorProfilePage(Member member) {
        ProfileActivity.show(mContext, member.getUserId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult %s", data);
        // Only successful returns from the details screen count. A voted option id takes
        // precedence over a like amount, and when both are empty nothing changes.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VOTED_OR_LIKE_RESULT) {
            // We vote or up for a post in detail page, so update again.
            @SuppressWarnings("unchecked")
            HashMap<String, String> voteOrLikeResult = (HashMap<String, String>) data.getSerializableExtra(PostDetailsActivity.EXTRA_VOTED_RESULT);
            String votedOptionId = voteOrLikeResult.get(PostDetailsFragment.RESULT_VOTED_OPTION_ID);
            String clinkOfPost = voteOrLikeResult.get(PostDetailsFragment.RESULT_CLINK_OF_POST);
            String likeAmount = voteOrLikeResult.get(PostDetailsFragment.RESULT_POST_LIKE_AMOUNT);
            if (!TextUtils.isEmpty(votedOptionId)) {
                showVotedResult(clinkOfPost, votedOptionId,
                        voteOrLikeResult.get(PostDetailsFragment.RESULT_VOTE_ID));
            } else if (!TextUtils.isEmpty(likeAmount)) {
                // Always treated as a successful "like", so the post is marked as upped with the
                // returned count.
                showUpResult("like", true, clinkOfPost, likeAmount);
            }
        }
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
        // Inflated only once; later errors reuse the same widget.
        if (mNoticeWidget == null) {
            mNoticeWidget = (NoticeWidget) ((ViewStub) mView.findViewById(R.id.delayedloading_notice_widget)).inflate();
        }
        // Retry also passes through the guard, so it marks a refresh of page 1 as pending first.
        mNoticeWidget.displayError(error, () -> {
            setShouldRefresh(true);
            setToLoadPage(1);
            requestTopicsByPage(1);
        });
    }

    /**
     * Binds one post-summary row. A full bind fills every view, while a payload bind redraws only
     * the vote groups or the up button.
     */
    static class TopicsAdapter extends BaseListAdapter2<PostSummary, BaseViewHolder> {

        private final RequestManager mGlide;
        /**
         * Set by the fragment; each vote view checks it for null before forwarding a selection.
         */
        private OnVoteSelectedListener mOnVoteSelectedListener;

        public TopicsAdapter(RequestManager glide) {
            super(R.layout.list_item_post_summary);
            mGlide = glide;
        }

        public void setOnVoteSelectedListener(OnVoteSelectedListener listener) {
            mOnVoteSelectedListener = listener;
        }

        @Override
        protected void bind(BaseViewHolder helper, PostSummary item) {
            Context context = helper.convertView.getContext();
            helper.setText(R.id.author_name, item.getAuthorName());
            helper.setText(R.id.post_release_date,
                    DateTimeUtil.getRelativeTimeSpanString(NumberUtil.parseString(item.getPublishDate()) * 1000L));

            helper.setText(R.id.post_title, item.getTitle());

            ImageLoader.loadImage(mGlide,
                    (ImageView) helper.getView(R.id.author_avatar), item.getAuthorAvatar());

            String sTitle = item.getSTitle();
            helper.setText(R.id.post_summary, sTitle);
            helper.setVisible(R.id.post_summary, !TextUtils.isEmpty(sTitle));

            String tpl = item.getTpl();
            // The image shows only for picture, article or video templates with a non-empty
            // picture URL. The foreground is reset for other posts because rows are recycled.
            boolean hasPic = TextUtils.equals(tpl, "picture")
                    || TextUtils.equals(tpl, "article");
            boolean isVideo = TextUtils.equals(tpl, "video");
            ForegroundImageView posterIV = helper.getView(R.id.post_image);
            posterIV.setVisibility(((hasPic || isVideo) && !TextUtils.isEmpty(item.getPic()))
                    ? View.VISIBLE : View.GONE);
            // For a video, display an indicator on the image view
            if (isVideo) {
                posterIV.setForeground(ContextCompat.getDrawable(context,
                        R.drawable.ic_media_play));
            } else {
                posterIV.setForeground(null);
            }

            ImageLoader.loadImage(mGlide,
                    (ImageView) helper.getView(R.id.post_image),
                    item.getPic());

            // Vote groups and hot comments are rebuilt or refilled on every full bind because the
            // holder may carry another post's views.
            addVotesGroup(helper, item.getVotes());
            addCommentsIfHasOne(helper, item.getHotComments());

            updateUpButtonState(helper, item);
            helper.setText(R.id.post_views, item.getViews());
            helper.setText(R.id.post_comments, item.getCommentCounts());

            // Registers the child views whose clicks reach the fragment's child click listener.
            helper.addOnClickListener(R.id.share_post);
            helper.addOnClickListener(R.id.post_ups);
            helper.addOnClickListener(R.id.post_comments);
            helper.addOnClickListener(R.id.author_avatar);

            Timber.d("votes %s", item.getVotes());
        }

        private void updateUpButtonState(BaseViewHolder helper, PostSummary item) {
            helper.getView(R.id.post_ups).setSelected(item.isHasUped());
            helper.setText(R.id.post_ups, item.getLikes());
        }

        @Override
        protected void bind(BaseViewHolder helper, PostSummary item, List payloads) {
            Timber.d("payloads %s", payloads);
            Object object = payloads.get(0);
            if (object instanceof Vote) { // refresh vote groups
                invalidateVoteGroups(helper, (Vote) object);
            } else if (object instanceof PostSummary) { // refresh up button state
                updateUpButtonState(helper, (PostSummary) object);
            }
        }

        /**
         * The payload supplies only the vote id. The matching child redraws from its own Vote,
         * which showVotedResult already updated in place.
         */
        private void invalidateVoteGroups(BaseViewHolder helper, Vote updatedVote) {
            Timber.d("vote %s", updatedVote);
            ViewGroup viewGroup = helper.getView(R.id.vote_options);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                VoteViewGroup voteViewGroup = (VoteViewGroup) viewGroup.getChildAt(i);
                Vote vote = voteViewGroup.getVote();
                if (vote != null && TextUtils.equals(vote.getVoteId(), updatedVote.getVoteId())) {
                    voteViewGroup.setVote(vote);
                    break;
                }
            }
        }

        private void addVotesGroup(BaseViewHolder helper, List<Vote> votes) {
            ViewGroup votesView = helper.getView(R.id.vote_options);
            int childCount = votesView.getChildCount();
            // Existing vote views are reused when their count matches a non-zero vote count. For
            // example, a recycled row with 2 groups showing a post with 2 votes is refilled, while
            // a post with 3 votes triggers a rebuild.
            if (childCount == 0 || votes.size() != childCount) {
                votesView.removeAllViews(); // TODO do not remove all when the summary is refreshed?
                for (Vote vote : votes) {
                    VoteViewGroup vg = getVoteViewGroup(helper);
                    vg.setVote(vote);
                    votesView.addView(vg);
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    VoteViewGroup votedViewGroup = (VoteViewGroup) votesView.getChildAt(i);
                    votedViewGroup.setVote(votes.get(i));
                }
            }
        }

        @NonNull
        private VoteViewGroup getVoteViewGroup(BaseViewHolder helper) {
            // The listener captures the holder and reads its adapter position at click time, so
            // the position is still correct after rows move.
            VoteViewGroup voteViewGroup = new VoteViewGroup(helper.convertView.getContext());
            voteViewGroup.setOnVotedListener((group, view) -> {
                if (mOnVoteSelectedListener != null) {
                    mOnVoteSelectedListener.onVoteSelected(group, view, helper.getAdapterPosition());
                }
            });
            return voteViewGroup;
        }

        private void addCommentsIfHasOne(BaseViewHolder helper, List<PostSummary.Comment> comments) {
            ViewGroup commentsContainer = helper.getView(R.id.comments);
            // Cleared first because the row may be recycled from another post. At most the first
            // two comments are shown.
            commentsContainer.removeAllViews();
            if (comments == null || comments.isEmpty()) {
                commentsContainer.setVisibility(View.GONE);
            } else {
                commentsContainer.setVisibility(View.VISIBLE);
                List<PostSummary.Comment> toShowComments = comments.size() > 2
                        ? comments.subList(0, 2) : comments;
                for (PostSummary.Comment comm :
                        toShowComments) {
                    CommentView commentView = new CommentView(helper.convertView.getContext());
                    commentView.setComment(comm);
                    commentsContainer.addView(commentView);
                }
            }
        }

        /**
         * The position is the holder's adapter position at the moment of the vote, used by the
         * fragment to look up the post.
         */
        interface OnVoteSelectedListener {
            void onVoteSelected(VoteViewGroup voteViewGroup, VoteViewGroup.VoteView item, int position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so the preferences no longer call back into this
        // fragment.
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    /**
     * When the preference keyed by pref_key_if_login changes, this only marks a page-1 refresh as
     * pending. The next onResume or visibility change sends the request.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener
            = (sharedPreferences, key) -> {
        if (TextUtils.equals(key, mContext.getString(R.string.pref_key_if_login))) {
            setShouldRefresh(true);
            setToLoadPage(1);
        }
    };
}
