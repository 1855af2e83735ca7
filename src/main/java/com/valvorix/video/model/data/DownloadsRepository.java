/*
 * Provides a read-only view of downloads backed only by the local DownloadsDataSource. The summary
 * and the filtered list come back as the local source's Observables, unchanged.
 */
package com.valvorix.video.model.data;

import com.valvorix.video.model.data.contract.DownloadsDataSource;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.vo.DownloadStats;
import com.valvorix.video.model.vo.Video;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class DownloadsRepository implements DownloadsDataSource {

    private final DownloadsDataSource mLsds;

    @Inject
    public DownloadsRepository(@Local DownloadsDataSource lsds) {
        mLsds = lsds;
    }

    @Override
    public Observable<DownloadStats> retrieveDownloadingSummary() {
        return mLsds.retrieveDownloadingSummary();
    }

    @Override
    public Observable<List<Video>> retrieveDownloads(int downloadStatus, boolean reverse) {
        // downloadStatus and reverse are passed as given; their meaning and validation belong to
        // the local source.
        return mLsds.retrieveDownloads(downloadStatus, reverse);
    }
}
