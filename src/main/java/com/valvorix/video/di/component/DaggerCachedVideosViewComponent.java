/*
 * Creates CachedVideosPresenter objects from a view supplied through CachedVideosPresenterModule
 * and a DownloadsRepository taken from ApplicationComponent. Callers obtain a Builder, set both
 * inputs, then call build, whose constructor runs initialize once to wire the providers. Each
 * getCachedVideosPresenter call makes a new presenter and fetches both dependencies again, so
 * nothing is kept between calls.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CachedVideosPresenterModule;
import com.valvorix.video.di.module.CachedVideosPresenterModule_ProvideCachedVideosViewFactory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.uimodule.download.CachedVideosContract;
import com.valvorix.video.uimodule.download.CachedVideosPresenter;
import com.valvorix.video.uimodule.download.CachedVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCachedVideosViewComponent implements CachedVideosViewComponent {
  private Provider<CachedVideosContract.View> provideCachedVideosViewProvider;

  /**
   * Pulls the repository from the application component on every get rather than once at build
   * time.
   */
  private Provider<DownloadsRepository> getVideoDetailsRepositoryProvider;

  private Provider<CachedVideosPresenter> cachedVideosPresenterProvider;

  /**
   * Reached only through Builder.build, which has already rejected missing inputs; the assert runs
   * only with assertions enabled.
   */
  private DaggerCachedVideosViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideCachedVideosViewProvider =
        CachedVideosPresenterModule_ProvideCachedVideosViewFactory.create(
            builder.cachedVideosPresenterModule);

    this.getVideoDetailsRepositoryProvider =
        new VideoDetailsRepositoryProvider(builder.applicationComponent);

    this.cachedVideosPresenterProvider =
        CachedVideosPresenter_Factory.create(
            provideCachedVideosViewProvider, getVideoDetailsRepositoryProvider);
  }

  @Override
  public CachedVideosPresenter getCachedVideosPresenter() {
    // Constructs the presenter directly, so two calls give two distinct presenters, each with its
    // own fetch of view and repository.
    return new CachedVideosPresenter(provideCachedVideosViewProvider.get(), getVideoDetailsRepositoryProvider.get());
  }

  public static final class Builder {
    private CachedVideosPresenterModule cachedVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public CachedVideosViewComponent build() {
      // The module is checked first, so if both inputs are missing the message names the module.
      if (cachedVideosPresenterModule == null) {
        throw new IllegalStateException(
            CachedVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCachedVideosViewComponent(this);
    }

    public Builder cachedVideosPresenterModule(
        CachedVideosPresenterModule cachedVideosPresenterModule) {
      // checkNotNull throws NullPointerException on null, so build only fails for a setter that
      // was never called.
      this.cachedVideosPresenterModule = Preconditions.checkNotNull(cachedVideosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class VideoDetailsRepositoryProvider
      implements Provider<DownloadsRepository> {
    private final ApplicationComponent applicationComponent;

    VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DownloadsRepository get() {
      // A null from getStatsRepository becomes a NullPointerException with this message rather
      // than reaching the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getStatsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
