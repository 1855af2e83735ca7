/*
 * Creates two presenter kinds, PlayPresenter and PlayLocallyPresenter, from one shared set of
 * providers built over PlayPresenterModule and ApplicationComponent. Both use the same view
 * provider and VideoDetailsRepository provider; only PlayPresenter additionally takes a
 * PlayHistoryRepository. Callers use builder, set the module and the application component, then
 * build, after which initialize has wired every provider once. Each getter constructs a new
 * presenter and asks the providers again, so the two presenters hold separately fetched
 * dependencies.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayPresenterModule;
import com.valvorix.video.di.module.PlayPresenterModule_ProvidePlayViewFactory;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.localplayer.PlayLocallyPresenter;
import com.valvorix.video.uimodule.localplayer.PlayLocallyPresenter_Factory;
import com.valvorix.video.uimodule.player.PlayContract;
import com.valvorix.video.uimodule.player.PlayPresenter;
import com.valvorix.video.uimodule.player.PlayPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPlayViewComponent implements PlayViewComponent {
  /**
   * One view provider serves both presenter getters; it calls through the factory built over the
   * Builder's module.
   */
  private Provider<PlayContract.View> providePlayViewProvider;

  /**
   * Shared by both getters, so a change to how VideoDetailsRepository is obtained affects both
   * presenters.
   */
  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  /**
   * Needed only for PlayPresenter; PlayLocallyPresenter takes no history repository.
   */
  private Provider<PlayHistoryRepository> getPlayHistoryRepositoryProvider;

  private Provider<PlayPresenter> playPresenterProvider;

  private Provider<PlayLocallyPresenter> playLocallyPresenterProvider;

  private DaggerPlayViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Repository providers are created before the presenter factories because the factories take
   * them as arguments.
   */
  private void initialize(final Builder builder) {
    this.providePlayViewProvider =
        PlayPresenterModule_ProvidePlayViewFactory.create(builder.playPresenterModule);

    this.getVideoDetailsRepositoryProvider =
        new VideoDetailsRepositoryProvider(builder.applicationComponent);

    this.getPlayHistoryRepositoryProvider =
        new PlayHistoryRepositoryProvider(builder.applicationComponent);

    this.playPresenterProvider =
        PlayPresenter_Factory.create(
            providePlayViewProvider,
            getVideoDetailsRepositoryProvider,
            getPlayHistoryRepositoryProvider);

    this.playLocallyPresenterProvider =
        PlayLocallyPresenter_Factory.create(
            providePlayViewProvider, getVideoDetailsRepositoryProvider);
  }

  @Override
  public PlayPresenter getPlayPresenter() {
    // Argument order matches the constructor: view, details repository, play history repository.
    return new PlayPresenter(providePlayViewProvider.get(), getVideoDetailsRepositoryProvider.get(), getPlayHistoryRepositoryProvider.get());
  }

  @Override
  public PlayLocallyPresenter getPlayLocallyPresenter() {
    // Uses the same view and details providers as getPlayPresenter, fetching from them again for
    // this presenter.
    return new PlayLocallyPresenter(providePlayViewProvider.get(), getVideoDetailsRepositoryProvider.get());
  }

  public static final class Builder {
    private PlayPresenterModule playPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public PlayViewComponent build() {
      // Fails with IllegalStateException naming the module first if it is unset, then the
      // application component.
      if (playPresenterModule == null) {
        throw new IllegalStateException(
            PlayPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPlayViewComponent(this);
    }

    public Builder playPresenterModule(PlayPresenterModule playPresenterModule) {
      // A null module is refused immediately by checkNotNull with NullPointerException.
      this.playPresenterModule = Preconditions.checkNotNull(playPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class PlayHistoryRepositoryProvider
      implements Provider<PlayHistoryRepository> {
    private final ApplicationComponent applicationComponent;

    PlayHistoryRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PlayHistoryRepository get() {
      // Turns a null from getPlayHistoryRepository into a NullPointerException with the message
      // below.
      return Preconditions.checkNotNull(
          applicationComponent.getPlayHistoryRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VideoDetailsRepositoryProvider
      implements Provider<VideoDetailsRepository> {
    private final ApplicationComponent applicationComponent;

    VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideoDetailsRepository get() {
      // Same null guard for getVideoDetailsRepository; both PlayPresenter and PlayLocallyPresenter
      // depend on it.
      return Preconditions.checkNotNull(
          applicationComponent.getVideoDetailsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
