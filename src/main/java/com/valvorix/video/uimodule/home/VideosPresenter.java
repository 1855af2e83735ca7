/*
 * Drives the video list view, using mCacheAvailable to gate loadVideosFromNet. Only the first call
 * after construction or after forceUpdate does any work. A network check then picks between an
 * offline list display and a full sequence of detail UI, cleared error, progress indicator and
 * list.
 */
package com.valvorix.video.uimodule.home;

import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.vo.Channel;

import javax.inject.Inject;

public class VideosPresenter implements VideosContract.Presenter {
    private final VideosRepository mVideosRepository;

    private final VideosContract.View mView;

    /**
     * Set on the first accepted load, offline included, and cleared only by forceUpdate; while it
     * is true, loadVideosFromNet leaves the view untouched.
     */
    private boolean mCacheAvailable;

    @Inject
    public VideosPresenter(VideosContract.View view, VideosRepository repository) {
        mView = view;
        mVideosRepository = repository;
    }

    @Override
    public void loadVideosFromNet(boolean forceUpdate) {
        if (!mView.isInactive() && !mCacheAvailable) {
            mCacheAvailable = true;
            if (!NetworkUtil.isConnected()) {
                mView.showChannelVideos(false);
            } else {
                mView.showVideoDetailUI(true);
                mView.showError(null);
                mView.setProgressIndicator(true);
                mView.showChannelVideos(forceUpdate);
            }
        }
    }

    @Override
    public void openVideoDetail(String videoId) {
        mView.showVideoDetailUI(videoId);
    }

    /**
     * The channel argument is not read; clearing the flag first is what lets the forced load pass
     * the guard.
     */
    @Override
    public void forceUpdate(Channel channel) {
        mCacheAvailable = false;
        loadVideosFromNet(true);
    }

    @Override
    public void loadAllClassifiedVideos(String url) {
        mView.showAllClassifiedVideos(url);
    }

    @Override
    public void loadActivityPage(String packageName, String customUri, String fallbackUrl) {
        if (!mView.isInactive()) {
            mView.showActivityPage(packageName, customUri, fallbackUrl);
        }
    }
}
