/*
 * Shows search results as mixed rows in a RecyclerView. Each SharerAndVideo item becomes a video
 * row, a sharer row or a footer row. viewType picks the kind from the item, and
 * createRealViewHolder inflates the matching layout and holder. onBindViewHolder works out the
 * type again and fills the holder, so viewType and the holder cast must stay in step.
 */
package com.valvorix.video.uimodule.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.view.OnItemClickListener;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.SharerAndVideo;
import com.valvorix.video.vo.Video;

import java.util.List;

public class SearchedVideosAdapter extends BaseRecyclerViewAdapter<SharerAndVideo> {

    /**
     * The context argument is not stored or passed on; only the dataset and the listener reach the
     * base adapter.
     */
    public SearchedVideosAdapter(Context context, List<SharerAndVideo> dataset,
                                 OnItemClickListener listener) {
        super(dataset, listener);
    }

    @Override
    protected BaseRecyclerViewAdapter.ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        BaseRecyclerViewAdapter.ViewHolder holder = null;
        // Types map as follows: 0 is the video row, -1 is the sharer row, and 1 and 2 both inflate
        // list_item_loadmore as progress and notice holders. Any other value returns null.
        switch (viewType) {
            case 0:
                View rootView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_video_1, parent, false);
                holder = new ViewHolder(rootView);
                break;
            case 1:
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_loadmore, parent, false);
                holder = new ProgressViewHolder(view);
                break;
            case 2:
                View noticeView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_loadmore, parent, false);
                holder =  new NoticeViewHolder(noticeView);
                break;
            case -1:
                holder = new SharerViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.list_item_sharer, parent, false));
                break;
        }
        return holder;
    }

    @Override
    protected int viewType(int position) {
        // The video check runs first, so an item reporting both video and member shows as a video.
        // A null item, or one that is neither, becomes type 1, the progress footer.
        SharerAndVideo item = getDataset().get(position);
        if (item != null) {
            if (item.isVideo()) {
                return 0;
            }
            if (item.isMember()) {
                return -1;
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
        // viewType is called again here, so its result must match the holder created for this
        // position.
        if (viewType(position) == 0) { // ViewHolder
            ViewHolder holder1 = (ViewHolder) holder;
            // The item wraps its video twice, and bindVideo skips a null inner video.
            holder1.bindVideo(getItem(position).getVideo().getVideo());
        } else if (viewType(position) == -1) { // SharerViewHolder
            SharerViewHolder holder1 = (SharerViewHolder) holder;
            holder1.bindSharer(getItem(position).getMember().getMember());
        } else { // ProgressViewHolder
            ProgressViewHolder holder1 = (ProgressViewHolder) holder;
            holder1.bind();
        }
    }

    static class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.video_name)
        TextView mVideoNameTV;

        @BindView(R.id.views)
        TextView mPlayCount;

        @BindView(R.id.time)
        TextView mTime;

        @BindView(R.id.video_subtitle)
        TextView mUploader;

        @BindView(R.id.poster)
        ImageView mPosterImage;

        @BindView(R.id.support_function_tag)
        ImageView mFunctionTagImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindVideo(Video video) {
            if (video != null) {
                mVideoNameTV.setText(video.getTitle());

                // Only the exact string "0" hides the time. A null duration does not equal "0", so
                // the view stays visible with that text.
                if (TextUtils.equals(video.getDuration(), "0")) {
                    mTime.setVisibility(View.GONE);
                } else {
                    mTime.setVisibility(View.VISIBLE);
                    mTime.setText(video.getDuration());
                }
                mUploader.setText(video.getNickName());
                // The play-count view is hidden for every video, though its text is still set.
                mPlayCount.setVisibility(View.GONE);
                mPlayCount.setText(video.getViews());
                // The subtitle tag shows only when hasSubTitles() is true, and it is reset on
                // every bind, so recycled rows do not keep a stale tag.
                mFunctionTagImg.setVisibility(video.hasSubTitles() ? View.VISIBLE : View.GONE);
                ImageLoader.loadImage(itemView.getContext(), mPosterImage,
                        video.getEpisodePicture());
            }
        }
    }

    static class SharerViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        SharerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.sharer_name)
        TextView mSharerName;

        @BindView(R.id.sharer_signture)
        TextView mSaying;

        @BindView(R.id.videos_shared_count)
        TextView mSharedCount;

        @BindView(R.id.subscribers_count)
        TextView mSubscribersCount;

        @BindView(R.id.avatar)
        ImageView mAvatar;

        /**
         * Unlike bindVideo, this has no null check on member. Counts are shown as raw integers, so
         * 1200 fans appears as "1200".
         */
        void bindSharer(Member member) {
            mSharerName.setText(member.getNickname());
            mSaying.setText(member.getSaying());
            mSharedCount.setText(Integer.toString(member.getShare()));
            mSubscribersCount.setText(Integer.toString(member.getFans()));
            ImageLoader.loadImage(itemView.getContext(), mAvatar, member.getAvatar());
        }
    }
}
