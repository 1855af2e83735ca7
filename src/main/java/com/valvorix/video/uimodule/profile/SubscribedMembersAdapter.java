/*
 * RecyclerView adapter for the list of followed members. It inflates one item layout for every row
 * and shows each member's avatar. Taps on a row are passed to the shared OnItemClickListener as
 * the row position plus a tab index.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.view.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubscribedMembersAdapter extends BaseRecyclerViewAdapter<Member> {

    public SubscribedMembersAdapter(List<Member> dataSet, OnItemClickListener clickListener) {
        super(dataSet, clickListener);
    }

    @Override
    protected ViewHolder createRealViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.list_subscribe_item_user, parent, false);
        return new DataViewHolder(root);
    }

    @Override
    protected int viewType(int position) {
        // Every row uses the same layout, so there is one view type.
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast always succeeds because createRealViewHolder creates only DataViewHolder.
        DataViewHolder typedHolder = (DataViewHolder) holder;

        Member member = getItem(position);
        typedHolder.bind(member);
    }

    static class DataViewHolder extends ViewHolder {

        private Member mMember;

        @BindView(R.id.iv_dot)
        ImageView dotIv;

        @BindView(R.id.avatar)
        CircleImageView mAvatarImg;

        private Context mContext;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bind(final Member member) {
            // The member is kept so the click handler can reach the row's data.
            mMember = member;

            // Shows the placeholder until, or instead of, the member's avatar.
            ImageLoader.loadImage(mContext, mAvatarImg, member.getAvatar(), R.drawable.ic_placeholder_user);
        }

        @OnClick(R.id.content)
        public void onAreaClicked(View sender) {
            OnItemClickListener listener = getOnItemClickListener();
            boolean callBack = true;
            int tab = 0;
            switch (sender.getId()) {
                case R.id.content:
                    tab = 0;
                    break;
            }
            if (listener != null) {
                listener.onItemClick(getAdapterPosition(), tab);
                if (!callBack) mMember.setIsFollow(!mMember.isFollow());
            }
        }
    }

}
