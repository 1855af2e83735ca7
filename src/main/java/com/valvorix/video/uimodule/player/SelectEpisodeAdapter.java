/*
 * Shows a video's episodes in one of two layouts chosen for the whole list: when the mode equals
 * VIEW_TYPE_TWO each row inflates list_item_video_3 with poster, title and an empty subtitle,
 * otherwise list_item_simple_1 with only the episode number. setItemViewType stores the mode,
 * viewType returns it for every position, createRealViewHolder picks the layout from it, and bind
 * picks its branch from the same value. A holder therefore matches the bind branch only when it
 * was made under the current mode.
 */
package com.valvorix.video.uimodule.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.OnItemClickListener;

import java.util.List;

/**
 * Episodes in SelectEpisodeFragment: a grid of episode numbers (view type 0) or a list of
 * pictures with titles (view type -1). The playing episode is shown selected.
 */
public class SelectEpisodeAdapter extends BaseRecyclerViewAdapter<Video> {

    /**
     * Layout mode shared by all rows; it starts at 0, the number grid.
     */
    private int mItemViewType;

    public SelectEpisodeAdapter(List<Video> dataSet, OnItemClickListener listener) {
        super(dataSet, listener);
    }

    /**
     * -1 lays the episodes out as a list, 0 as a grid of numbers.
     */
    public void setItemViewType(int itemViewType) {
        mItemViewType = itemViewType;
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_TWO) {
            return new EpisodeHolder(inflater.inflate(R.layout.list_item_video_3, parent, false));
        }
        return new EpisodeHolder(inflater.inflate(R.layout.list_item_simple_1, parent, false));
    }

    @Override
    protected int viewType(int position) {
        return mItemViewType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((EpisodeHolder) holder).bind(getItem(position), mItemViewType == VIEW_TYPE_TWO);
    }

    static class EpisodeHolder extends ViewHolder {

        EpisodeHolder(View itemView) {
            super(itemView);
        }

        /**
         * asList is true in the VIEW_TYPE_TWO mode, and the ids looked up must exist in the layout
         * this holder was inflated with.
         */
        void bind(Video video, boolean asList) {
            if (asList) {
                ImageLoader.loadImage(itemView.getContext(),
                        (ImageView) itemView.findViewById(R.id.poster), video.getEpisodePicture());
                ((TextView) itemView.findViewById(R.id.title)).setText(video.getTitle());
                ((TextView) itemView.findViewById(R.id.subtitle)).setText("");
            } else {
                ((TextView) itemView.findViewById(R.id.text1))
                        .setText(String.valueOf(video.getEpisodeNumber()));
            }
            // Set in both branches, so a recycled row loses the selection of the episode it showed
            // before.
            itemView.setSelected(video.isPlaying());
        }
    }
}
