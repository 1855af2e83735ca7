package com.valvorix.video.uimodule.home.Holder;

import com.valvorix.video.model.vo.Member;

/**
 * Clicks inside a home channel block.
 *
 * @param <V> the video shown in a cell
 * @param <H> the channel block the cell belongs to
 */
public interface OnImageClickListener<V, H> {

    void onMovieImageClick(V video);

    /**
     * The block's "more" link.
     */
    void onMoreClick(H homeVideo);

    /**
     * The block's "change" link, asking for another page of its videos.
     */
    void onChangeClick(H homeVideo);

    void onPersonImageClick(Member member);

    void onPersonTitleClick(V video);
}
