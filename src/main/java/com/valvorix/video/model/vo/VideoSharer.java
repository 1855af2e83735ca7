package com.valvorix.video.model.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoSharer implements MultiItemEntity {

    public static final int VIEW_TYPE_MEMBER = 1;

    public static final int VIEW_TYPE_VIDEO = 2;

    private int mItemType;

    private SearchedVideo mVideo;

    private Member mMember;

    public VideoSharer(SearchedVideo video) {
        mVideo = video;
        mItemType = VIEW_TYPE_VIDEO;
    }

    public VideoSharer(Member member) {
        mMember = member;
        mItemType = VIEW_TYPE_MEMBER;
    }

    public SearchedVideo getVideo() {
        return mVideo;
    }

    public Member getMember() {
        return mMember;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
