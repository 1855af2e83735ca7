/*
 * Shows Member entries in a RecyclerView on top of BaseRecyclerViewAdapter. Non-null entries are
 * data rows of type 0, drawn by DataViewHolder with an avatar, the nickname with a share count,
 * and a subscribe button. Null entries are extra rows: their type comes from getUnusualType, and
 * they use the progress or the error holder. Clicks on a row reach the OnItemClickListener with
 * the row position and an area code, and indexOf finds rows by user id.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.StyleTextUtils;
import com.valvorix.video.view.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MembersAdapter extends BaseRecyclerViewAdapter<Member> {

    /**
     * Both the member list and the click listener are handed to the base adapter, which holds
     * them.
     */
    public MembersAdapter(List<Member> videos, OnItemClickListener listener) {
        super(videos, listener);
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        ViewHolder viewHolder = null;
        switch (viewType) {
            // Type 0 is the data row.
            case 0:
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_user, parent, false);
                viewHolder = new DataViewHolder(view);
                break;
            // Both extra row types inflate list_item_loadmore and differ only in the holder class.
            case VIEW_TYPE_PROGRESS:
                View progressView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_loadmore, parent, false);
                viewHolder = new ProgressViewHolder(progressView);
                break;
            case VIEW_TYPE_MORE_ERROR:
                View noticeView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_loadmore, parent, false);
                viewHolder = new NoticeViewHolder(noticeView);
                break;
        }
        // An unrecognised view type leaves viewHolder null, so null is returned.
        return viewHolder;
    }

    @Override
    protected int viewType(int position) {
        int realViewType;
        // A null entry marks a non-data row. For example, with dataset [m1, m2, null], position 2
        // takes getUnusualType(2), and positions 0 and 1 take 0.
        if (getItemCount() > 0 && getItem(position) == null) {
            realViewType = getUnusualType(position);
        } else {
            realViewType = 0;
        }

        return realViewType;
    }

    @Override
    public int indexOf(Member object) {
        // Rows are matched by user id, not by object identity, and a null member returns -1.
        return object == null ? -1 : indexOf(object.getUserId());
    }

    public int indexOf(String memberId) {
        // A null or empty id returns -1 without scanning the list.
        if (!TextUtils.isEmpty(memberId)) {
            List<Member> items = getDataset();
            // Null entries are skipped, because they are extra rows and have no user id.
            for (Member item : items) {
                if (item != null && TextUtils.equals(item.getUserId(), memberId)) {
                    // The first member with a matching id wins, and its position is then found
                    // again with List.indexOf.
                    return items.indexOf(item);
                }
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type is computed again, so each cast matches the holder class that
        // createRealViewHolder built for the same type; any other type is ignored.
        switch (viewType(position)) {
            case 0:
                ((DataViewHolder) holder).bind(getItem(position));
                break;
            case VIEW_TYPE_PROGRESS:
                ((BaseRecyclerViewAdapter.ProgressViewHolder) holder).bind();
                break;
            case VIEW_TYPE_MORE_ERROR:
                ((BaseRecyclerViewAdapter.NoticeViewHolder) holder).bind();
                break;
            default:
                break;
        }
    }

    static class DataViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.avatar)
        CircleImageView mAvatarImg;

        @BindView(R.id.name)
        TextView       mNameTV;

        @BindView(R.id.subscribe)
        Button   mSubscribeBtn;

        private Context mContext;

        DataViewHolder(View view) {
            super(view);
            // The bind call fills the @BindView fields and wires the click handler, so it must run
            // before bind() touches any of them.
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        public void bind(Member member) {
            ImageLoader.loadImage(mContext, mAvatarImg,
                    member.getAvatar(), R.drawable.ic_placeholder_user);

            Context context = itemView.getContext();
            // Builds two lines: the nickname, then the formatted share count in the secondary
            // black color at 0.8 of the normal size.
            mNameTV.setText(TextUtils.concat(
                    member.getNickname(),
                    "\n",
                    StyleTextUtils.color(ContextCompat.getColor(context, R.color.black_secondary),
                            StyleTextUtils.changeSize(0.8f,
                                    String.format(context.getString(R.string.formatter_shared_videos),member.getShare()))))
            );

            // Both branches set the state explicitly, because holders are reused and must not keep
            // a previous row's selection. The button is selected only when a user is signed in and
            // the member is followed.
            if(UserRepository.isUserSignIn(context) && member.isFollow()) {
                mSubscribeBtn.setSelected(true);
            } else {
                mSubscribeBtn.setSelected(false);
            }
        }

        @OnClick({R.id.subscribe, R.id.content, R.id.relative_layout})
        void onAreaClicked(View view) {
            OnItemClickListener listener = getOnItemClickListener();
            // 0: item area, 1: subscribe area
            int id = 0;
            // content reports 0; subscribe and relative_layout both report 1; any other id keeps
            // 0.
            switch (view.getId()) {
                case R.id.content:
                    id = 0;
                    break;
                case R.id.subscribe:
                case R.id.relative_layout:
                    id = 1;
                    break;
            }

            // Without a listener the click is dropped. Otherwise the position is the adapter
            // position at the moment of the click.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition(), id);
            }
        }
    }
}
