/*
 * Contract for download listings and their summary; VideoDetailsDataSource declares both methods
 * with the same signatures.
 */
package com.valvorix.video.data.contract;

import com.valvorix.video.vo.DownloadStats;
import com.valvorix.video.vo.Video;

import java.util.List;

public interface StatsDataSource {
    void retrieveDownloads(int downloadStatus, boolean reverse, TransactionCallback<List<Video>> callback);
    void retrieveDownloadingSummary(TransactionCallback<DownloadStats> callback);
}
