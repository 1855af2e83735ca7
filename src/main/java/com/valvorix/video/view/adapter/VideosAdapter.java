/*
 * Base RecyclerView adapter over a list of Video items. Subclasses only create view holders
 * through getViewHolder, which receives the click listener given to the constructor. The mutation
 * methods change the list and then fire the matching notify call, so the list and the RecyclerView
 * stay in step.
 */
package com.valvorix.video.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context mContext;
    protected List<Video> mVideos;
    private OnItemClickListener mListener;

    public VideosAdapter(Context context, List<Video> videos, OnItemClickListener listener) {
        mContext = context;
        setDataSet(videos);
        mListener = listener;
    }

    /**
     * A null list becomes an empty ArrayList, so the mutators below never meet null; a non-null
     * list is stored as given, so later changes through this adapter also reach the caller's list.
     */
    private void setDataSet(List<Video> videos) {
        if (videos == null) {
            mVideos = new ArrayList<>();
        } else {
            mVideos = videos;
        }
    }

    public void replaceAllAndNotify(List<Video> videos) {
        mVideos.clear();
        mVideos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * A position at or past the end is ignored; a negative one makes List.remove throw.
     */
    public void notifyItemViewRemoved(int pos) {
        if (pos < mVideos.size()) {
            mVideos.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void addAndNotify(List<Video> videos) {
        // The old size is the index of the first new row: with 10 rows and 5 added, rows 10 to 14
        // are reported as inserted.
        final int preSize = mVideos.size();
        mVideos.addAll(videos);
        notifyItemRangeInserted(preSize, videos.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, mListener);
    }

    /**
     * Abstract method to return view for adapter
     */
    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, OnItemClickListener mListener);

    @Override
    public int getItemCount() {
        return mVideos == null ? 0 : mVideos.size();
    }

    public Video getItem(int position) {
        return mVideos == null ? null : mVideos.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the holder's current adapter position, with 0 as the second
                    // argument.
                    mListener.onItemClick(getAdapterPosition(), 0);
                }
            });
        }

    }
}
