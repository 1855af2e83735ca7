/*
 * Contract for reading download statistics and status-filtered download lists, with every result
 * delivered through a callback.
 */
package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;

import java.util.List;

public interface StatsDataSource {

    void retrieveDownloadingSummary(TransactionCallback<DownloadStats> callback);

    void retrieveDownloads(int downloadStatus,
                           boolean reverse, TransactionCallback<List<Video>> callback);
}
