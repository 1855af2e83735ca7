/*
 * Saves, reads and removes per-video play progress and reports total watch time, all through the
 * concrete PlayHistoryLocalDataSource. Saving and reading return that source's Observables,
 * removal returns nothing, and the total time arrives as a String through a callback.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.PlayHistoryDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.data.local.PlayHistoryLocalDataSource;
import com.valvorix.video.model.vo.PlayHistory;

import javax.inject.Inject;

import rx.Observable;

/**
 * 播放历史.
 */

public class PlayHistoryRepository implements PlayHistoryDataSource {

    private final PlayHistoryLocalDataSource mPlds;

    @Inject
    public PlayHistoryRepository(PlayHistoryLocalDataSource plds) {
        mPlds = plds;
    }

    @Override
    public Observable<Boolean> savePlayHistory(PlayHistory playHistory) {
        return mPlds.savePlayHistory(playHistory);
    }

    @Override
    public Observable<PlayHistory> fetchPlayHistory(String videoCode) {
        return mPlds.fetchPlayHistory(videoCode);
    }

    @Override
    public void removePlayHistory(String videoCode) {
        // No result or error comes back, so callers cannot tell whether the removal happened.
        mPlds.removePlayHistory(videoCode);
    }

    @Override
    public void fetchTotalPlayTime(TransactionCallback<String> callback) {
        mPlds.fetchTotalPlayTime(callback);
    }
}
