/*
 * Feeds a RecyclerView of posts in two layouts chosen per item by StaticPost.getItemType: type 1
 * shows a half-width poster, and type 2 a full-width poster with author, counts and action
 * buttons. Each holder binds either a regular post or a post carrying a NativeAd, and swaps the
 * visible views and click handling to match. addData appends posts and, when the highlight ad
 * setting is the BAIDU type, asks the listener for twice as many ads as posts added. Ads arrive
 * later through addNativeads, whose changeData inserts placeholder items and fills or drops ad
 * slots. Taps go to one listener with an action code.
 */
package com.valvorix.video.uimodule.highlight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duapps.ad.entity.strategy.NativeAd;
import com.jaldevex.me.commons.util.DensityUtil;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.home.ClassifiedVideosAdapter2;
import com.valvorix.video.uimodule.hybrid.taglist.vo.OnItemClickListener;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverVideoAdapter extends RecyclerView.Adapter {

    /**
     * The list handed back by getData; addData and changeData change it in place, and each change
     * is followed by a matching notify call.
     */
    private final List<StaticPost> mData;
    private final OnItemClickListener mOnItemClickListener;

    private final Context mContext;

    private final ClassifiedVideosAdapter2.OnLoadBaiduAdvListener mOnLoadBaiduAdvListener;

    /**
     * Grows with every batch of ads received and is never trimmed, so changeData can index into it
     * by how many ad items already hold an ad.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();

    public DiscoverVideoAdapter(List<StaticPost> data, Context context, OnItemClickListener onItemClickListener,
                                ClassifiedVideosAdapter2.OnLoadBaiduAdvListener onLoadBaiduAdvListener) {
        // A null list becomes an empty one, so getItemCount and get work before any data arrives.
        mData = data != null ? data : new ArrayList<StaticPost>();
        this.mContext = context;
        this.mOnItemClickListener = onItemClickListener;
        this.mOnLoadBaiduAdvListener = onLoadBaiduAdvListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item;
        // The view types mirror getItemType: 1 inflates the simple layout and 2 the full layout,
        // whose holder extends the simple one.
        switch (viewType) {
            case 1:
                item = inflater.inflate(R.layout.list_item_highlight_simple, parent, false);
                holder = new SmallImageHolder(item, mContext, mOnItemClickListener);
                break;
            case 2:
                item = inflater.inflate(R.layout.list_item_highlight, parent, false);
                holder = new BigImageHolder(item, mContext, mOnItemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StaticPost data = mData.get(position);
        // The casts hold because getItemViewType returned this same getItemType for the position,
        // so the holder was created for that type.
        switch (data.getItemType()) {
            case 1:
                ((SmallImageHolder) holder).bindData(data);
                break;
            case 2:
                ((BigImageHolder) holder).bindData(data);
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        final StaticPost data = mData.get(position);
        return data.getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the poster, title, duration and ad labels; BigImageHolder reuses its bindData and adds
     * to it.
     */
    static class SmallImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemview)
        public View mItemview;
        @BindView(R.id.title)
        public TextView mTitle;
        @BindView(R.id.poster)
        public ImageView poster;
        @BindView(R.id.tv_during)
        public TextView mTvDuring;
        @BindView(R.id.tv_adtitle)
        public TextView mTvAdtitle;
        @BindView(R.id.tv_ad)
        public View mTvAd;

        public final Context mContext;
        public OnItemClickListener<StaticPost> mOnItemClickListener;

        public SmallImageHolder(View itemView, Context context, OnItemClickListener<StaticPost> onItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContext = context;
            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * The poster is sized to the full display width for type 2 and half of it otherwise, with
         * height at 9/16 of the width in integer math. For example, on a 1080 px display type 2
         * gives 1080×607 and type 1 gives 540×303. The item view takes the same width, so the card
         * matches its poster.
         */
        public void bindData(final StaticPost data) {
            ViewGroup.LayoutParams layoutParams = poster.getLayoutParams();
            ViewGroup.LayoutParams itemlayoutParams = mItemview.getLayoutParams();
            if (data.getItemType() == 2) {
                layoutParams.width = DensityUtil.getDisplayWidth(mContext);
                layoutParams.height = layoutParams.width * 9 / 16;

                itemlayoutParams.width = layoutParams.width;
            } else {
                layoutParams.width = DensityUtil.getDisplayWidth(mContext) / 2;
                layoutParams.height = layoutParams.width * 9 / 16;

                itemlayoutParams.width = layoutParams.width;
            }
            poster.setLayoutParams(layoutParams);
            mItemview.setLayoutParams(itemlayoutParams);
            // For ads the cover image is preferred and the icon is used only when the cover is
            // empty; the ad object registers the poster for its own interaction handling instead
            // of the item listener.
            if (data.hasNativeAd()) {
                final NativeAd nativeAd = data.getNativeAd();
                mTvAdtitle.setText(nativeAd.getAdTitle());
                String iconurl = nativeAd.getAdIconUrl();
                String cover = nativeAd.getAdCoverImageUrl();
                ImageLoader.loadImage(mContext, poster,
                        TextUtils.isEmpty(cover) ? iconurl : cover);
                LogUtils.LOGD("getAdCoverImageUrl", nativeAd.getAdCoverImageUrl());
                nativeAd.registerViewForInteraction(poster);
            } else {
                mTitle.setText(data.getTitle());
                mTvDuring.setText(data.getDuration());
                ImageLoader.loadImage(mContext, poster, data.getFirstNonNullImage());
                // Action code 1 means a poster tap.
                poster.setOnClickListener(i -> mOnItemClickListener.onItemClick(data, 1));
            }

            // Visibility is set on every bind because holders are recycled: one that last showed
            // an ad must hide the ad labels again and show the title and duration.
            mTvAdtitle.setVisibility(data.hasNativeAd() ? View.VISIBLE : View.GONE);
            mTvAd.setVisibility(data.hasNativeAd() ? View.VISIBLE : View.GONE);
            mTitle.setVisibility(data.hasNativeAd() ? View.GONE : View.VISIBLE);
            mTvDuring.setVisibility(data.hasNativeAd() ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Adds view and like counts, author, play icon and action buttons on top of the simple
     * holder's binding and sizing.
     */
    static class BigImageHolder extends SmallImageHolder {
        @BindView(R.id.views)
        TextView mTvViews;
        @BindView(R.id.btn_like)
        TextView mBtnLike;
        @BindView(R.id.btn_share)
        TextView mBtnShare;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.ll_action)
        View ll_action;
        @BindView(R.id.title_container)
        View title_container;

        @BindView(R.id.ic_play)
        View ic_play;
        @BindView(R.id.btn_comment)
        View btn_comment;
        @BindView(R.id.more_action)
        View more_action;


        public BigImageHolder(View itemView, Context context, OnItemClickListener<StaticPost> onItemClickListener) {
            super(itemView, context, onItemClickListener);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final StaticPost data) {
            super.bindData(data);

            // The view count is inserted into the formatter_video_views string resource.
            mTvViews.setText(String.format(mContext.getString(R.string.formatter_video_views), data.getViews()));

            mBtnLike.setSelected(data.isLike());
            mBtnLike.setText(data.getLikes());
            mBtnShare.setText(data.getShares());
            final Member author = data.getAuthor();
            if (author != null) {
                // ic_placeholder_user is passed to the loader as the placeholder for the author's
                // avatar.
                ImageLoader.loadImage(mContext, avatar, author.getAvatar(), R.drawable.ic_placeholder_user);
                name.setText(author.getNickname());
            }
            // Ad items hide the title block, view count, play icon and action row, leaving the
            // poster and the ad labels.
            title_container.setVisibility(data.hasNativeAd() ? View.GONE : View.VISIBLE);
            mTvViews.setVisibility(data.hasNativeAd() ? View.GONE : View.VISIBLE);
            ic_play.setVisibility(data.hasNativeAd() ? View.GONE : View.VISIBLE);
            ll_action.setVisibility(data.hasNativeAd() ? View.GONE : View.VISIBLE);

            if (data.hasNativeAd()) {
                data.getNativeAd().registerViewForInteraction(poster);
            } else {
                poster.setOnClickListener(i -> mOnItemClickListener.onItemClick(data, 1));
            }
            // Codes 2 and 3 (avatar, more) are registered for ads as well as posts.
            avatar.setOnClickListener(i -> mOnItemClickListener.onItemClick(data, 2));
            more_action.setOnClickListener(i -> mOnItemClickListener.onItemClick(data, 3));

            // A like tap marks the post liked, refreshes the button's selected state and text from
            // the post, and then reports code 4. Any change in the count shown comes from
            // StaticPost, not from this adapter.
            mBtnLike.setOnClickListener(i -> {
                data.setIsLike(true);
                mBtnLike.setSelected(data.isLike());
                mBtnLike.setText(data.getLikes());
                mOnItemClickListener.onItemClick(data, 4);
            });
            // Code 5 is comment and code 6 is share.
            btn_comment.setOnClickListener(i -> mOnItemClickListener.onItemClick(data, 5));
            mBtnShare.setOnClickListener(i -> mOnItemClickListener.onItemClick(data, 6));
        }
    }

    public List<StaticPost> getData() {
        return mData;
    }

    /**
     * Empty or null input is ignored. The insert range starts at the new size minus the added
     * count: 20 items plus 10 gives start 20 and count 10. With the BAIDU setting, 10 posts
     * request 20 ads.
     */
    public void addData(List<StaticPost> data) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
            notifyItemRangeInserted(mData.size() - data.size(), data.size());
            if (AdConfig.getAdType(AdConfig.AdLocal.HIGHLIGHT, mContext) == AdConfig.AdType.BAIDU) {
                mOnLoadBaiduAdvListener.onLoadBaiduAdv(data.size() * 2);
            }
        }
    }

    /**
     * The new ads are appended and then changeData is rerun over the whole list, not just the
     * newest items.
     */
    public void addNativeads(List<NativeAd> data) {
        mNativeAds.addAll(data);
        changeData();
    }

    public void changeData() {
        /**
         * 在增加的数据中插入smallitem
         */
        final List<Integer> smalladdindexs = new ArrayList<>();
        // Starts at position 3 and steps by 7. Each insert shifts later items by one, so a
        // placeholder lands at every seventh position of the resulting list, skipping positions
        // that already hold an ad slot. Each placeholder copies the span size of the item it
        // pushes down.
        for (int i = 3; i < mData.size(); i = i + 7) {
            if (!mData.get(i).isBaiduAd()) {
                smalladdindexs.add(i);
                StaticPost smallitem = new StaticPost(1);
                smallitem.setSpanSize(mData.get(i).getSpanSize());
                mData.add(i, smallitem);
                notifyItemInserted(i);
            }
        }

        // 初始化加载的baiduadv数量
        int nativeadscount = 0;
        // Counts ad slots already filled. Because mNativeAds only grows in arrival order, this
        // count is the index of the first ad not yet handed out.
        for (int i = 0; i < mData.size(); i++) {
            final StaticPost item = mData.get(i);
            if (item.isBaiduAd() && item.hasNativeAd()) {
                nativeadscount++;
            }
        }

        /**
         * 如果baiduadv没加载过nativeads
         */
        final List<Integer> loadnativeadindex = new ArrayList<>();
        // Collects the positions of empty ad slots in ascending order.
        for (int i = 0; i < mData.size(); i++) {
            final StaticPost item = mData.get(i);
            if (item.isBaiduAd() && !item.hasNativeAd()) {
                loadnativeadindex.add(i);
            }
        }

        /**
         * 把加载的baiduadv的位置替换成相应的data的数据
         */
        int index = nativeadscount;
        final List<Integer> removeindexs = new ArrayList<>();
        for (int i = 0; i < loadnativeadindex.size(); i++) {
            int adindex = loadnativeadindex.get(i);
            NativeAd nativeAd = null;
            // When the ads run out, nativeAd stays null, so the slot is queued for removal instead
            // of being refreshed.
            if (index < mNativeAds.size()) {
                nativeAd = mNativeAds.get(index);
            }
            final StaticPost item = mData.get(adindex);
            item.setNativeAd(nativeAd);
            if (nativeAd != null) {
                notifyItemChanged(adindex);
            } else {
                removeindexs.add(adindex);
            }
            index++;
        }

        // Removal runs from the highest position down, so each removal leaves the lower queued
        // positions valid. With slots at 10 and 17, removing 17 first keeps 10 correct.
        for (int j = removeindexs.size() - 1; j >= 0; j--) {
            mData.remove(removeindexs.get(j).intValue());
            notifyItemRemoved(removeindexs.get(j));
        }
    }
}
