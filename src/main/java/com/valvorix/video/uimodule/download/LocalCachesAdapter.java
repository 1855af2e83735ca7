/*
 * Reuses VideosAdapter's list, context and click listener but supplies its own row. getViewHolder
 * inflates list_item_video_3 into a CacheHolder, which looks up the poster, title and subtitle
 * views once. onBindViewHolder then fills them from getItem(position). clearAllAndNotify empties
 * the base list mVideos and redraws.
 */
package com.valvorix.video.uimodule.download;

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
import com.valvorix.video.view.adapter.VideosAdapter;

import java.util.List;

/**
 * The strip of finished downloads in LatestOfflineCacheFragment: picture and title of each cached
 * episode (list_item_video_3).
 */
public class LocalCachesAdapter extends VideosAdapter {

    public LocalCachesAdapter(Context context, List<Video> videos, OnItemClickListener listener) {
        super(context, videos, listener);
    }

    /**
     * notifyDataSetChanged is used because every position goes at once, and no item-level change
     * call can describe that.
     */
    public void clearAllAndNotify() {
        mVideos.clear();
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, OnItemClickListener listener) {
        // Passing attachToRoot false lets the RecyclerView add the row itself while the parent's
        // layout params still apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_video_3, parent, false);
        return new CacheHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast expects holders made by getViewHolder above, which returns only CacheHolder.
        CacheHolder vh = (CacheHolder) holder;
        Video v = getItem(position);
        ImageLoader.loadImage(mContext, vh.mPosterImage, v.getEpisodePicture());
        vh.mTitleTV.setText(v.getTitle());
        vh.mSubtitleTV.setText(v.getParentTitle());
    }

    static class CacheHolder extends VideosAdapter.ViewHolder {
        final ImageView mPosterImage;
        final TextView mTitleTV;
        final TextView mSubtitleTV;

        CacheHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            mPosterImage = itemView.findViewById(R.id.poster);
            mTitleTV = itemView.findViewById(R.id.title);
            mSubtitleTV = itemView.findViewById(R.id.subtitle);
        }
    }
}
