/*
 * Builds a scrolling feed of post rows on an Epoxy adapter. Each StaticPost becomes a VideoModel,
 * and a RefreshPositionModel row can be put at the top. Posts are appended, prepended or cleared
 * through the adapter. Play state and player errors reach an already bound row as partial-bind
 * payloads instead of a full rebind. A full bind fills the holder from the post, sizes the video
 * area and sends every tap through one listener, which maps the tapped view to a numeric type for
 * the shared item-click listener. Visibility fades, decoration fades and the like-animation
 * counter are run on a bound model, so bind must have happened first.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.jaldevex.me.player.MediaCache;
import com.jaldevex.me.player.data.PlayError;
import com.jaldevex.me.player.ui.WMUniformPlayerView;
import com.valvorix.video.R;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.hybrid.taglist.vo.BaseEpoxyHolder;
import com.valvorix.video.uimodule.hybrid.taglist.vo.BasePlayerEventListener;
import com.valvorix.video.uimodule.hybrid.taglist.vo.DualCacheUtil;
import com.valvorix.video.uimodule.hybrid.taglist.vo.Heart;
import com.valvorix.video.uimodule.hybrid.taglist.vo.OnItemClickListener;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PlayerEventProxy;
import com.valvorix.video.uimodule.hybrid.taglist.vo.StringUtil;
import com.valvorix.video.util.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Keeps its rows in the inherited models list. Posts are looked up, appended, prepended and
 * cleared through that list, which also decides the positions passed to the notify calls.
 */
public class LatestListAdapter extends BaseEpoxyAdapter {
    private final String TAG = LatestListAdapter.class.getSimpleName();

    private List<StaticPost> mDataSet;


    private final FragmentManager mFragmentManager;
    private OnItemClickListener<EpoxyModel> mOnItemClickListener;
    private final BasePlayerEventListener mBaseEventListener;

    /**
     * The click listener and the player event listener are handed to every VideoModel created
     * later, so all rows report to the same two listeners.
     */
    LatestListAdapter(FragmentManager fm, OnItemClickListener<EpoxyModel> onItemClickListener, BasePlayerEventListener listener) {
        mFragmentManager = fm;
        mOnItemClickListener = onItemClickListener;
        mBaseEventListener = listener;
    }

    /**
     * Asks if the adapter has a {@link StaticPost} instance with {@code postId} by iterating
     * through all the models and doing an object checks.
     */
    VideoModel findVideoModelByPostId(String postId) {
        // Compares ids with TextUtils.equals, so a null postId matches a post whose id is null.
        // Returns the first match in list order, or null when no video row matches.
        for (EpoxyModel item : models) {
            if (item instanceof VideoModel && TextUtils.equals(((VideoModel) item).mPost.getId(), postId)) {
                return (VideoModel) item;
            }
        }
        return null;
    }


    /** Return the last post id in the adapter. */
    String getLastPostId() {
        // Returns an empty string, not null, when the list is empty or its last row is not a
        // VideoModel.
        String lastId = "";
        if (models != null && !models.isEmpty()) {
            EpoxyModel model = models.get(models.size() - 1);
            if (model instanceof VideoModel) {
                lastId = ((VideoModel) model).mPost.getId();
            }
        }
        return lastId;
    }

    /**
     * Uses partial binding - passes in extra information telling {@link VideoModel} to start
     * playback. This is done to avoid unnecessarily rebinding the whole list item, so things like
     * title, etc, remain unchanged.
     */
    void notifyVideoModelForPlay(VideoModel model, boolean shouldPlay) {
        // If the model is no longer in the list, indexOf gives -1 and no notification is sent.
        int index = models.indexOf(model);
        if (index != -1) {
            // The Boolean payload is read by bind(holder, payloads), which sets mIsPlaying and
            // switches between player and cover without redrawing the text fields.
            notifyItemChanged(index, shouldPlay);
        }
    }

    void notifyVideoModelForError(VideoModel model, PlayError error) {
        int index = models.indexOf(model);
        if (index != -1) {
            // The PlayError payload is passed to the row's player view by the partial bind.
            notifyItemChanged(index, error);
        }
    }


    public void addStaticPostModels(List<StaticPost> postList) {
        // A null or empty list adds nothing. Otherwise each post is wrapped in its own VideoModel
        // and appended in list order.
        if (postList != null && !postList.isEmpty()) {
            for (StaticPost post : postList) {
                VideoModel videoModel = new VideoModel(mOnItemClickListener,post, mBaseEventListener);
                addModel(videoModel);
            }
        }
    }

    public void clearStaticPostModels() {
        if (!models.isEmpty()) {
            // Removes every row after index 0, so the first row, whether a refresh row or a video,
            // stays in the list.
            removeAllAfterModel(models.get(0));
        }
    }

    /**
     * One feed row for one post. It owns the row's play state, its like-animation counter and the
     * listeners it gives to the holder. Most methods reach views through mHolder.
     */
    static class VideoModel extends EpoxyModelWithHolder<VideoModel.VideoHolder> {
        /**
         * Set by the full bind and never cleared by unbind. Click handling, fades, payload binds
         * and animation callbacks all read it.
         */
        VideoHolder mHolder;
        StaticPost mPost;
        /**
         * Forwards player events to the shared listener. It also hides the duration label when
         * play is requested and supplies the post id as the media id.
         */
        final PlayerEventProxy mPlayerEventProxy;
        /**
         * Set from a Boolean payload and reset to false in unbind, so a rebound row starts on its
         * cover image.
         */
        private boolean mIsPlaying;
        /**
         * Starts false, so the first showVideo(true) runs the fade-in and the first
         * showVideo(false) does nothing.
         */
        private boolean mIsShowing;
        private PlayError mPlayError;
        private OnItemClickListener<EpoxyModel> mOnItemClickListener;
        /**
         * Raised on each animation start and lowered on each end. The emoji badge is hidden only
         * once it falls to zero or below.
         */
        private int animAccount = 0;// 动画数量统计

        public VideoModel(OnItemClickListener<EpoxyModel> onItemClickListener, @NonNull StaticPost post, BasePlayerEventListener listener) {
            mPost = post;
            mPlayerEventProxy = new PlayerEventProxy(listener) {

                @Override
                public void onRequestPlayClicked() {
                    super.onRequestPlayClicked();
                    // Reads mHolder, so it depends on a full bind having already happened for this
                    // model.
                    VideoModel.this.mHolder.mDurationView.setVisibility(View.GONE);
                }

                @Override
                protected String getToPlayMediaId() {
                    return VideoModel.this.mPost.getId();
                }
            };
            mOnItemClickListener = onItemClickListener;
        }

        void onVideoClicked(View view) {
            // Tap codes reported to the listener: share 4, like 2, top or bottom area 9, avatar or
            // publisher 6, follow 8, comment or title 3. Any other view id, such as the player or
            // middle area, reports -1.
            int type = -1;
            switch (view.getId()) {
                case R.id.btn_share:
                    type = 4;
                    break;
                case R.id.btn_like:
                    type = 2;
                    // A signed-in tap plays the heart, selects the like button and updates the
                    // counts. A signed-out tap changes nothing locally but still reports type 2.
                    if (UserRepository.isUserSignIn(mHolder.getItemView().getContext())) {
                        mHolder.mHeart.addHeart();
                        mHolder.mLikesBtn.setSelected(true);
                        showHartNum();
                    }
                    break;
                case R.id.rl_top_container:
                case R.id.rl_bottom_container:
                    type = 9;
                    break;
                case R.id.iv_head:
                case R.id.tv_publisher:
                    type = 6;
                    break;
                case R.id.follow:
                    type = 8;
                    break;
                case R.id.btn_comment:
                case R.id.tv_title:
                    type = 3;
                    break;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, type);
            }
        }

        /**
         * 显示点赞数量
         */
        private void showHartNum() {
            // The animation count rises on every tap, even after the post is already liked.
            final int num = mPost.getAnimLikes();
            mPost.setAnimLikes(num + 1);

            // The like label changes only on the first like. An empty or "0" count shows as 1, and
            // any other count goes through StringUtil.addNumber. Example: likes "0", not liked:
            // the first tap shows 1 and animLikes goes 0→1; a second tap leaves the label alone
            // and animLikes becomes 2.
            if (!mPost.isPostLiked() && (TextUtils.isEmpty(mPost.getLikes()) || TextUtils.equals("0", mPost.getLikes()))) {
                mHolder.mLikesBtn.setText(StringUtil.getActionString(mHolder.getItemView().getContext().getString(R.string.text_default_like), "1"));
            } else if (!mPost.isPostLiked()) {
                mHolder.mLikesBtn.setText(StringUtil.getActionString(mHolder.getItemView().getContext().getString(R.string.text_default_like), StringUtil.addNumber(mPost.getLikes())));
            }
            mPost.setIsLike(true);
            mHolder.tv_emoji_num.setText(String.valueOf(mPost.getAnimLikes()));

        }

        @Override
        protected VideoHolder createNewHolder() {
            return new VideoHolder();
        }

        @Override
        protected int getDefaultLayout() {
            return R.layout.list_item_trending_video_black;
        }


        @Override
        public void bind(VideoHolder holder, List<Object> payloads) {
            // Handles payloads from notifyVideoModelForPlay and notifyVideoModelForError. It
            // ignores other payload types and does not call bind(holder), so it relies on mHolder
            // from an earlier full bind.
            Timber.d("payloads " + payloads +", id " + mPost.getId());
            for (Object object : payloads) {
                Timber.d("payload " + object);
                if (object instanceof Boolean) {
                    mIsPlaying = (Boolean) object;
                    updateBasedOnPlayingState();

                } else if (object instanceof PlayError) {
                    mPlayError = (PlayError) object;
                    if (mPlayError != null) {
                        mHolder.mPlayerView.onPlayerError(mPlayError);
                    }
                }
            }
        }

        @Override
        public void bind(VideoHolder holder) {
            // mHolder must be set before updateBasedOnPlayingState, which reads it.
            mHolder = holder;
            Context context = holder.getItemView().getContext();

            updateBasedOnPlayingState();

            holder.mPlayerView.setPlayerEventListener(mPlayerEventProxy);
            // The inner player view's own clicks are routed to the same listener as the rest of
            // the row.
            holder.mPlayerView.getRealPlayerView().setCustomTouchFlag(true);
            holder.mPlayerView.getRealPlayerView().setClickable(true);
            holder.mPlayerView.getRealPlayerView().setOnClickListener(mOnClickListener);

            holder.mViewsText.setText(String.format(context.getString(R.string.formatter_video_views), mPost.getViews()));
            if (TextUtils.isEmpty(mPost.getTitle())) {
                holder.mTitleTV.setVisibility(View.GONE);
            } else {
                holder.mTitleTV.setVisibility(View.VISIBLE);
                holder.mTitleTV.setText(mPost.getTitle());
            }
            if (mPost.getAuthor() != null) {
                holder.mPublisherTV.setText(mPost.getAuthorNickName());
            }


            holder.mSharesBtn.setText(StringUtil.getActionString(context.getString(R.string.text_default_share), mPost.getShares()));
            holder.mLikesBtn.setText(StringUtil.getActionString(context.getString(R.string.text_default_like), mPost.getLikes()));
            // Restores a cached like before the like button's selected state is set from the post.
            getLiked(context);
            holder.mLikesBtn.setSelected(mPost.isPostLiked());
            // A post liked with an empty or "0" count shows 1 instead, matching what showHartNum
            // displays after a first like.
            if (mPost.isPostLiked() && (TextUtils.isEmpty(mPost.getLikes()) || TextUtils.equals("0", mPost.getLikes()))) {
                holder.mLikesBtn.setText(StringUtil.getActionString(context.getString(R.string.text_default_like), "1"));
            }
            holder.mCommentsBtn.setText(StringUtil.getActionString(context.getString(R.string.text_default_comment), mPost.getComments()));
            // Takes the animation index from the heart view and uses it to pick the badge picture
            // from Constants.ANIM_PICS. The stored index must stay within that array.
            mPost.setAnimIndex(holder.mHeart.getIndex());
            holder.iv_emoji_pic.setImageResource(Constants.ANIM_PICS[mPost.getAnimIndex()]);
            holder.tv_emoji_num.setText(String.valueOf(mPost.getAnimLikes()));

            // The holder adds its listener once and forwards events to the model bound last.
            holder.mBoundModel = this;
            // The flag stays on the holder across rebinds. A recycled holder therefore keeps one
            // forwarding listener, and mBoundModel decides which model gets the events.
            if (!holder.mHeartListenerAdded) {
                holder.mHeart.addAnimatorListener(holder.mHeartListener);
                holder.mHeartListenerAdded = true;
            }

            holder.mCommentsBtn.setOnClickListener(mOnClickListener);
            holder.mLikesBtn.setOnClickListener(mOnClickListener);
            holder.mSharesBtn.setOnClickListener(mOnClickListener);
            holder.mPublisherTV.setOnClickListener(mOnClickListener);
            holder.mTitleTV.setOnClickListener(mOnClickListener);
            holder.mFollowBtn.setOnClickListener(mOnClickListener);

            if (mPost.getAuthor() != null) {
                // A followed author selects the button. Otherwise selection is cleared only when
                // no user is cached or the author is not the current user; for the signed-in
                // user's own unfollowed post the previous state is kept.
                if (mPost.getAuthor().getIsFollow()) {
                    holder.mFollowBtn.setSelected(true);
                } else if (UserRepository.getGlobalCachedUser(context) == null || mPost.getAuthor() == null || !TextUtils.equals(mPost.getAuthor().getUserId(), UserRepository.getUserId(context))) {
                    //非法登录的情况
                    holder.mFollowBtn.setSelected(false);
                }
                ImageLoader.loadImage(context, holder.mHeadImage, mPost.getAuthor().getAvatar(), R.drawable.ic_default_photo);
            }
            holder.mHeadImage.setOnClickListener(mOnClickListener);

            holder.mTopLayout.setClickable(true);
            holder.mTopLayout.setOnClickListener(mOnClickListener);
            holder.mBottomLayout.setClickable(true);
            holder.mBottomLayout.setOnClickListener(mOnClickListener);
            holder.mMiddleLayout.setClickable(true);
            holder.mMiddleLayout.setOnClickListener(mOnClickListener);

            // The middle area fills the display width. Its height follows the picture ratio,
            // capped at the width, with 16:9 used when a size is unknown. Example: display 1080,
            // picture 1280×720 gives 1080*720/1280 = 607; picture 720×1280 gives 1920, capped to
            // 1080; a zero size gives 9*1080/16 = 607.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mMiddleLayout.getLayoutParams();
            int width = mPost.getPicWidth();
            int height = mPost.getPicHeight();

            int widthDisplay = DensityUtil.getDisplayWidth(context);
            int heightMiddle;
            if (width > 0 && height > 0) {
                // Multiplying before dividing keeps integer precision; dividing height by width
                // first would round most ratios to 0 or 1.
                heightMiddle = widthDisplay * height / width;
                heightMiddle = Math.min(heightMiddle, widthDisplay);
                params.height = heightMiddle;
                params.width = widthDisplay;
            } else {
                heightMiddle = 9 * widthDisplay / 16;
                params.height = heightMiddle;
                params.width = widthDisplay;
            }
            holder.mMiddleLayout.setLayoutParams(params);

            holder.mPlayerView.enableOverlayPlayButton(false);
        }


        @Override
        public void unbind(VideoHolder holder) {
            Timber.d("unbind " + mPost.getId() + ", title " + mPost.getTitle());

            // Releases the player when the row leaves the screen. Clearing mIsPlaying makes the
            // next bind show the cover instead of restarting playback.
            holder.mPlayerView.releasePlayer();
            mIsPlaying = false;
        }

        /**
         * Its view fields are filled by the matching ViewBinding class. The extra fields let one
         * animator listener serve every model this holder is bound to.
         */
        static class VideoHolder extends BaseEpoxyHolder {
            @BindView(R.id.tv_title)
            TextView mTitleTV;
            @BindView(R.id.tv_publisher)
            TextView mPublisherTV;
            @BindView(R.id.tv_views)
            TextView mViewsText;
            @BindView(R.id.btn_share)
            TextView mSharesBtn;
            @BindView(R.id.btn_comment)
            TextView mCommentsBtn;
            @BindView(R.id.heart)
            Heart mHeart;
            @BindView(R.id.btn_like)
            TextView mLikesBtn;
            @BindView(R.id.rl_emoji)
            ViewGroup rl_emoji;
            @BindView(R.id.tv_emoji_num)
            TextView tv_emoji_num;
            @BindView(R.id.iv_emoji_pic)
            ImageView iv_emoji_pic;
            @BindView(R.id.tv_duration)
            TextView mDurationView;
            @BindView(R.id.uniform_player_view)
            WMUniformPlayerView mPlayerView;
            @BindView(R.id.video_item_total)
            RelativeLayout mTotalLayout;
            @BindView(R.id.rl_bottom_container)
            RelativeLayout mBottomLayout;
            @BindView(R.id.rl_top_container)
            RelativeLayout mTopLayout;
            @BindView(R.id.video_view_container)
            FrameLayout mMiddleLayout;
            @BindView(R.id.iv_head)
            CircleImageView mHeadImage;
            @BindView(R.id.follow)
            TextView mFollowBtn;

            /**
             * The model most recently bound to this holder. Heart animation events go only to this
             * model's counter.
             */
            VideoModel mBoundModel;
            boolean mHeartListenerAdded;
            final Animator.AnimatorListener mHeartListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Null before the first bind, in which case the event is dropped.
                    if (mBoundModel != null) {
                        mBoundModel.mAnimatorListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mBoundModel != null) {
                        mBoundModel.mAnimatorListener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (mBoundModel != null) {
                        mBoundModel.mAnimatorListener.onAnimationCancel(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (mBoundModel != null) {
                        mBoundModel.mAnimatorListener.onAnimationRepeat(animation);
                    }
                }
            };
        }

        /**
         * One listener per model, shared by every clickable view in the row. onVideoClicked tells
         * the views apart by id.
         */
        private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVideoClicked(view);
            }
        };

        /**
         * Restores the cached liked state for a signed-in user.
         */
        private void getLiked(Context context) {
            // Only ever sets the post to liked and never clears it. The cache key is the prefix
            // plus the lower-cased post id, and only an exact DEFAULT_LIKED value counts.
            if (UserRepository.isUserSignIn(context)) {
                String cachedLike = DualCacheUtil.getInstance(context).getCache().get(DualCacheUtil.DEFAULT_VIDEO + mPost.getId().toLowerCase());
                if (cachedLike != null && TextUtils.equals(cachedLike, DualCacheUtil.DEFAULT_LIKED)) {
                    mPost.setIsLike(true);
                }
            }
        }

        private void updateBasedOnPlayingState() {
            // When playing, the duration label is hidden and a video post starts on its own with
            // the media cached under its id. When stopped, the cover and a reset player are shown,
            // and the duration appears only for video posts whose duration text is not empty.
            if (mIsPlaying) {

                mHolder.mDurationView.setVisibility(View.GONE);

                if (mPost.isVideoPlay()) {
                    mHolder.mPlayerView.setShouldAutoPlay(true);
                    mHolder.mPlayerView.prepareWithData(MediaCache.getInstance().getMedia(mPost.getId()));
                }

            } else {

                mHolder.mPlayerView.loadVideoCoverThumbnail(mPost.getFirstNonNullImage());
                mHolder.mPlayerView.resetPlayerView();

                if (mPost.isVideoPlay()) {
                    mHolder.mDurationView.setText(mPost.getDuration());
                    mHolder.mDurationView.setVisibility(!TextUtils.isEmpty(mPost.getDuration()) ? View.VISIBLE : View.GONE);

                } else {
                    mHolder.mDurationView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * mIsShowing keeps repeated calls from starting the same fade again. Hiding fades the
         * whole row to 0.1 over 200 ms and turns off the overlay play button; showing fades the
         * row and both decoration bars back to 1 together.
         */
        public void showVideo(boolean isVisiable) {
            Log.e("LatestListAdapter", "show video " + isVisiable);
            if (!isVisiable) {
                if (mIsShowing) {
                    mHolder.mPlayerView.enableOverlayPlayButton(false);
                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mHolder.mTotalLayout, "alpha", 1f, 0.1f);
                    objectAnimator1.setDuration(200).start();
                    mHolder.mTotalLayout.setAlpha(0.1f);
                    mIsShowing = false;
                }
            } else {
                if (!mIsShowing) {
                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mHolder.mTotalLayout, "alpha", 0.1f, 1f);
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mHolder.mTopLayout, "alpha", 0.1f, 1f);
                    ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mHolder.mBottomLayout, "alpha", 0.1f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3);
                    animatorSet.start();
                    mIsShowing = true;
                }
            }
        }

        public void hideDecorate() {
            // Runs only when the top bar is fully opaque, fading both bars to 0.1 over 200 ms. A
            // bar that is mid-fade or already dim is left alone.
            if (mHolder.mTopLayout.getAlpha() == 1) {
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mHolder.mTopLayout, "alpha", 1f, 0.1f);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mHolder.mBottomLayout, "alpha", 1f, 0.1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200);
                animatorSet.playTogether(objectAnimator2, objectAnimator3);
                animatorSet.start();
            }
        }

        public boolean showDecorateIfNeed() {
            // Returns true only when a fade-in was started, meaning the top bar was below full
            // opacity. The caller can use the result to tell whether the bars were dim.
            if (mHolder.mTopLayout.getAlpha() < 1) {
                Log.e("ShowDecor", "showdecor");
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mHolder.mTopLayout, "alpha", 0.1f, 1f);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mHolder.mBottomLayout, "alpha", 0.1f, 1f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(200);
                animatorSet.playTogether(objectAnimator2, objectAnimator3);
                animatorSet.start();
                return true;
            }

            return false;
        }

        /**
         * Overlapping heart animations share one emoji badge. Example: two quick taps raise the
         * count to 2; the first end lowers it to 1 and keeps the badge, and the second end lowers
         * it to 0 and hides it. A cancel hides the badge at once, and the end that Android sends
         * after a cancel still lowers the count.
         */
        private final Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animAccount++;
                if (mHolder.rl_emoji.getVisibility() != View.VISIBLE) {
                    mHolder.rl_emoji.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animAccount--;
                if (mHolder.rl_emoji.getVisibility() != View.GONE && animAccount <= 0) {
                    mHolder.rl_emoji.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mHolder.rl_emoji.getVisibility() != View.GONE) {
                    mHolder.rl_emoji.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        public void updateFollowBtn() {
            // Needs a bound holder and a post whose author is not null.
            mHolder.mFollowBtn.setSelected(mPost.getAuthor().getIsFollow());
        }
    }

    public List<EpoxyModel<?>> getModels() {
        // Returns the adapter's own list, not a copy, so changes made through it send no
        // notifications.
        return this.models;
    }

    void prefixPostModels(List<StaticPost> list) {
        // addSize stays 0, so a non-empty list gets the new rows at index 0. An empty list gets
        // them appended, which also starts them at index 0.
        int addSize = 0;
        List<VideoModel> staticPostList = new ArrayList<>();
        for (StaticPost post : list) {
            VideoModel videoModel = new VideoModel(mOnItemClickListener,post, mBaseEventListener);
            staticPostList.add(videoModel);
        }
        if (addSize < models.size()) {
            models.addAll(0, staticPostList);
        } else {
            models.addAll(staticPostList);
        }
        // Example: three posts added to ten rows take positions 0 to 2, and the old rows move to 3
        // to 12.
        notifyItemRangeInserted(0, staticPostList.size());
    }


    /**
     * Created once on first use and then reused, so at most one refresh row exists.
     */
    private RefreshPositionModel mRefreshPositionModel;
    void addRefreshPositionModel() {
        if (mRefreshPositionModel == null) {
            mRefreshPositionModel = new RefreshPositionModel(mOnItemClickListener);
        }
        // Removing the row first keeps it from appearing twice when it is already in the list. It
        // is then reinserted at the top.
        removeModel(mRefreshPositionModel);
        models.add(0, mRefreshPositionModel);
        notifyItemInserted(0);
    }

    /**
     * A single-button row that reports type 7 to the shared click listener when tapped.
     */
    static class RefreshPositionModel extends EpoxyModelWithHolder<RefreshPositionModel.ViewHolder> {

        private OnItemClickListener<EpoxyModel> mOnItemClickListener;

        static class ViewHolder extends BaseEpoxyHolder {
            @BindView(R.id.refresh_position)
            View mRefreshBtn;
        }

        RefreshPositionModel(OnItemClickListener<EpoxyModel> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefreshClicked(view);
            }
        };

        void onRefreshClicked(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, 7);
            }
        }

        @Override
        protected ViewHolder createNewHolder() {
            return new ViewHolder();
        }

        @Override
        protected int getDefaultLayout() {
            return R.layout.list_item_refresh_position;
        }

        @Override
        public void bind(ViewHolder holder) {
            // Calls the superclass bind before setting the click listener on the refresh button.
            super.bind(holder);
            holder.mRefreshBtn.setOnClickListener(mOnClickListener);
        }
    }
}
