/*
 * Takes a DownloadingViewerPresenterModule and an ApplicationComponent through the Builder, and
 * build() checks that both are present. initialize() then wraps the module's view and the parent's
 * two repositories as Providers. getDownloadingViewerPresenter calls all three providers and
 * constructs a fresh presenter each time, so nothing is cached and both repositories are requested
 * from ApplicationComponent on every call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.DownloadingViewerPresenterModule;
import com.valvorix.video.di.module.DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.download.DownloadingViewerContract;
import com.valvorix.video.uimodule.download.DownloadingViewerPresenter;
import com.valvorix.video.uimodule.download.DownloadingViewerPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds DownloadingViewerPresenter from the view held by DownloadingViewerPresenterModule and the
 * VideoDetailsRepository, DownloadsRepository repositories exposed by ApplicationComponent. Create
 * instances through builder(); the constructor is private.
 */
public final class DaggerDownloadingViewerComponent implements DownloadingViewerComponent {
  private Provider<DownloadingViewerContract.View> provideDownloadingViewerViewProvider;

  private Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  /**
   * Supplies the DownloadsRepository, which ApplicationComponent returns from
   * getStatsRepository().
   */
  private Provider<DownloadsRepository> statsRepositoryProvider;

  private Provider<DownloadingViewerPresenter> downloadingViewerPresenterProvider;

  private DaggerDownloadingViewerComponent(Builder builder) {
    // Active only with assertions enabled; the private constructor is reached only from build(),
    // which passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The view comes from the module through its generated factory; build() has already rejected a
    // missing module.
    this.provideDownloadingViewerViewProvider =
        DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory.create(builder.downloadingViewerPresenterModule);

    // Both repository providers hold the parent component and query it at each get(), not once
    // here.
    this.videoDetailsRepositoryProvider = new VideoDetailsRepositoryProvider(builder.applicationComponent);

    this.statsRepositoryProvider = new StatsRepositoryProvider(builder.applicationComponent);

    this.downloadingViewerPresenterProvider =
        DownloadingViewerPresenter_Factory.create(
            provideDownloadingViewerViewProvider,
            videoDetailsRepositoryProvider,
            statsRepositoryProvider);
  }

  @Override
  public DownloadingViewerPresenter getDownloadingViewerPresenter() {
    // The arguments follow the constructor's order: view, VideoDetailsRepository,
    // DownloadsRepository. Each call returns a new presenter.
    return new DownloadingViewerPresenter(provideDownloadingViewerViewProvider.get(), videoDetailsRepositoryProvider.get(), statsRepositoryProvider.get());
  }

  public static final class Builder {
    private DownloadingViewerPresenterModule downloadingViewerPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public DownloadingViewerComponent build() {
      // Needed because a setter that was never called leaves its field null; the setters already
      // reject a null argument.
      if (downloadingViewerPresenterModule == null) {
        throw new IllegalStateException(DownloadingViewerPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDownloadingViewerComponent(this);
    }

    public Builder downloadingViewerPresenterModule(DownloadingViewerPresenterModule downloadingViewerPresenterModule) {
      this.downloadingViewerPresenterModule = Preconditions.checkNotNull(downloadingViewerPresenterModule);
      return this;
    }

    /**
     * Calling a setter twice keeps only the last value.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class VideoDetailsRepositoryProvider implements Provider<VideoDetailsRepository> {
    private final ApplicationComponent applicationComponent;

    VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideoDetailsRepository get() {
      // A null repository from the parent becomes a NullPointerException with this message rather
      // than a null inside the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getVideoDetailsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class StatsRepositoryProvider implements Provider<DownloadsRepository> {
    private final ApplicationComponent applicationComponent;

    StatsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DownloadsRepository get() {
      // Same null check as above, applied to the result of getStatsRepository().
      return Preconditions.checkNotNull(
          applicationComponent.getStatsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
