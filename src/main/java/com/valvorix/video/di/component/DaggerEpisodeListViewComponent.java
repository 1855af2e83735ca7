/*
 * Assembles EpisodeListPresenter instances by pairing a view from EpisodeListPresenterModule with
 * a VideosRepository read from ApplicationComponent. The Builder collects both inputs, build
 * validates them and the constructor's initialize call wires the providers exactly once.
 * getEpisodeListPresenter asks both providers again on every call and returns a fresh presenter
 * each time.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.EpisodeListPresenterModule;
import com.valvorix.video.di.module.EpisodeListPresenterModule_ProvideVideoListViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.player.EpisodeListContract;
import com.valvorix.video.uimodule.player.EpisodeListPresenter;
import com.valvorix.video.uimodule.player.EpisodeListPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEpisodeListViewComponent implements EpisodeListViewComponent {
  private Provider<EpisodeListContract.View> provideVideoListViewProvider;

  /**
   * Wraps the application component so the VideosRepository is requested lazily, at each get.
   */
  private Provider<VideosRepository> getVideoDetailsRepositoryProvider;

  private Provider<EpisodeListPresenter> episodeListPresenterProvider;

  private DaggerEpisodeListViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only reads fields of a Builder that build has validated, so neither the module nor the
   * application component is null here.
   */
  private void initialize(final Builder builder) {
    this.provideVideoListViewProvider =
        EpisodeListPresenterModule_ProvideVideoListViewFactory.create(
            builder.episodeListPresenterModule);

    this.getVideoDetailsRepositoryProvider =
        new VideoDetailsRepositoryProvider(builder.applicationComponent);

    this.episodeListPresenterProvider =
        EpisodeListPresenter_Factory.create(
            provideVideoListViewProvider, getVideoDetailsRepositoryProvider);
  }

  @Override
  public EpisodeListPresenter getEpisodeListPresenter() {
    // No reuse across calls: each invocation yields a new presenter built from freshly fetched
    // dependencies.
    return new EpisodeListPresenter(provideVideoListViewProvider.get(), getVideoDetailsRepositoryProvider.get());
  }

  public static final class Builder {
    private EpisodeListPresenterModule episodeListPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing input, module before application
     * component.
     */
    public EpisodeListViewComponent build() {
      if (episodeListPresenterModule == null) {
        throw new IllegalStateException(
            EpisodeListPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEpisodeListViewComponent(this);
    }

    public Builder episodeListPresenterModule(
        EpisodeListPresenterModule episodeListPresenterModule) {
      // Passing null fails immediately with NullPointerException instead of surfacing later in
      // build.
      this.episodeListPresenterModule = Preconditions.checkNotNull(episodeListPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class VideoDetailsRepositoryProvider
      implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      // Guards against getVideosRepository returning null, turning it into a NullPointerException
      // with this message.
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
