/*
 * Shows a vertical feed of posts in a RecyclerView where one item at a time is the current video,
 * and starts, stops or resumes its inline player as the list scrolls and as the fragment's
 * visibility and lifecycle change. Posts come either from the arguments or from the presenter,
 * which loadPosts queries according to the from-type argument; the presenter answers through the
 * view methods such as displayStaticPosts, playVideoOrGif and showError. The shared state is
 * mCurrentVideo, which scroll position picks, and mCurrentPlayingId, which the player event
 * listener sets and clears. One Handler runs the timed work: hiding item overlays after 3 s, and
 * polling each second to show the next button near the end of playback. onAttach must build the
 * player listener and onCreate the presenter before onCreateView sets up the list and then either
 * shows the supplied posts or loads page 0.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.google.android.exoplayer2.ExoPlayer;
import com.jaldevex.me.commons.util.CompatUtil;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.Media;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.jaldevex.me.player.utils.WMPUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerTagListVideoComponent;
import com.valvorix.video.di.module.TagListVideoPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.EndlessOnScrollListener;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.MediaRates;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.hybrid.newcomment.CommentListActivity;
import com.valvorix.video.uimodule.hybrid.newplayer.FullScreenPlayer;
import com.valvorix.video.uimodule.hybrid.taglist.LatestListAdapter.RefreshPositionModel;
import com.valvorix.video.uimodule.hybrid.taglist.LatestListAdapter.VideoModel;
import com.valvorix.video.uimodule.hybrid.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.uimodule.hybrid.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.hybrid.taglist.vo.MediaConverter;
import com.valvorix.video.uimodule.hybrid.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.profile.ProfileActivity;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import timber.log.Timber;

public class TagListVideoFragment extends BaseFragment implements TagListVideoContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys shared by the newInstance factories and the reads in onCreateView; if one side
     * changes without the other, the field reads back as null or 0.
     */
    private static final String EXTRA_TAGID = "tagid";
    private static final String EXTRA_ORDER = "order";

    private static final String EXTRA_LIST = "StaticPostList";

    private static final String EXTRA_TYPE = "from_type";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_PAGE = "page";
    /**
     * Milliseconds. It is the polling period of mVideoNext, and three times it (3000 ms of
     * remaining playback) is the window that reveals the next button.
     */
    private static final int DURATION = 1000;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_trend)
    protected RecyclerView mRecyclerView;

    /**
     * Inflated only on the first showRefreshToast; after that, mUpdatedSizeView holds the inflated
     * text view and the stub is not touched again.
     */
    @Nullable
    @BindView(R.id.vs_trend)
    ViewStub mTrendToastStub;
    TextView mUpdatedSizeView;

    @BindView(R.id.fullScreenPlayerView)
    WMUniformPlayerView mFullScreenSurface;

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    @BindView(R.id.btn_next)
    FrameLayout mVideoNextButtton;

    /**
     * Set in onCreateView to 60 dp converted to pixels for the current screen density.
     */
    private int OFFSET = 0;

    private LinearOutSlowInInterpolator mInterpolator = new LinearOutSlowInInterpolator();

    private String mTagid;
    private String mName;
    private EndlessOnScrollListener mEndlessOnScrollListener;
    private String mOrder;
    private ArrayList<StaticPost> mDataSet;
    /**
     * Selects which presenter query loadPosts issues (0 to 3), and endless paging is attached only
     * when it is at least 0. Bundle.getInt returns 0 for a missing key, so fragments made by the
     * two shorter factories end up with 0 rather than -1.
     */
    private int mFromType = -1;


    private boolean mShouldAutoPlay;

    /**
     * Set in onMediaPreparing and cleared in onPlayerReleased. It names the item to release and
     * stops a media that is already playing from being started again.
     */
    private String mCurrentPlayingId;
    /**
     * The item in focus, picked by showFirstPlayer and then by showPlayer on each scroll.
     * playVideoOrGif only starts playback for this model.
     */
    private VideoModel mCurrentVideo;
    /**
     * Set in onActivityResult from the index returned by the full-screen player;
     * enterSmallScreenPlay compares it with mCurrentVideo to decide whether to scroll.
     */
    private VideoModel mCurrentFullScreenVideo;

    private Subscription mRxLikedPostSub;

    protected LatestListAdapter mAdapter;

    private OrientationEventListener mOrientationEventListener;
    private BasePlayerEventListener mPlayerEventListener;

    private View mView;

    /**
     * Hides the refresh toast. showRefreshToast removes it before posting it again 2500 ms later,
     * so back-to-back refreshes restart the timer.
     */
    private final Runnable mFreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mUpdatedSizeView != null) {
                mUpdatedSizeView.setVisibility(View.GONE);
            }
        }
    };

    @NonNull
    private TagListVideoContract.Presenter mPresenter;
    /**
     * The page last passed to loadPosts. REFRESH_PAGE (-1) marks a pull-to-refresh, and the value
     * from the arguments seeds the endless scroll listener.
     */
    private int mCurrentPage;
    /**
     * A single handler carries every delayed task; onDestroyView removes mFreshRunnable and
     * mVideoNext from it.
     */
    private Handler mHandler = new Handler();
    /**
     * Compared with PLAY_SMALL before playback starts, before load errors are shown, and before
     * the toolbar's up button finishes the activity.
     */
    private int mPlayMode = 0;
    public static final int PLAY_SMALL = 0;
    public static final int REFRESH_PAGE = -1;
    /**
     * True while the overlays are hidden and the navigation icon is swapped; showToolBarIfNeed
     * restores the icon only when this is set.
     */
    private boolean darkToolBar = false;
    Toolbar mActivityToolbar;

    /**
     * Hides the current item's overlays and swaps the toolbar icon. It is posted 3000 ms after
     * scrolling goes idle, on resume, on the first play and after a tap that shows overlays.
     * Dragging and the full-screen tap remove it.
     */
    private Runnable mHideDecorate = new Runnable() {
        @Override
        public void run() {
            if (mCurrentVideo != null) {
                mCurrentVideo.hideDecorate();
                hideToolBar();
            }
        }
    };

    /**
     * A poll that reposts itself every DURATION ms from onCreateView until onDestroyView. Example:
     * with a duration of 20000 ms and a position of 17500 ms, 2500 ms remain, which is under 3000,
     * so the next button is shown. A duration of 0 or less, meaning it is not known yet, is
     * skipped.
     */
    private Runnable mVideoNext = new Runnable() {
        @Override
        public void run() {
            if (mCurrentVideo != null) {
                WMUniformPlayerView playerView = mCurrentVideo.mHolder.mPlayerView;

                long duration = playerView.getDuration();
                long position = playerView.getCurrentPosition();

                if (duration > 0 && duration - position < DURATION * 3
                        && mVideoNextButtton.getVisibility() != View.VISIBLE) {
                    mVideoNextButtton.setVisibility(View.VISIBLE);

                    Log.e("videobuttion", "visible");
                }
            }
            mHandler.postDelayed(mVideoNext, DURATION);
        }
    };

    /**
     * Swaps the navigation icon while the overlays are hidden, and sets darkToolBar so that
     * showToolBarIfNeed knows to swap it back.
     */
    private void hideToolBar() {
        darkToolBar = true;
        mActivityToolbar.setNavigationIcon(R.drawable.tag_combined_shape);
    }

    private void showToolBarIfNeed() {
        if (darkToolBar) {
            mActivityToolbar.setNavigationIcon(R.drawable.ic_up_white);

            darkToolBar = false;
        }
    }

    public TagListVideoFragment() {
    }

    /**
     * Builds a tag-based list with no posts supplied, so onCreateView calls loadPosts(0) and
     * pull-to-refresh is enabled when the tag id is non-null.
     */
    public static TagListVideoFragment newInstance(String tagId, String order) {
        TagListVideoFragment fragment = new TagListVideoFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TAGID, tagId);
        bundle.putString(EXTRA_ORDER, order);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a list from posts already fetched. They are shown at once, and initRefreshLayout
     * disables pull-to-refresh because mDataSet is non-null.
     */
    public static TagListVideoFragment newInstance(ArrayList<StaticPost> list) {
        TagListVideoFragment fragment = new TagListVideoFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_LIST, list);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the posts together with their source (type, tag, name, order, page), so that endless
     * scrolling can keep loading from CurrentPage with the same query.
     */
    public static TagListVideoFragment newInstance(ArrayList<StaticPost> list, int FromType, String Tagid, String Name, int CurrentPage, String Order) {
        TagListVideoFragment fragment = new TagListVideoFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_LIST, list);
        bundle.putInt(EXTRA_TYPE, FromType);
        bundle.putString(EXTRA_TAGID, Tagid);
        bundle.putString(EXTRA_NAME, Name);
        bundle.putInt(EXTRA_PAGE, CurrentPage);
        bundle.putString(EXTRA_ORDER, Order);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Routes taps from the adapter. Tapping an item other than the current one only scrolls to it.
     * Tapping the current item first calls showDecorateIfNeed: when it returns true, only the 3 s
     * hide is scheduled; when it returns false, the action code is dispatched.
     */
    private final OnItemClickListener<EpoxyModel> mOnItemClickListener =
            (element, action) -> {
                if (element instanceof VideoModel) {
                    if (element != mCurrentVideo) {
                        int pos = mRecyclerView.getChildAdapterPosition(((VideoModel) element).mHolder.getItemView());
                        mRecyclerView.smoothScrollToPosition(pos);
                    } else {
                        Log.e("ShowDecor", "onclick");
                        boolean showed = ((VideoModel) element).showDecorateIfNeed();
                        showToolBarIfNeed();


                        StaticPost post = ((VideoModel) element).mPost;
                        Log.e("Latest status", " " + showed);
                        if (showed) {
                            mHandler.postDelayed(mHideDecorate, 3000);
                        } else {
                            String title = post.getTitle();
                            Log.e("Latest title", " " + title);
                            Log.e("Latest action", " " + action);

                            // The action codes come from the adapter: -1 and 1 go to the simple
                            // full-screen path, 5 requests play, 2 like, 3 comments, 4 share, 8
                            // follow, 6 profile.
                            switch (action) {
                                case -1:
                                case 1: {
                                    Log.e("Latest", "area one");
                                    // The pending hide is cancelled so it cannot fire on this item
                                    // after the full-screen path has been taken.
                                    mHandler.removeCallbacks(mHideDecorate);
                                    enterSimpleFullScreenPlay((VideoModel) element);
                                }
                                break;
                                case 5:
                                    handlePlayAction(post.getId());
                                    break;
                                case 2:
                                    handleLikeBtnClick((VideoModel) element, post);
                                    break;
                                case 3:
                                    // The inline player is stopped before the comment screen
                                    // opens; whether an id is still recorded as playing is passed
                                    // along to that screen.
                                    updatePlayerViewHolderState(post.getId(), false);
                                    CommentListActivity.toCommentList(mContext, post, mCurrentPlayingId != null, null, -1);
                                    break;
                                case 4:
                                    showShareDialog(post);
                                    break;
                                case 8:
                                    Member user = post.getAuthor();
                                    // A signed-in user who already follows the author gets a
                                    // confirmation dialog first. Every other case goes straight to
                                    // noticeUser, which sends signed-out users to sign-in.
                                    if (UserRepository.isUserSignIn(mContext) && user.getIsFollow()) {
                                        showFollowDialog(post);
                                    } else {
                                        noticeUser(post);
                                    }
                                    break;
                                case 6:
                                    ProfileActivity.show(mContext, post.getAuthorId());
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                } else if (element instanceof RefreshPositionModel) {
                    // The refresh-position marker only reacts to action 7, which reloads with
                    // REFRESH_PAGE just as pull-to-refresh does.
                    if (action == 7) {
                        loadPosts(REFRESH_PAGE);
                    }
                }

            };

    /**
     * Needs a cached Media for the playing id, otherwise it does nothing. It copies the share link
     * from the matching model, opens FullScreenPlayer, and then releases the inline player so that
     * only one player holds the media.
     */
    private void enterFullScreenPlay(boolean autoExit) {
        Media media = MediaCache.getInstance().getMedia(mCurrentPlayingId);
        if (media != null) {
            media.setShareLink(mAdapter.findVideoModelByPostId(media.getId()).mPost.getShareLink());
            FullScreenPlayer.show(mContext, media, autoExit);
            releasePlayer();
        }
    }

    private void enterSimpleFullScreenPlay(VideoModel model) {
        MediaCache.getInstance().getMedia(mCurrentPlayingId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("fullscreen", "on result");
        try {
            int index = data.getIntExtra("index", 0);
            mCurrentFullScreenVideo = (VideoModel) mAdapter.getModels().get(index);
            enterSmallScreenPlay(index);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void showShareDialog(StaticPost post) {
        if (post.getAuthor().getUserId()
                .equals(UserRepository.getGlobalCachedUser(mContext).getUserId())) {
        }
        // Sharing goes through ShareUtils with the post's share link.
        ShareUtils.thirdShare(mContext, post.getShareLink());
    }

    /**
     * When signed out, it opens sign-in and disables the like button for 500 ms, so repeated taps
     * do not open more screens. When signed in, the presenter sends the like and its result comes
     * back in showSendingLikeResult.
     */
    private void handleLikeBtnClick(VideoModel element, StaticPost post) {
        if (!UserRepository.isUserSignIn(mContext)) {
            signin();
            View view = element.mHolder.mLikesBtn;
            if (view != null) {
                view.setClickable(false);
                view.postDelayed(() -> {
                    view.setClickable(true);
                }, 500);
            }
        } else {
            mPresenter.sendPostLike(post.getId(), UserRepository.getUserToken(mContext));
        }
    }

    /**
     * Works with mOnShowItemListener, which picks the current item while scrolling. When scrolling
     * goes idle, this listener resumes that item's player without rewinding and schedules the
     * overlay hide. When dragging starts, it cancels the hide and shows the overlays again.
     */
    private final RecyclerView.OnScrollListener mOnScrollStateListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    resumePlayerIfShould(false);
                    mHandler.postDelayed(mHideDecorate, 3000);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    mHandler.removeCallbacks(mHideDecorate);
                    if (mCurrentVideo != null) {
                        Log.e("ShowDecor", "state dragging");
                        mCurrentVideo.showDecorateIfNeed();
                        showToolBarIfNeed();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A view counts as on only if it spans the list's horizontal midline. Example with height 1000
     * (midline 500): a top at 520 is off because it starts below the middle, and a bottom at 480
     * is off because it ends above it.
     */
    private boolean isOffView(View view, int height) {
        return view.getTop() >= height / 2 || view.getBottom() < height / 2;
    }

    /**
     * Runs on every scroll delta but only acts once showFirstPlayer has set mCurrentVideo. It
     * takes the first visible item, or the next one when the first does not span the midline, and
     * moves the showVideo flag to it. Playback itself starts later, when scrolling goes idle.
     */
    private void showPlayer(int dy) {
        int height = mRecyclerView.getHeight();

        if (mCurrentVideo != null) {
            LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int position = lm.findFirstVisibleItemPosition();

            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(position);

            // When less than half of the first item is left above the middle, take the next one
            if (viewHolder.itemView != null && isOffView(viewHolder.itemView, height)) {
                viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position + 1);
            }

            // The user-visible hint keeps a fragment that is off screen inside a pager from
            // claiming the current item.
            if (viewHolder != null && getUserVisibleHint()) {
                if (viewHolder instanceof EpoxyViewHolder) {
                    EpoxyModel epoxyModel = ((EpoxyViewHolder) viewHolder).getModel();

                    if (epoxyModel instanceof VideoModel) {
                        if (epoxyModel != mCurrentVideo) {
                            if (mCurrentVideo != null) {
                                mCurrentVideo.showVideo(false);
                            }
                            VideoModel model = ((VideoModel) epoxyModel);
                            model.showVideo(true);
                            mCurrentVideo = model;
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs after the first display of posts. It makes the first visible item current, schedules
     * the overlay hide, sets the bottom padding, and then starts playback with replay set to true,
     * so a cached position is rewound to 0.
     */
    private void showFirstPlayer() {
        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = lm.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        // NOTE: Must check the view holder is current visible
        if (viewHolder != null && getUserVisibleHint()) {
            if (viewHolder instanceof EpoxyViewHolder) {
                EpoxyModel epoxyModel = ((EpoxyViewHolder) viewHolder).getModel();

                if (epoxyModel instanceof VideoModel) {
                    VideoModel model = ((VideoModel) epoxyModel);

                    if (mCurrentVideo != null) {
                        mCurrentVideo.showVideo(false);
                    }
                    model.showVideo(true);
                    mHandler.postDelayed(mHideDecorate, 3000);
                    mCurrentVideo = model;
                }

            }
            if (mCurrentVideo != null) {
                // Example: an item 1200 px tall in a list 1080 px wide, with a portrait picture
                // (height greater than width), gives 1200 - 1080 * 4/9 = 720.
                mLessHeight = mCurrentVideo.mHolder.getItemView().getHeight();

                if (mCurrentVideo.mPost.getPicHeight() > mCurrentVideo.mPost.getPicWidth())
                    mLessHeight -= mRecyclerView.getWidth() * 4 / 9f;

                // Pad the bottom so the last item can still be scrolled to the top
                int padding = mRecyclerView.getHeight() - mCurrentVideo.mHolder.getItemView().getHeight();
                // Example: a list 1920 px tall and an item 1200 px tall give 720. When the current
                // item is portrait and the last is not, 16/36 * 1080 = 480 is added, for 1200 in
                // total.
                padding += getRecyclerViewPaddingBottom(mCurrentVideo) * mRecyclerView.getWidth();

                mRecyclerView.setPadding(0, mRecyclerView.getPaddingTop(), 0, padding);
            }

            // NOTE: Resume when the view holder is visible to the user
            if (mCurrentVideo != null)
                resumePlayerIfShould(true);
        }
    }

    /**
     * Compares picture orientation (portrait when height exceeds width) between the given model
     * and the last adapter model. It returns 0 when they match, 16/36 when only the given model is
     * portrait, and -16/36 when only the last one is. The last model must be a VideoModel or the
     * cast throws.
     */
    private float getRecyclerViewPaddingBottom(VideoModel model) {
        boolean popTop = model.mPost.getPicHeight() > model.mPost.getPicWidth();

        VideoModel last = (VideoModel) mAdapter.getModels().get(mAdapter.getItemCount() - 1);

        boolean popBottom = last.mPost.getPicHeight() > last.mPost.getPicWidth();


        return popTop == popBottom ? 0 : popTop ? 16 / 36f : -16 / 36f;
    }

    /**
     * Video posts go through autoStartOrResumeVideoPlay, which is the only path that uses replay.
     * Gif posts resend play for mCurrentPlayingId rather than for the current model's id. Posts of
     * any other kind are left alone.
     */
    private void resumePlayerIfShould(boolean replay) {
        EpoxyModel epoxyModel = mCurrentVideo;


        if (epoxyModel != null) {

            if (epoxyModel instanceof VideoModel) {
                VideoModel model = ((VideoModel) epoxyModel);
                if (model.mPost.isVideoPlay()) {
                    autoStartOrResumeVideoPlay(model, replay);
                } else if (model.mPost.isGifPlay()) {
                    updatePlayerViewHolderState(mCurrentPlayingId, true);
                }
            } else {
                updatePlayerViewHolderState(mCurrentPlayingId, false);
            }
        }
    }

    /**
     * When media is cached, it optionally rewinds, does nothing if this id is already playing, and
     * otherwise stops the previous item and posts the start 50 ms later instead of running it
     * inline. When nothing is cached, it stops the previous item and requests the start at once,
     * which makes handlePlayAction fetch the URL.
     */
    private void autoStartOrResumeVideoPlay(VideoModel model, boolean replay) {
        String idOfFirstViewHolder = model.mPost.getId();
        Media cachedMedia = MediaCache.getInstance().getMedia(idOfFirstViewHolder);
        if (cachedMedia != null) {
            if (replay) {
                cachedMedia.setPosition(0L);
            }
            // Cached media exists
            Timber.d("resume " + cachedMedia + ", current playing id " + mCurrentPlayingId);
            if (!TextUtils.equals(mCurrentPlayingId, idOfFirstViewHolder)) {
                // Release the previous video first, then resume the current one
                updatePlayerViewHolderState(mCurrentPlayingId, false);

                mRecyclerView.postDelayed(() -> requestStartFromPlayerView(model), 50);
            }
        } else {
            // No cached media
            Timber.d("auto start");
            updatePlayerViewHolderState(mCurrentPlayingId, false);

            requestStartFromPlayerView(model);

        }
    }

    /**
     * handlePlayAction decides between playing the cached media and fetching the URL. Any
     * exception here, for example from a holder that is not bound, is caught and printed so that
     * the posted callers survive.
     */
    private void requestStartFromPlayerView(VideoModel model) {
        try {
            handlePlayAction(model.mPost.getId());
            model.mHolder.mPlayerView.setPlayButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every play and stop request goes through the adapter's notifyVideoModelForPlay. This
     * overload first finds the model by post id, so an id that is null or not known passes
     * whatever the lookup returns.
     */
    private void updatePlayerViewHolderState(String playingId, boolean play) {
        Timber.d("update player viewholder state " + play);
        updatePlayerViewHolderState(mAdapter.findVideoModelByPostId(playingId), play);
    }

    private void updatePlayerViewHolderState(VideoModel model, boolean play) {
        mAdapter.notifyVideoModelForPlay(model, play);
    }

    /**
     * Request code 61. The result comes back through onActivityResult like any other.
     */
    public void signin() {
        Intent intent = new Intent(mContext, SignInActivity.class);
        startActivityForResult(intent, 61);
    }

    /**
     * Asks for confirmation before unfollowing; only the positive button calls noticeUser, which
     * does the toggle.
     */
    private void showFollowDialog(StaticPost post) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_unfollow);
        builder.setMessage(R.string.text_unfollow_dialog_title);
        builder.setPositiveButton(R.string.text_default_yes, (dialogInterface, i) -> {
            noticeUser(post);
            dialogInterface.dismiss();
        });
        builder.setNegativeButton(R.string.text_default_no, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    /**
     * Sends the current follow state as 1 or 0, then flips it locally without waiting for the
     * result and adjusts the fan count. For example, 10 fans while following becomes 9 after
     * unfollowing. The new state is copied to every other post by the same author id; the current
     * item is skipped because its author object was already changed, and only its follow button is
     * refreshed.
     */
    private void noticeUser(StaticPost post) {
        Member user = post.getAuthor();
        if (user != null) {
            if (UserRepository.isUserSignIn(mContext)) {
                mPresenter.subscribeUser(UserRepository.getUserToken(mContext), user.getUserId(), user.getIsFollow() ? 1 : 0);

                boolean isFollow = !user.getIsFollow();
                user.setIsFollow(isFollow);


                user.setFans(user.getIsFollow() ? user.getFans() + 1 : user.getFans() - 1);


                // Sync the follow state to other posts of the same author
                List<EpoxyModel<?>> models = mAdapter.getModels();
                for (int i = 0; i < models.size(); i++) {
                    EpoxyModel model = models.get(i);
                    if (model instanceof VideoModel && model != mCurrentVideo) {
                        if (((VideoModel) model).mPost.getAuthor() != null &&
                                user.getUserId()
                                        .equals(((VideoModel) model).mPost.getAuthor().getUserId())) {
                            ((VideoModel) model).mPost.getAuthor().setIsFollow(isFollow);
                        }
                    }
                }

                mCurrentVideo.updateFollowBtn();
            } else {
                signin();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final Activity activity = getBaseActivity();
        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (activity.isChangingConfigurations()) {
                    return;
                }
                if (!WMPUtil.isAutoOrientationEnabled(activity)) {
                    return;
                }
            }
        };
        mPlayerEventListener = new BasePlayerEventListener(mContext) {

            @Override
            public void onMediaPreparing(Media media) {
                super.onMediaPreparing(media);

                mCurrentPlayingId = media.getId();
            }

            @Override
            public void onRequestPlayClicked(String mediaId) {
                handlePlayAction(mediaId);
            }

            @Override
            public void onEnterFullScreen() {
                super.onEnterFullScreen();

                enterFullScreenPlay(false);
            }

            @Override
            public void onPlayerReleased(boolean playWhenReady) {
                super.onPlayerReleased(playWhenReady);

                Timber.d("onplayerreleased");
                mCurrentPlayingId = null;
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);

                switch (playbackState) {
                    // Playback ended: scroll to the next item
                    case ExoPlayer.STATE_ENDED:

                        // Posted to the list so that it runs on the view's queue. It searches
                        // forward from the first visible position for the bound holder of
                        // mCurrentVideo, falling back to the first visible position if none is
                        // found. It then hides the next button, scrolls one item further unless
                        // that is past the end, and restarts polling.
                        mRecyclerView.post(() -> {
                            LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                            int position = lm.findFirstVisibleItemPosition();
                            Log.d("scroll", "auto play" + position);

                            for (int i = position; i < mAdapter.getItemCount(); i++) {
                                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);

                                if (viewHolder instanceof EpoxyViewHolder) {
                                    EpoxyModel epoxyModel = ((EpoxyViewHolder) viewHolder).getModel();

                                    if (epoxyModel instanceof VideoModel) {
                                        VideoModel model = ((VideoModel) epoxyModel);
                                        if (model == mCurrentVideo) {
                                            position = i;
                                            break;
                                        }
                                    }
                                }
                            }
                            Log.d("scroll", "auto play" + position);

                            mHandler.removeCallbacks(mVideoNext);
                            mVideoNextButtton.setVisibility(View.INVISIBLE);
                            Log.e("videobuttion", "invisible");
                            if (position + 1 < mAdapter.getItemCount()) {
                                mRecyclerView.smoothScrollToPosition(position + 1);
                            }
                            mHandler.postDelayed(mVideoNext, DURATION);
                        });

                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (CompatUtil.IS_ANDROID_N_LATER) {
            resumePlayerIfShould(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!CompatUtil.IS_ANDROID_N_LATER) {
            resumePlayerIfShould(false);
        }

        // This call is not guarded by the version check, so pre-N versions run the resume twice
        // here and N and later run it in both onStart and onResume. A repeat with cached media for
        // the id already playing changes nothing.
        resumePlayerIfShould(false);

        mHandler.postDelayed(mHideDecorate, 3000);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!CompatUtil.IS_ANDROID_N_LATER) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (CompatUtil.IS_ANDROID_N_LATER) {
            releasePlayer();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }

        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
        }

        mHandler.removeCallbacks(mFreshRunnable);
        mHandler.removeCallbacks(mVideoNext);

        WMUniformPlayerView.releaseAllVideos();
        if (mRxLikedPostSub != null && !mRxLikedPostSub.isUnsubscribed()) {
            mRxLikedPostSub.unsubscribe();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("screen change", "orientation");
        }
    }

    /**
     * Stops only the item whose post id is mCurrentPlayingId; when no VideoModel matches, nothing
     * happens.
     */
    private void releasePlayer() {
        EpoxyModel model = mAdapter.findVideoModelByPostId(mCurrentPlayingId);

        if (model instanceof VideoModel) {
            updatePlayerViewHolderState((VideoModel) model, false);
        }
    }

    /**
     * Uses the first completely visible position, so the holder is null when no item is fully
     * visible or bound.
     */
    private RecyclerView.ViewHolder findFirstVisibleViewHolder() {
        LinearLayoutManager layoutManger = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int pos0 = layoutManger.findFirstCompletelyVisibleItemPosition();
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(pos0);
        return viewHolder;
    }

    /**
     * Sets mShouldAutoPlay for video posts. Playback starts directly only when the holder is bound
     * and MediaCache holds the media. Otherwise the presenter loads the source URL, which later
     * arrives in playVideoOrGif or displayLoadingVideoUrlError. An unknown id or a model without a
     * post does nothing.
     */
    private void handlePlayAction(String mediaId) {
        VideoModel videoModel = mAdapter.findVideoModelByPostId(mediaId);
        if (videoModel != null && videoModel.mPost != null) {
            if (videoModel.mPost.isVideoPlay()) {
                mShouldAutoPlay = true;
            }

            Media cachedMedia = MediaCache.getInstance().getMedia(mediaId);
            if (videoModel.mHolder == null || cachedMedia == null) {

                mPresenter.loadVideoSourceUrl(mediaId, UserRepository.getUserToken(mContext));
            } else {
                updatePlayerViewHolderState(videoModel, true);
            }


        }
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void displayStaticPosts(List<StaticPost> posts, boolean isAppend) {
        if (!isAppend) {
            if (mDataSet == null && (mCurrentPage == REFRESH_PAGE)) {
                mAdapter.addRefreshPositionModel();
            }

            mAdapter.prefixPostModels(posts);

            // Posted so that the scroll and the holder lookup in showFirstPlayer run after the new
            // models are laid out; findViewHolderForAdapterPosition returns null for holders not
            // yet bound.
            mRecyclerView.post(() -> {
                mRecyclerView.scrollToPosition(0);
                showFirstPlayer();
            });
        } else {
            mAdapter.addStaticPostModels(posts);
        }
    }

    @Override
    public void displayRecommendedCreators(List<Member> creators) {

    }

    @Override
    public void displayProgressIndicator(boolean active) {
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(active));
    }

    @Override
    public void displayLoadMoreView(boolean active) {
        // The load-more footer is added or removed through the adapter on a posted runnable, like
        // the other list changes made from presenter callbacks.
        mRecyclerView.post(() -> {
            if (active) {
                mAdapter.addLoadMoreModel();
            } else {
                mAdapter.removeLoaderModel();
            }
        });
    }

    @Override
    public void playVideoOrGif(String videoId, MediaRates rate) {
        if (isInactive()) {
            return;
        }
        if (mPlayMode != PLAY_SMALL)
            return;
        VideoModel videoModel = mAdapter.findVideoModelByPostId(videoId);
        if (videoModel != null && videoModel.mHolder != null) {

            String url = rate.getFirstPlayableUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (videoModel != mCurrentVideo)
                return;
            if (isOffScreen(videoModel.mHolder.getItemView())) {
                mAdapter.notifyVideoModelForPlay(videoModel, false);
            } else {
                Media media = MediaConverter.fromStaticPost(videoModel.mPost, url);

                MediaCache.getInstance().cacheMedia(media);
                if (!TextUtils.equals(mCurrentPlayingId, videoId)) {
                    updatePlayerViewHolderState(videoModel, true);
                }
            }
        }
    }

    /**
     * True only when the view's top sits above the screen by more than half its height. Example
     * for a height of 800: a top at -450 is off and a top at -300 is not. Views below the screen
     * never count as off.
     */
    private boolean isOffScreen(View container) {
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        return location[1] < 0 && Math.abs(location[1]) > container.getHeight() * 0.5f;
    }

    @Override
    public void displayLoadingVideoUrlError(String videoId, com.valvorix.video.model.api.Error error) {
        if (mPlayMode != PLAY_SMALL)
            return;
        VideoModel videoModel = mAdapter.findVideoModelByPostId(videoId);
        if (videoModel.mHolder == null || isOffScreen(videoModel.mHolder.getItemView()))
            return;

        mAdapter.notifyVideoModelForError(videoModel, new PlayError(videoId, NoticeWidget.errorMessage(error, mContext)));
    }

    @Override
    public void showSendingLikeResult(String videoId, boolean isSuccess) {
        if (isSuccess) {
            DualCacheUtil.getInstance(mContext).getCache().put(DualCacheUtil.DEFAULT_VIDEO + videoId.toLowerCase(), DualCacheUtil.DEFAULT_LIKED);
        }
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showError(@Nullable com.valvorix.video.model.api.Error error) {
        if (mAdapter.getItemCount() == 0) {
            mNoticeWidget.displayError(error, () -> loadPosts(0));
        }
    }

    @Override
    public void showRefreshToast(int size) {
        mHandler.removeCallbacks(mFreshRunnable);
        if (mUpdatedSizeView == null) {
            mUpdatedSizeView = (TextView) mTrendToastStub.inflate().findViewById(R.id.wm_toast_custom_text);
        }

        mUpdatedSizeView.setText(String.format(getString(R.string.formatter_trend_fresh_toast), String.valueOf(size)));
        mUpdatedSizeView.setVisibility(View.VISIBLE);
        mHandler.postDelayed(mFreshRunnable, 2500);
    }


    @Override
    @Nullable
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.d("setUserVisibleHind");
        if (mRecyclerView != null) {

            if (!isVisibleToUser) {
                releasePlayer();
            } else {
                resumePlayerIfShould(false);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable
                                     ViewGroup container,
                             @Nullable
                                     Bundle savedInstanceState) {

        // The order matters: views are bound and arguments read before the list, refresh layout
        // and toolbar are set up, posts are shown or loaded only after that, and the next-button
        // poll starts last.
        mView = inflater.inflate(R.layout.fragment_discover_list, container, false);
        ButterKnife.bind(this, mView);


        mFullScreenSurface.addSurfaceViewListener();
        OFFSET = DensityUtil.dip2px(mContext, 60);
        mTagid = getArguments().getString(EXTRA_TAGID);
        mOrder = getArguments().getString(EXTRA_ORDER);
        mDataSet = getArguments().getParcelableArrayList(EXTRA_LIST);
        mName = getArguments().getString(EXTRA_NAME);
        mCurrentPage = getArguments().getInt(EXTRA_PAGE);
        mFromType = getArguments().getInt(EXTRA_TYPE);

        // The toolbar comes from the activity's view tree through the container, so the container
        // must be non-null and contain that id. On API 21 and later, its translationZ is raised by
        // 1 px.
        mActivityToolbar = ((Toolbar) container.getRootView().findViewById(R.id.wm_toolbar_standalone));
        if (Build.VERSION.SDK_INT >= 21) {
            mActivityToolbar.setTranslationZ(1);
        }
        initRecyclerView();

        initRefreshLayout();

        initToolBar();

        if (mDataSet != null) {
            displayStaticPosts(mDataSet, false);
        } else {
            loadPosts(0);
        }

        mVideoNextButtton.setClickable(true);
        mVideoNextButtton.setOnClickListener(v -> playNext());

        mHandler.post(mVideoNext);

        return mView;
    }

    /**
     * The up button finishes the activity only in small mode; in any other mode it is ignored.
     */
    protected void initToolBar() {
        if (mActivityToolbar != null) {
            mActivityToolbar.setNavigationOnClickListener(view -> {
                if (mPlayMode != PLAY_SMALL)
                    return;
                else
                    getBaseActivity().finish();
            });
        }

    }

    /**
     * Return path from the full-screen player. It releases and hides the full-screen surface. A
     * different item scrolls to the returned index, and the scroll-idle listener resumes again
     * once the scroll settles. The same item gets its player view reset, its overlays shown with a
     * 3 s hide, and playback resumed.
     */
    private void enterSmallScreenPlay(int index) {
        mPlayMode = PLAY_SMALL;
        mFullScreenSurface.releasePlayer();
        mFullScreenSurface.setVisibility(View.INVISIBLE);
        if (mCurrentFullScreenVideo != mCurrentVideo) {
            mRecyclerView.smoothScrollToPosition(index);
            resumePlayerIfShould(false);
        } else {
            mCurrentVideo.mHolder.mPlayerView.resetPlayerView();
            Log.e("ShowDecor", "from enter small screen");
            mCurrentVideo.showDecorateIfNeed();
            mHandler.postDelayed(mHideDecorate, 3000);
            resumePlayerIfShould(false);
        }
    }

    private int mLessHeight = 0;

    protected void initRecyclerView() {
        // Endless paging is attached only for a from-type of at least 0 and continues from
        // mCurrentPage. Both other scroll listeners are always added.
        LinearLayoutManager linearLayoutManager = new SlowScrollLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mEndlessOnScrollListener = new EndlessOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {

                loadPosts(currentPage);
            }
        };
        mEndlessOnScrollListener.setCurrentPage(mCurrentPage);
        if (mFromType >= 0)
            mRecyclerView.addOnScrollListener(mEndlessOnScrollListener);

        mRecyclerView.addOnScrollListener(mOnScrollStateListener);
        mRecyclerView.addOnScrollListener(mOnShowItemListener);

        // The adapter receives the click and player listeners built earlier, so
        // mPlayerEventListener must already be set by onAttach.
        mAdapter = new LatestListAdapter(getFragmentManager(), mOnItemClickListener, mPlayerEventListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Calls showPlayer on every scroll delta to move the current item while the list moves.
     */
    private final RecyclerView.OnScrollListener mOnShowItemListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            showPlayer(dy);
        }

    };

    protected void initRefreshLayout() {
        // Pull-to-refresh is enabled only for a list with no preloaded posts and a non-null tag
        // id; otherwise it is disabled.
        if (mDataSet == null && mTagid != null) {
            mRefreshLayout.setColorSchemeColors(CompatUtil.getColor(mContext, R.color.colorPrimary));
            mRefreshLayout.setOnRefreshListener(this);
        } else {
            mRefreshLayout.setEnabled(false);
        }

    }

    /**
     * Same search as the end-of-playback handler. Example: the first visible position is 4 and the
     * current item is at 5, so it scrolls to 6. If the current item is not bound, the position
     * stays at 4 and it scrolls to 5.
     */
    private void playNext() {
        mRecyclerView.post(() -> {
            LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int position = lm.findFirstVisibleItemPosition();
            Log.d("scroll", "auto play" + position);

            for (int i = position; i < mAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);

                if (viewHolder instanceof EpoxyViewHolder) {
                    EpoxyModel epoxyModel = ((EpoxyViewHolder) viewHolder).getModel();

                    if (epoxyModel instanceof VideoModel) {
                        VideoModel model = ((VideoModel) epoxyModel);
                        if (model == mCurrentVideo) {
                            position = i;
                            break;
                        }
                    }
                }
            }
            Log.d("scroll", "auto play" + position);

            Log.e("videobuttion", "invisible");
            mHandler.removeCallbacks(mVideoNext);
            mVideoNextButtton.setVisibility(View.INVISIBLE);
            if (position + 1 < mAdapter.getItemCount()) {
                mRecyclerView.smoothScrollToPosition(position + 1);
            }
            mHandler.postDelayed(mVideoNext, DURATION);

        });

    }

    /**
     * Builds the presenter through the Dagger component with this fragment as its view; it is
     * protected, so a subclass can return another presenter.
     */
    protected TagListVideoContract.Presenter initPresenter() {
        return DaggerTagListVideoComponent.builder()
                .applicationComponent(getAppComponent())
                .tagListVideoPresenterModule(new TagListVideoPresenterModule(this))
                .build()
                .getTagListVideoPresenter();
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    /**
     * Records the page, then picks the query: 0 loads tag data with name and order, 1 static posts
     * 10 per page, 2 act details by tag and order 10 per page, 3 public videos when the tag id is
     * "1" and user videos 20 per page otherwise. Any other type requests nothing. REFRESH_PAGE is
     * passed through unchanged.
     */
    protected void loadPosts(int currentPage) {
        mCurrentPage = currentPage;
        if (mFromType == 0) {
            mPresenter.loadMoreData(mTagid, mName, currentPage, mOrder);
        } else if (mFromType == 1) {
            mPresenter.loadStaticPosts(currentPage, 10);
        } else if (mFromType == 2) {
            mPresenter.loadActDetail(mTagid, mOrder, currentPage, 10);
        } else if (mFromType == 3) {
            if ("1".equals(mTagid))
                mPresenter.queryPublicVideo(mOrder, currentPage);
            else
                mPresenter.queryUserVideo(currentPage, 20);
        }
    }

    @Override
    public void onRefresh() {
        loadPosts(REFRESH_PAGE);
    }
}
