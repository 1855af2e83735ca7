/*
 * Dagger factory that keeps three providers and builds a new DownloadingViewerPresenter on each
 * get call, using fresh values from the view, details repository and downloads repository
 * providers.
 */
package com.valvorix.video.uimodule.download;

import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadingViewerPresenter_Factory implements Factory<DownloadingViewerPresenter> {
    private final Provider<DownloadingViewerContract.View> viewProvider;
    private final Provider<VideoDetailsRepository> detailsRepositoryProvider;
    private final Provider<DownloadsRepository> downloadsRepositoryProvider;

    public DownloadingViewerPresenter_Factory(Provider<DownloadingViewerContract.View> viewProvider, Provider<VideoDetailsRepository> detailsRepositoryProvider, Provider<DownloadsRepository> downloadsRepositoryProvider) {
        // These null checks run only when assertions are enabled, so otherwise a null provider
        // fails later, inside get.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert detailsRepositoryProvider != null;
        this.detailsRepositoryProvider = detailsRepositoryProvider;
        assert downloadsRepositoryProvider != null;
        this.downloadsRepositoryProvider = downloadsRepositoryProvider;
    }

    @Override
    public DownloadingViewerPresenter get() {
        // The arguments are pulled in constructor order: view, details repository, then downloads
        // repository.
        return new DownloadingViewerPresenter(viewProvider.get(), detailsRepositoryProvider.get(), downloadsRepositoryProvider.get());
    }

    /**
     * Static entry point that wraps the three providers in a new factory.
     */
    public static Factory<DownloadingViewerPresenter> create(Provider<DownloadingViewerContract.View> viewProvider, Provider<VideoDetailsRepository> detailsRepositoryProvider, Provider<DownloadsRepository> downloadsRepositoryProvider) {
        return new DownloadingViewerPresenter_Factory(viewProvider, detailsRepositoryProvider, downloadsRepositoryProvider);
    }
}
