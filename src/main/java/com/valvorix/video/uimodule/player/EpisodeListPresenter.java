/*
 * Loads the playlist that contains an episode, marks the matching entries as playing, and moves
 * that mark when the user picks another episode, sending each result to the view. loadEpisodes
 * fetches on the io scheduler and delivers on the main thread to a callback that clears the
 * progress indicator and then shows the list, an empty state or an error. selectEpisode works on
 * the list the view passes in, so the playing flags live on Video objects shared with the view.
 */
package com.valvorix.video.uimodule.player;

import android.text.TextUtils;
import android.view.View;

import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listens to user actions from the episode list UI,
 * retrieves the data and updates the UI as required.
 */
public class EpisodeListPresenter implements EpisodeListContract.Presenter {

    private final EpisodeListContract.View mView;
    private final VideosRepository mRepository;

    @Inject
    public EpisodeListPresenter(EpisodeListContract.View view,
                                VideosRepository repository) {
        mView = view;
        mRepository = repository;
    }

    @Override
    public void loadEpisodes(final String episodeCode, String userId) {
        // An inactive view gets no request, so no progress indicator is turned on that would later
        // need clearing.
        if (mView.isInactive()) {
            return;
        }
        mView.setProgressIndicator(true);
        TransactionCallback<List<Video>> callback = new TransactionCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> data) {
                mView.setProgressIndicator(false);
                if (data != null && !data.isEmpty()) {
                    for (Video v : data) {
                        // TextUtils.equals compares by value and treats two nulls as equal; every
                        // entry with this code is marked, not only the first.
                        if (TextUtils.equals(episodeCode, v.getCode())) {
                            v.setPlaying(true);
                        }
                    }
                    mView.showEpisodes(data);
                } else {
                    mView.setEmptyEpisodesVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Error error) {
                mView.setProgressIndicator(false);
                mView.showError(error);
            }
        };
        // Throwables are converted with Error.adapt so the view always receives the same error
        // type through onFail.
        mRepository.fetchVideoPlaylistByCode(episodeCode, false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, throwable -> callback.onFail(Error.adapt(throwable)));
    }

    @Override
    public void selectEpisode(Video video, List<Video> visibleEpisodes) {
        Video previousEpisode = null;
        // If several entries are flagged, all are cleared and the last in list order is reported
        // as previous; an already playing chosen video is reported as its own previous episode.
        for (Video v : visibleEpisodes) {
            if (v.isPlaying()) {
                v.setPlaying(false);
                previousEpisode = v;
            }
        }
        video.setPlaying(true);
        mView.showSelectedEpisode(video, previousEpisode);
    }
}
