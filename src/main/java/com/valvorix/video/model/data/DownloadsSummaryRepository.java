/*
 * Forwards both stats queries unchanged to the StatsDataSource injected under the Local qualifier,
 * with no caching or conversion of its own, so callers get results only through the callback they
 * pass in.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.StatsDataSource;
import com.valvorix.video.model.data.contract.TransactionCallback;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class DownloadsSummaryRepository implements StatsDataSource {

    /**
     * The only delegate; every call on this repository goes straight to it.
     */
    private final StatsDataSource mLsds;

    @Inject
    public DownloadsSummaryRepository(@Local StatsDataSource lsds) {
        mLsds = lsds;
    }

    @Override
    public void retrieveDownloadingSummary(TransactionCallback<DownloadStats> callback) {
        mLsds.retrieveDownloadingSummary(callback);
    }

    @Override
    public void retrieveDownloads(int downloadStatus,
                                  boolean reverse, TransactionCallback<List<Video>> callback) {
        mLsds.retrieveDownloads(downloadStatus, reverse, callback);
    }
}
