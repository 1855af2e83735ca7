/*
 * Download statistics repository backed only by the local stats source. It forwards the summary
 * request and the filtered download-list request unchanged. It makes no network check, since no
 * remote source is involved.
 */
package com.valvorix.video.data;

import com.valvorix.video.data.contract.StatsDataSource;
import com.valvorix.video.data.contract.TransactionCallback;
import com.valvorix.video.di.Local;
import com.valvorix.video.vo.DownloadStats;
import com.valvorix.video.vo.Video;

import java.util.List;

import javax.inject.Inject;

public class DownloadsSummaryRepository implements StatsDataSource {

    private final StatsDataSource mLsds;

    @Inject
    public DownloadsSummaryRepository(@Local StatsDataSource lsds) {
        mLsds = lsds;
    }

    @Override
    public void retrieveDownloadingSummary(
            TransactionCallback<DownloadStats> callback) {
        mLsds.retrieveDownloadingSummary(callback);
    }

    @Override
    public void retrieveDownloads(int downloadStatus, boolean reverse,
            TransactionCallback<List<Video>> callback) {
        // downloadStatus and reverse are passed straight through; filtering and ordering are
        // applied by the local source.
        mLsds.retrieveDownloads(downloadStatus, reverse, callback);
    }
}
