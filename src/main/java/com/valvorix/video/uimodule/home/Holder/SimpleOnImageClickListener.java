/*
 * Gives every callback of OnImageClickListener, typed here to Video and HomeVideo, an empty body,
 * so a subclass can override only the clicks it handles and ignore the rest.
 */
package com.valvorix.video.uimodule.home.Holder;

import com.valvorix.video.model.vo.HomeVideo;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.Video;

public class SimpleOnImageClickListener implements OnImageClickListener<Video, HomeVideo> {
    @Override
    public void onMovieImageClick(Video video) {

    }

    @Override
    public void onMoreClick(HomeVideo homeVideo) {

    }

    @Override
    public void onChangeClick(HomeVideo homeVideo) {

    }

    @Override
    public void onPersonImageClick(Member member) {

    }

    @Override
    public void onPersonTitleClick(Video video) {

    }
}
