/*
 * Shows a home banner: an auto-scrolling pager of video images, with a "current/total" counter and
 * the current video's title beneath it. bind_101 and bind_104 both go through bindViewPager, and
 * bind_104 also shows the section name as a title. bindViewPager loads the small ad, builds a
 * ViewPagerAdapter over the section's videos, swaps in a new page-change listener and starts
 * auto-scroll. Each page selection calls setPage, which reads the same HomeVideo to refresh the
 * counter and subtitle. Image taps go to the shared OnImageClickListener.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.widget.SitemajiAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeViewPagerHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.view_pager)
    AutoScrollViewPager mBannerViewPager;
    @BindView(R.id.text_subtitle)
    TextView mSubTitle;
    @BindView(R.id.text_page)
    TextView mPage;
    @BindView(R.id.title)
    TextView mTitile;
    private final View mItemVie;
    @BindView(R.id.adv)
    SitemajiAdView adView;
    /**
     * Auto-scroll interval in milliseconds. It is also the delay used when auto-scroll restarts
     * after a drag.
     */
    private static final int TIME_SCROLL_DELAYED = 4000;
    private Map<Integer, HomeVideo> mCachePending = new HashMap<>();
    private boolean mTopScrollBanner;
    private ViewPager.OnPageChangeListener mBoundPageChangeListener;
    private final OnImageClickListener<Video, HomeVideo> mOnImageClickListener;
    private final Context mContext;

    public HomeViewPagerHolder(View itemView, OnImageClickListener<Video, HomeVideo> onImageClickListener, Context context) {
        super(itemView);
        mItemVie = itemView;
        ButterKnife.bind(this, mItemVie);
        mOnImageClickListener = onImageClickListener;
        mContext = context;
    }

    public void bind_101(final HomeVideo homeVideo) {
        bindViewPager(homeVideo);
    }

    public void bind_104(final HomeVideo homeVideo) {
        bindViewPager(homeVideo);
        mTitile.setVisibility(View.VISIBLE);
        mTitile.setText(homeVideo.getName());
    }

    private void bindViewPager(final HomeVideo homeVideo) {
        adView.loadUrl(mContext.getString(R.string.url_adv_mini), true);
        mBannerViewPager.setInterval(TIME_SCROLL_DELAYED);
        // Auto-scroll keeps running while the user touches the pager.
        mBannerViewPager.setStopScrollWhenTouch(false);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(homeVideo.getData().getVideo().getVideos(), mOnImageClickListener);
        ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setPage(position, homeVideo);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pausing on drag and resuming once the pager settles happen only when
                // mTopScrollBanner is true.
                if (mTopScrollBanner) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        mBannerViewPager.stopAutoScroll();
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mBannerViewPager.startAutoScroll(TIME_SCROLL_DELAYED);
                    }
                }
            }
        };
        mBannerViewPager.setAdapter(viewPagerAdapter);
        // Removes the previous listener before adding the new one. Without this, a recycled holder
        // would keep old listeners that write the counter and title from an earlier HomeVideo.
        if (mBoundPageChangeListener != null) {
            mBannerViewPager.removeOnPageChangeListener(mBoundPageChangeListener);
        }
        mBoundPageChangeListener = mOnPageChangeListener;
        mBannerViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mBannerViewPager.startAutoScroll();
        // Fills the counter and title for the first page right away, without waiting for a page
        // change.
        setPage(0, homeVideo);
    }

    /**
     * Turns the zero-based position into a one-based counter, so position 2 in a list of 5 shows
     * "3/5" with the third video's title. Does nothing when the list is null or empty.
     */
    private void setPage(int position, HomeVideo home) {
        List<Video> list = home.getData().getVideo().getVideos();
        if (list != null && !list.isEmpty()) {
            String page = (position + 1) + "/" + Integer.toString(list.size());
            String title = list.get(position).getTitle();
            mPage.setText(page);
            mSubTitle.setText(title);
        }
    }

    /**
     * Pages are ImageViews cached per position in mImageViews. When the pager destroys a page, its
     * view is removed from the container and its image cleared, but the ImageView stays cached and
     * is reused when that position is created again.
     */
    static class ViewPagerAdapter extends PagerAdapter {
        private List<Video> mVideos = new ArrayList<>();
        private SparseArray<ImageView> mImageViews = new SparseArray<>();
        private final OnImageClickListener<Video, HomeVideo> mOnImageClickListener;
        private View mCurrentView;

        ViewPagerAdapter(final List<Video> videos, OnImageClickListener<Video, HomeVideo> onImageClickListener) {
            mOnImageClickListener = onImageClickListener;
            // Copies the caller's list, so later changes to that list do not change the page count
            // unless updateImageViews is called.
            mVideos.clear();
            if (videos != null) {
                mVideos = new ArrayList<>(videos);
            }
        }

        @Override
        public int getCount() {
            return mVideos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            ImageView iv = mImageViews.get(position);
            if (iv == null) {
                iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageViews.put(position, iv);
            }
            if (mVideos != null && !mVideos.isEmpty()) {
                final Video video = mVideos.get(position);
                // The click listener is replaced on every instantiation, so it always targets the
                // video at this position.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnImageClickListener.onMovieImageClick(video);
                    }
                });
                container.addView(iv);
                ImageLoader.loadImage(container.getContext(), iv, video.getParentPicture());
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof ImageView) {
                ((ImageView) object).setImageDrawable(null);
            }
            container.removeView((View) object);
        }

        /**
         * Replaces the page data in place and tells the pager to refresh its pages.
         */
        void updateImageViews(List<Video> videos) {
            mVideos.clear();
            mVideos.addAll(videos);
            notifyDataSetChanged();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Remembers the view of the page the pager currently treats as primary.
            mCurrentView = (View) object;
        }
    }
}
