/*
 * Fetches a tag's gossip info from the posts repository and hands it to the view. The request runs
 * on an io thread and its result arrives on the main thread. There the view is checked again
 * before showGossipInfo is called. Errors are dropped, so the header keeps whatever the view
 * showed before.
 */
package com.valvorix.video.uimodule.gossip;

import com.valvorix.video.model.api.response.BaseResponse;
import com.valvorix.video.model.vo.Gossip;
import com.valvorix.video.model.vo.StaticPost;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsDataSource;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GossipPresenter implements GossipContract.Presenter {

    private final GossipContract.View mView;
    /**
     * Held as the PostsDataSource type, although a PostsRepository is injected.
     */
    private final PostsDataSource mRepository;
    private List<StaticPost> mData;

    @Inject
    public GossipPresenter(GossipContract.View view, PostsRepository postsRepository) {
        this.mView = view;
        this.mRepository = postsRepository;
        mData = new ArrayList<>();
    }

    @Override
    public void loadGossipInfo(String tagid, String mode) {
        // The activity check happens at call time. It is repeated when the result
        // arrives.
        if (mView.isInactive()) {
            return;
        }
        mRepository.getGossipInfo(tagid, mode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(postsResponse -> {
                    // The view may have detached while the request was in flight, and updating it
                    // then would touch a fragment with no activity.
                    if (mView.isInactive()) {
                        return;
                    }
                    // Only the gossip part of the response is used.
                    Gossip gossipInfo = postsResponse.getGossipInfo();
                    mView.showGossipInfo(gossipInfo);
                }, throwable -> {

                });
    }
}
