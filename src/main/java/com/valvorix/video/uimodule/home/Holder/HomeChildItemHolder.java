/*
 * Renders a titled home section that holds a nested RecyclerView of video cells. Each public bind
 * method stores a layout manager in mLayoutManager: a three-column grid, a two-column grid or a
 * horizontal row. It then calls bindCustom, which installs that manager, builds a QuickAdapter
 * over the section's videos and wires per-item span sizes, the "more" link and the refresh
 * control. Cell taps, "more" taps and refresh taps go to the shared OnImageClickListener. For
 * refresh, the listener receives the HomeVideo after its page number has been advanced.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.widget.CustomLoadMoreView;
import com.valvorix.video.view.widget.SitemajiAdView;

import java.util.List;

public class HomeChildItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.adv)
    SitemajiAdView adView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_update)
    View ivUpdate;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private final View mItemView;
    private final OnImageClickListener<Video, HomeVideo> mOnImageClickListener;
    private final Context mContext;
    private LinearLayoutManager mLayoutManager;
    private QuickAdapter mAdapter;
    @BindView(R.id.rl_update)
    View rlUpdate;
    @BindView(R.id.text_more)
    View textMore;

    public HomeChildItemHolder(View itemView, OnImageClickListener<Video, HomeVideo> onImageClickListener, Context context) {
        super(itemView);
        mItemView = itemView;
        ButterKnife.bind(this, mItemView);
        mOnImageClickListener = onImageClickListener;
        mContext = context;
    }

    /**
     * Portrait posters use a three-column grid.
     */
    public void bindPortrait(int layoutId, HomeVideo homeVideo) {
        mLayoutManager = new GridLayoutManager(WatchMeApplication.getContext(), 3);
        bindCustom(layoutId, homeVideo);
    }

    /**
     * Landscape thumbnails use a two-column grid.
     */
    public void bindLand(int layoutId, HomeVideo homeVideo) {
        mLayoutManager = new GridLayoutManager(WatchMeApplication.getContext(), 2);
        bindCustom(layoutId, homeVideo);
    }

    /**
     * One horizontally scrolling row. mLayoutManager must be set before bindCustom, which installs it.
     */
    public void bindHorizontal(int layoutId, HomeVideo homeVideo) {
        mLayoutManager = new LinearLayoutManager(WatchMeApplication.getContext(), LinearLayoutManager.HORIZONTAL, false);
        bindCustom(layoutId, homeVideo);
    }

    /**
     * Builds a new adapter on every call, so rebinding a recycled holder replaces the whole inner
     * list instead of updating it.
     */
    private void bindCustom(int layoutId, final HomeVideo homeVideo) {
        // Reloads the small ad view on each binding.
        adView.loadUrl(adView.getContext().getString(R.string.url_adv_mini), true);
        title.setText(homeVideo.getName());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new QuickAdapter(layoutId, homeVideo.getData().getVideo().getVideos(), mOnImageClickListener);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        // Span sizes come from each video, and 0 means unset and maps to 1. In the three-column
        // portrait grid, a video with span 3 fills a whole row, while default items sit three to a
        // row.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Reads the video at position i from homeVideo's list again, not from a copy held
                // by the lookup.
                int spanSize = homeVideo.getData().getVideo().getVideos().get(i).getSpanSize();
                return spanSize == 0 ? 1 : spanSize;
            }
        });
        // The more and refresh controls are wired only when all three views exist in the inflated
        // layout.
        if (textMore != null && rlUpdate != null && ivUpdate != null) {
            // The "more" link is shown only when the section has a URL.
            textMore.setVisibility(TextUtils.isEmpty(homeVideo.getUrl()) ? View.GONE : View.VISIBLE);
            textMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageClickListener != null) {
                        mOnImageClickListener.onMoreClick(homeVideo);
                    }
                }
            });
            rlUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page of 0 counts as 1, so the first tap requests page 2, and a tap from
                    // page 3 stores and requests page 4. The new page is written into homeVideo
                    // before the listener is called, so the listener reads the updated value.
                    int page = homeVideo.getPage() == 0 ? 1 : homeVideo.getPage();
                    page++;
                    homeVideo.setPage(page);
                    mOnImageClickListener.onChangeClick(homeVideo);
                    // Starts the refresh icon spinning, and it keeps spinning until the next bind
                    // clears it.
                    Animation operatingAnim = AnimationUtils.loadAnimation(rlUpdate.getContext(), R.anim.rotate_limitless);
                    ivUpdate.startAnimation(operatingAnim);
                }
            });
            // Stops any spin left from an earlier refresh tap, so a new bind ends the refresh
            // state.
            ivUpdate.clearAnimation();
        }
    }

    /**
     * Fills each video cell from the given layout, which must contain every id that convert reads.
     */
    public static class QuickAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
        private final OnImageClickListener<Video, HomeVideo> mOnImageClickListener;

        public QuickAdapter(int layoutResId, List<Video> data, OnImageClickListener<Video, HomeVideo> onImageClickListener) {
            super(layoutResId, data);
            mOnImageClickListener = onImageClickListener;
        }


        @Override
        protected void convert(BaseViewHolder helper, final Video item) {

            ImageView mImage1 = helper.getView(R.id.iv1);
            ImageView mCC1 = helper.getView(R.id.cc1);
            TextView mCount1 = helper.getView(R.id.count1);
            TextView mTime1 = helper.getView(R.id.time1);
            TextView mEp1 = helper.getView(R.id.ep1);
            TextView hd1 = helper.getView(R.id.hd1);
            TextView mSubTitle1 = helper.getView(R.id.tv1);

            mSubTitle1.setText(item.getTitle());
            mCount1.setText(item.getViews());
            // The CC badge appears only for videos with subtitles, and the duration is shown only
            // when the video has one.
            mCC1.setVisibility(item.hasSubTitles() ? View.VISIBLE : View.GONE);

            final Context context = helper.convertView.getContext();
            ImageLoader.loadImage(context, mImage1, item.getParentPicture());

            mTime1.setVisibility(item.hasDuring() ? View.VISIBLE : View.GONE);
            mTime1.setText(item.hasDuring() ? item.getDuration() : "");
            setEpText(context, mEp1, item);
            setHdText(hd1, item);
            // A new click listener is set on every bind, so a reused cell opens the video it
            // currently shows.
            mImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageClickListener != null) {
                        mOnImageClickListener.onMovieImageClick(item);
                    }
                }
            });

            LogUtils.LOGD("item_title", item.getTitle());
        }

        /**
         * Hidden when the episode field is empty. Otherwise it shows "All Eps" for a complete
         * series, or the episode inserted into the format_home_episode_num string.
         */
        private void setEpText(final Context context, TextView tv, Video item) {
            tv.setVisibility(TextUtils.isEmpty(item.getEpisode()) ? View.GONE : View.VISIBLE);
            String epText = item.isFull() ? "All Eps" : String.format(context.getString(R.string.format_home_episode_num), item.getEpisode());
            tv.setText(epText);
        }

        /**
         * Shows the HD label only when the video has one. Otherwise the view is hidden and its old
         * text is left as it was.
         */
        private void setHdText(TextView tv, Video item) {
            tv.setVisibility(TextUtils.isEmpty(item.getHd()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(item.getHd())) {
                tv.setText(item.getHd());
            }
        }

    }
}
