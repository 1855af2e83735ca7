/*
 * Shows a video list in rows that can be swiped aside to reveal a delete icon, reusing the parent
 * VideosAdapter's data, context and click listener. getViewHolder inflates the swipe row and hands
 * each holder both the click listener and the action listener. onBindViewHolder then ties each
 * row's swipe state to its video and fills the poster and title. Tapping the row content reports a
 * click. Tapping delete closes the row and reports a delete at the holder's adapter position.
 */
package com.valvorix.video.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.OnItemClickListener;

import java.util.List;

public class MoreSwipeVideosAdapter extends VideosAdapter {

    private final ViewBinderHelper mViewBinderHelper = new ViewBinderHelper();

    /**
     * Copied into each holder when it is created, so set it before rows are created; holders made
     * earlier keep the value they got, which may be null.
     */
    private BaseRecyclerViewAdapter.OnItemViewActionListener mOnItemViewActionListener;

    public MoreSwipeVideosAdapter(Context context, List<Video> dataSet,
                                  OnItemClickListener listener) {
        super(context, dataSet, listener);
        // Only one row may be swiped open at a time; opening another closes the previous one.
        mViewBinderHelper.setOpenOnlyOne(true);
    }

    public void setOnItemActionListener(BaseRecyclerViewAdapter.OnItemViewActionListener listener) {
        mOnItemViewActionListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, OnItemClickListener listener) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_swipe_video_1, parent, false);
        return new ViewHolder(v, listener, mOnItemViewActionListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Video v = getItem(position);
        if (v != null) {
            // Swipe state is keyed by the video's code, so a recycled row shows its own item's
            // open or closed state.
            mViewBinderHelper.bind(vh.mSwipeRevealLayout, v.getCode());
            ImageLoader.loadImage(mContext, vh.mPosterImage, v.getEpisodePicture());
            vh.mTitleTV.setText(v.getTitle());
            vh.mSubtitleTV.setText("");
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.poster)
        ImageView mPosterImage;

        @BindView(R.id.title)
        TextView mTitleTV;

        @BindView(R.id.subtitle)
        TextView mSubtitleTV;

        @BindView(R.id.delete)
        ImageView mDelete;

        @BindView(R.id.swipe_reveal_layout)
        SwipeRevealLayout mSwipeRevealLayout;

        private final BaseRecyclerViewAdapter.OnItemViewActionListener mActionListener;
        private final OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener listener,
                          BaseRecyclerViewAdapter.OnItemViewActionListener actionListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mActionListener = actionListener;
            mListener = listener;
        }

        @OnClick({R.id.content, R.id.delete})
        public void onDeleteItem(View v) {
            // A content tap reports a click with 0 as the second argument, but only if a listener
            // exists. A delete tap calls the action listener without a null check, so that
            // listener must be set.
            switch (v.getId()) {
                case R.id.content:
                    if (mListener != null) {
                        mListener.onItemClick(getAdapterPosition(), 0);
                    }
                    break;
                case R.id.delete:
                    // The row is closed with an animation before the delete is reported.
                    mSwipeRevealLayout.close(true);
                    mActionListener.onDelete(getAdapterPosition());
                    break;
            }
        }
    }
}
