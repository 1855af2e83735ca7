/*
 * Shows favorite videos as rows that swipe open to reveal a delete icon, on top of the shared
 * VideosAdapter list logic. The fragment sets the action listener before attaching the adapter,
 * because getViewHolder hands the current listener to each new holder. Taps on a row's content go
 * to the OnItemClickListener. Taps on delete close the swipe and pass the adapter position to
 * onDelete.
 */
package com.valvorix.video.uimodule.favorite;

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
import com.valvorix.video.view.adapter.VideosAdapter;

import java.util.List;

public class MoreSwipeVideosAdapter extends VideosAdapter {

    /**
     * Tracks open state per swipe layout; with open-only-one set, opening a row closes any other
     * open row.
     */
    private final ViewBinderHelper mViewBinderHelper = new ViewBinderHelper();
    private BaseRecyclerViewAdapter.OnItemViewActionListener mOnItemViewActionListener;

    public MoreSwipeVideosAdapter(Context context, List<Video> list, OnItemClickListener listener) {
        super(context, list, listener);
        mViewBinderHelper.setOpenOnlyOne(true);
    }

    /**
     * Must be set before holders are created; holders created earlier keep the previous value.
     */
    public void setOnItemActionListener(BaseRecyclerViewAdapter.OnItemViewActionListener actionListener) {
        mOnItemViewActionListener = actionListener;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, OnItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_swipe_video_1, parent, false);
        return new ViewHolder(view, listener, mOnItemViewActionListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreSwipeVideosAdapter.ViewHolder h = (MoreSwipeVideosAdapter.ViewHolder) holder;
        Video video = getItem(position);
        // A null item leaves the holder showing whatever it was last bound to.
        if (null != video) {
            // Binding by the video code keeps each row's open or closed state with its video when
            // holders are recycled.
            mViewBinderHelper.bind(h.mSwipeRevealLayout, video.getCode());
            ImageLoader.loadImage(mContext, h.mPosterImage, video.getEpisodePicture());
            h.mTitleTV.setText(video.getTitle());
            // The subtitle is cleared on every bind so recycled rows show no leftover text.
            h.mSubtitleTV.setText("");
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
        private final OnItemClickListener mListener;
        private final BaseRecyclerViewAdapter.OnItemViewActionListener mActionListener;

        public ViewHolder(View itemView, OnItemClickListener listener, BaseRecyclerViewAdapter.OnItemViewActionListener actionListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mActionListener = actionListener;
            mListener = listener;
        }

        @OnClick({R.id.content, R.id.delete})
        public void onDeleteItem(View view) {
            switch (view.getId()) {
                case R.id.delete:
                    // The row is closed with animation before the delete request, so it does not
                    // stay open afterwards.
                    mSwipeRevealLayout.close(true);
                    mActionListener.onDelete(getAdapterPosition());
                    break;
                case R.id.content:
                    if (null != mListener) {
                        // Action 0 is passed for content taps; the fragment's listener ignores the
                        // action value.
                        mListener.onItemClick(getAdapterPosition(), 0);
                    }
                    break;
            }
        }
    }
}
