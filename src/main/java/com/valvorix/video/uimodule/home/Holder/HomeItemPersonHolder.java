/*
 * Shows a recommend section as a horizontal row of people. bind110 sets the title, installs a
 * horizontal LinearLayoutManager with a PersonAdapter over the given members, and passes a tapped
 * member to the shared listener's onPersonImageClick. PersonAdapter draws each member's avatar and
 * nickname in a fixed item layout.
 */
package com.valvorix.video.uimodule.home.Holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldevex.me.commons.util.ImageLoader;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.widget.CustomLoadMoreView;

import java.util.List;

import timber.log.Timber;

public class HomeItemPersonHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private final View mItemView;
    private final OnImageClickListener<Video, HomeVideo> mOnImageClickListener;

    public HomeItemPersonHolder(View itemView, OnImageClickListener<Video, HomeVideo> onImageClickListener) {
        super(itemView);
        mItemView = itemView;
        ButterKnife.bind(this, mItemView);
        mOnImageClickListener = onImageClickListener;
    }

    /**
     * Builds a new layout manager and adapter on every call, so a rebound holder shows exactly the
     * list it was given.
     */
    public void bind110(final List<Member> members) {
        title.setText(R.string.text_recommend);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        final PersonAdapter adapter = new PersonAdapter(members);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Looks up the member by the tapped position in the adapter's own data, so the
                // click matches what the row displays. With a null listener, taps do nothing.
                Member member = adapter.getData().get(i);
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onPersonImageClick(member);
                }
            }
        });
    }

    /**
     * Binds one member per item using list_item_homeperson. The image view is found by id and
     * loaded from the member's avatar URL.
     */
    static class PersonAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

        public PersonAdapter(List<Member> members) {
            super(R.layout.list_item_homeperson, members);
        }

        @Override
        protected void convert(BaseViewHolder holder, Member member) {
            Timber.d("convert video %s", member);
            ImageLoader.loadImage(holder.convertView.getContext(), (ImageView) holder.getView(R.id.imageview), member.getAvatar());
            holder.setText(R.id.tv1, member.getNickname());
        }
    }
}
