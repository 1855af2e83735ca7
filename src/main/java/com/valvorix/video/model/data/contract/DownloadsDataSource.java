package com.valvorix.video.model.data.contract;

import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import rx.Observable;

/**
 * Main entry point for accessing downloaded and downloading videos.
 */
public interface DownloadsDataSource {

    Observable<DownloadStats> retrieveDownloadingSummary();

    Observable<List<Video>> retrieveDownloads(int downloadStatus, boolean reverse);
}
