/*
 * Builds a DownloadSeriesPresenter from a DownloadSeriesContract.View supplied by a
 * DownloadViewerPresenterModule, plus a VideoDetailsRepository and a DownloadsRepository supplied
 * by an ApplicationComponent. The Builder gathers the module and the application component, and
 * build() throws IllegalStateException unless both are set. The constructor creates the providers
 * once. getDownloadViewerPresenter reads them on each call to construct a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadViewerPresenterModule;
import com.valvorix.video.di.module.DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.download.DownloadSeriesContract;
import com.valvorix.video.uimodule.download.DownloadSeriesPresenter;
import com.valvorix.video.uimodule.download.DownloadSeriesPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDownloadViewerViewComponent implements DownloadViewerViewComponent {
    private Provider<DownloadSeriesContract.View> provideDownloadViewerViewProvider;

    private Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

    private Provider<DownloadsRepository> downloadsRepositoryProvider;

    private Provider<DownloadSeriesPresenter> downloadSeriesPresenterProvider;

    private DaggerDownloadViewerViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs only from the constructor, capturing the builder's module and application component at
     * that moment. Both repository providers share that one ApplicationComponent reference.
     */
    private void initialize(final Builder builder) {

      this.provideDownloadViewerViewProvider =
          DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory.create(builder.downloadViewerPresenterModule);

      this.videoDetailsRepositoryProvider = new VideoDetailsRepositoryProvider(builder.applicationComponent);

      this.downloadsRepositoryProvider = new DownloadsRepositoryProvider(builder.applicationComponent);

      this.downloadSeriesPresenterProvider =
          DownloadSeriesPresenter_Factory.create(
              provideDownloadViewerViewProvider,
              videoDetailsRepositoryProvider,
              downloadsRepositoryProvider);
    }

    @Override
    public DownloadSeriesPresenter getDownloadViewerPresenter() {
        // The presenter type here is DownloadSeriesPresenter even though the method and module use
        // the DownloadViewer names. Arguments go in the order view, video details, downloads. Each
        // call constructs a new presenter.
        return new DownloadSeriesPresenter(provideDownloadViewerViewProvider.get(), videoDetailsRepositoryProvider.get(), downloadsRepositoryProvider.get());
    }

    public static final class Builder {
        private DownloadViewerPresenterModule downloadViewerPresenterModule;
        private ApplicationComponent applicationComponent;
    
        private Builder() {
        }
    
        public DownloadViewerViewComponent build() {
            // Reachable only if downloadViewerPresenterModule was never called, since that setter
            // throws on null. With both inputs missing, this message is reported first.
            if (downloadViewerPresenterModule == null) {
                throw new IllegalStateException(DownloadViewerPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
                                + " must be set");
            }
            return new DaggerDownloadViewerViewComponent(this);
        }
    
        public Builder downloadViewerPresenterModule(DownloadViewerPresenterModule downloadViewerPresenterModule) {
            // Rejects null with NullPointerException straight away. Repeated calls replace the
            // earlier module, and build() uses the last one.
            this.downloadViewerPresenterModule = Preconditions.checkNotNull(downloadViewerPresenterModule);
            return this;
        }
    
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Same fail-fast null check for the application component. Returns the builder for
            // chaining.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    private static class DownloadsRepositoryProvider implements Provider<DownloadsRepository> {
        private final ApplicationComponent applicationComponent;

        DownloadsRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
          }

        @Override
        public DownloadsRepository get() {
            // The DownloadsRepository comes from the application component's getStatsRepository
            // method, requested again on every get. A null result throws NullPointerException with
            // the message below.
            return Preconditions.checkNotNull(
                  applicationComponent.getStatsRepository(),
                  "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class VideoDetailsRepositoryProvider implements Provider<VideoDetailsRepository> {
        private final ApplicationComponent applicationComponent;

        VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
          }

        @Override
        public VideoDetailsRepository get() {
            // Requests getVideoDetailsRepository on each call without caching. A null return is
            // turned into a NullPointerException with the given message.
            return Preconditions.checkNotNull(
                  applicationComponent.getVideoDetailsRepository(),
                  "Cannot return null from a non-@Nullable component method");
        }
    }
}
