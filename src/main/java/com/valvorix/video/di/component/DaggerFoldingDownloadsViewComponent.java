/*
 * Turns a FoldingDownloadsPresenterModule and an ApplicationComponent into
 * DownloadingOverviewPresenter instances. The Builder must receive both before build() succeeds.
 * The private constructor runs initialize() once, which wraps three dependencies in providers: the
 * view from the module, plus DownloadsRepository and VideoDetailsRepository from the component.
 * getFoldingDownloadsPresenter() reads those three providers and calls the presenter constructor
 * with their values.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FoldingDownloadsPresenterModule;
import com.valvorix.video.di.module.FoldingDownloadsPresenterModule_ProvideFoldingDownloadsViewFactory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.download.DownloadingOverviewContract;
import com.valvorix.video.uimodule.download.DownloadingOverviewPresenter;
import com.valvorix.video.uimodule.download.DownloadingOverviewPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds DownloadingOverviewPresenter from the view held by FoldingDownloadsPresenterModule and
 * the DownloadsRepository, VideoDetailsRepository repositories exposed by ApplicationComponent.
 * Create instances through builder(); the constructor is private.
 */
public final class DaggerFoldingDownloadsViewComponent implements FoldingDownloadsViewComponent {
  private Provider<DownloadingOverviewContract.View> provideFoldingDownloadsViewProvider;

  /**
   * Typed DownloadsRepository, but it is filled by StatsRepositoryProvider, which calls
   * getStatsRepository() on the application component.
   */
  private Provider<DownloadsRepository> statsRepositoryProvider;

  private Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  private Provider<DownloadingOverviewPresenter> downloadingOverviewPresenterProvider;

  private DaggerFoldingDownloadsViewComponent(Builder builder) {
    // Has an effect only with assertions enabled; the constructor is private and is reached only
    // through build(), which passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideFoldingDownloadsViewProvider =
        FoldingDownloadsPresenterModule_ProvideFoldingDownloadsViewFactory.create(builder.foldingDownloadsPresenterModule);

    this.statsRepositoryProvider = new StatsRepositoryProvider(builder.applicationComponent);

    this.videoDetailsRepositoryProvider = new VideoDetailsRepositoryProvider(builder.applicationComponent);

    // Placed after the three dependency providers because it takes them as arguments, in the
    // constructor's order (view, stats repository, video details repository); moving it up would
    // pass null fields.
    this.downloadingOverviewPresenterProvider =
        DownloadingOverviewPresenter_Factory.create(
            provideFoldingDownloadsViewProvider,
            statsRepositoryProvider,
            videoDetailsRepositoryProvider);
  }

  @Override
  public DownloadingOverviewPresenter getFoldingDownloadsPresenter() {
    return new DownloadingOverviewPresenter(provideFoldingDownloadsViewProvider.get(), statsRepositoryProvider.get(), videoDetailsRepositoryProvider.get());
  }

  public static final class Builder {
    private FoldingDownloadsPresenterModule foldingDownloadsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public FoldingDownloadsViewComponent build() {
      // Validation happens in this order, so when both inputs are absent, only the module's
      // missing state is reported.
      if (foldingDownloadsPresenterModule == null) {
        throw new IllegalStateException(FoldingDownloadsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFoldingDownloadsViewComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException; the last value set before build() is the
     * one used.
     */
    public Builder foldingDownloadsPresenterModule(FoldingDownloadsPresenterModule foldingDownloadsPresenterModule) {
      this.foldingDownloadsPresenterModule = Preconditions.checkNotNull(foldingDownloadsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class StatsRepositoryProvider implements Provider<DownloadsRepository> {
    private final ApplicationComponent applicationComponent;

    StatsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DownloadsRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getStatsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VideoDetailsRepositoryProvider implements Provider<VideoDetailsRepository> {
    private final ApplicationComponent applicationComponent;

    VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideoDetailsRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVideoDetailsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
