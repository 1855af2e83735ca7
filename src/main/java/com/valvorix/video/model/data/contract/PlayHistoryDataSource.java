/*
 * Contract for saved playback positions: saving and fetching by id are Observables, while the
 * total play time arrives through a callback.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.PlayHistory;

import rx.Observable;

public interface PlayHistoryDataSource {
    Observable<Boolean> savePlayHistory(PlayHistory playHistory);

    void fetchTotalPlayTime(TransactionCallback<String> callback);

    Observable<PlayHistory> fetchPlayHistory(String id);

    void removePlayHistory(String id);
}
