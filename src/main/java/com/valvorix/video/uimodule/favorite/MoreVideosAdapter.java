/*
 * Shows videos as plain rows with a poster, a title and an empty subtitle, reusing VideosAdapter
 * for the list and click handling. getViewHolder inflates the simple row layout and passes the
 * click listener to the VideosAdapter.ViewHolder base. onBindViewHolder fills the row from the
 * item at that position.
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

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.view.adapter.VideosAdapter;

import java.util.List;

public class MoreVideosAdapter extends VideosAdapter {
    public MoreVideosAdapter(Context context, List<Video> list, OnItemClickListener listener) {
        super(context, list, listener);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, OnItemClickListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_simple_3, parent, false);
        // Click handling lives in the base holder, which receives the listener here.
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreVideosAdapter.ViewHolder h = (MoreVideosAdapter.ViewHolder) holder;
        Video video = getItem(position);
        // Null items are skipped, leaving the recycled row's previous content in place.
        if (null != video) {
            ImageLoader.loadImage(mContext, h.mPosterImage, video.getEpisodePicture());
            h.mTitleTV.setText(video.getTitle());
            // Cleared on every bind so recycled rows never keep an older subtitle.
            h.mSubtitleTV.setText("");
        }
    }

    public static class ViewHolder extends VideosAdapter.ViewHolder {
        @BindView(R.id.poster)
        ImageView mPosterImage;
        @BindView(R.id.title)
        TextView mTitleTV;
        @BindView(R.id.subtitle)
        TextView mSubtitleTV;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }
    }
}
