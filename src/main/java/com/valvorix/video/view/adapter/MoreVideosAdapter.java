/*
 * A plain, non-swipe variant of the video list. For each row it inflates a simple layout, and on
 * bind it loads the video's episode picture and title and empties the subtitle. The click listener
 * is only passed on to the parent holder's constructor; this holder itself just binds views.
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

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.OnItemClickListener;

import java.util.List;

public class MoreVideosAdapter extends VideosAdapter {

    public MoreVideosAdapter(Context context, List<Video> dataSet,
                             OnItemClickListener listener) {
        super(context, dataSet, listener);
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, OnItemClickListener listener) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_simple_3, parent, false);
        return new ViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on getViewHolder creating this ViewHolder for every row; any other
        // holder type would throw ClassCastException.
        ViewHolder vh = (ViewHolder) holder;
        Video v = getItem(position);
        // A null item leaves the recycled row showing its previous content.
        if (v != null) {
            ImageLoader.loadImage(mContext, vh.mPosterImage, v.getEpisodePicture());
            vh.mTitleTV.setText(v.getTitle());
            vh.mSubtitleTV.setText("");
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
            // Binding runs after super, so the parent holder's setup is done before these fields
            // are filled.
            ButterKnife.bind(this, itemView);
        }
    }
}
