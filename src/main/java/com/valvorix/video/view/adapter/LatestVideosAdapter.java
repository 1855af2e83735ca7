/*
 * Shows each video of a list as a poster and a title in a horizontal strip. VideosAdapter holds
 * the list and the click listener, asks getViewHolder for each new row, and onBindViewHolder fills
 * the row for an adapter position.
 */
package com.valvorix.video.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.OnItemClickListener;

import java.util.List;

/**
 * Horizontal strip of the latest videos (recent history, recent favorites): poster and title.
 * Rows use list_item_video_horizontal_simple_1.
 */
public class LatestVideosAdapter extends VideosAdapter {

    public LatestVideosAdapter(Context context, List<Video> videos, OnItemClickListener listener) {
        super(context, videos, listener);
    }

    /**
     * Inflates with the RecyclerView as parent but without attaching, so the row's layout params
     * come from the list while RecyclerView adds the row itself.
     */
    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, OnItemClickListener listener) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_video_horizontal_simple_1, parent, false);
        return new ViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for holders made by getViewHolder above.
        ViewHolder vh = (ViewHolder) holder;
        Video v = getItem(position);
        // A null item leaves the row showing whatever the holder showed before.
        if (v != null) {
            ImageLoader.loadImage(mContext, vh.mPosterImage, v.getEpisodePicture());
            vh.mTitleTV.setText(v.getTitle());
        }
    }

    static class ViewHolder extends VideosAdapter.ViewHolder {

        final ImageView mPosterImage;
        final TextView mTitleTV;

        /**
         * The listener goes to the base holder; the child views are looked up once here, not on
         * each bind.
         */
        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            mPosterImage = (ImageView) itemView.findViewById(R.id.poster);
            mTitleTV = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
