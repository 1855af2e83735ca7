/*
 * Builds a DownloadPrefPresenter from four values. The DownloadPrefContract.View comes from a
 * DownloadPrefPresenterModule, and a VideoDetailsRepository, a VideosRepository and a
 * DownloadsRepository come from one ApplicationComponent. The Builder must hold both the module
 * and the application component before build() succeeds. The constructor sets up one Provider per
 * dependency, and getDownloadPrefPresenter reads all four to construct a new presenter per call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadPrefPresenterModule;
import com.valvorix.video.di.module.DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.download.DownloadPrefContract;
import com.valvorix.video.uimodule.download.DownloadPrefPresenter;
import com.valvorix.video.uimodule.download.DownloadPrefPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDownloadPrefViewComponent implements DownloadPrefViewComponent {
    private Provider<DownloadPrefContract.View> provideDownloadPrefViewProvider;

    private Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

    private Provider<VideosRepository> videosRepositoryProvider;

    private Provider<DownloadsRepository> downloadsRepositoryProvider;

    private Provider<DownloadPrefPresenter> downloadPrefPresenterProvider;

    private DaggerDownloadPrefViewComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Called once by the constructor. The three repository providers all wrap the same
     * ApplicationComponent instance read from the builder at this point, so later setter calls on
     * that builder do not affect this component.
     */
    private void initialize(final Builder builder) {

      this.provideDownloadPrefViewProvider =
          DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory.create(builder.downloadPrefPresenterModule);

      this.videoDetailsRepositoryProvider = new VideoDetailsRepositoryProvider(builder.applicationComponent);

      this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

      this.downloadsRepositoryProvider = new DownloadsRepositoryProvider(builder.applicationComponent);

      this.downloadPrefPresenterProvider =
          DownloadPrefPresenter_Factory.create(
              provideDownloadPrefViewProvider,
              videoDetailsRepositoryProvider,
              videosRepositoryProvider,
              downloadsRepositoryProvider);
    }

    @Override
    public DownloadPrefPresenter getDownloadPrefPresenter() {
        // Argument order is view, video details, videos, downloads, matching the presenter
        // constructor. Any of the three repository lookups throws NullPointerException if the
        // application component returns null for it, and no presenter is then created.
        return new DownloadPrefPresenter(provideDownloadPrefViewProvider.get(), videoDetailsRepositoryProvider.get(), videosRepositoryProvider.get(), downloadsRepositoryProvider.get());
    }

    public static final class Builder {
        private DownloadPrefPresenterModule downloadPrefPresenterModule;
        private ApplicationComponent applicationComponent;
    
        private Builder() {
        }
    
        public DownloadPrefViewComponent build() {
            // The module setter rejects null, so this fires only when the setter was never called.
            // The module check comes before the application component check.
            if (downloadPrefPresenterModule == null) {
                throw new IllegalStateException(DownloadPrefPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
                                + " must be set");
            }
            return new DaggerDownloadPrefViewComponent(this);
        }
    
        public Builder downloadPrefPresenterModule(DownloadPrefPresenterModule downloadPrefPresenterModule) {
            // Fails immediately on null rather than at build(). Calling it twice keeps the second
            // module.
            this.downloadPrefPresenterModule = Preconditions.checkNotNull(downloadPrefPresenterModule);
            return this;
        }
    
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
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
            // The DownloadsRepository is taken from the application component's getStatsRepository
            // method on each call. A null result throws NullPointerException with the message
            // below.
            return Preconditions.checkNotNull(
                  applicationComponent.getStatsRepository(),
                  "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class VideosRepositoryProvider implements Provider<VideosRepository> {
        private final ApplicationComponent applicationComponent;

        VideosRepositoryProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
          }

        @Override
        public VideosRepository get() {
            // Looks up getVideosRepository on each get, with the same null check and message as
            // the other repository providers.
            return Preconditions.checkNotNull(
                  applicationComponent.getVideosRepository(),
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
            // Fetches getVideoDetailsRepository per call. A null return is turned into a
            // NullPointerException rather than handed to the presenter.
            return Preconditions.checkNotNull(
                  applicationComponent.getVideoDetailsRepository(),
                  "Cannot return null from a non-@Nullable component method");
        }
    }
}
