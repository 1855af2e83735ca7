/*
 * Assembles RecommendedVideosPresenterImpl from a RecommendedVideosView and a VideosRepository.
 * Builder requires both inputs before a component exists. The constructor stores the providers
 * once, and getVideosPresenter reads them on every call to make a new presenter, so the repository
 * is looked up again each time.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.RecommendVideosPresenterModule;
import com.valvorix.video.di.module.RecommendVideosPresenterModule_ProvidePlayViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.player.PlayerContract2;
import com.valvorix.video.uimodule.player.RecommendedVideosPresenterImpl;
import com.valvorix.video.uimodule.player.RecommendedVideosPresenterImpl_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds RecommendedVideosPresenterImpl from the view held by RecommendVideosPresenterModule and
 * the VideosRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerRecommendedVideosViewComponent implements RecommendedVideosViewComponent {
  /**
   * Typed as PlayerContract2.RecommendedVideosView, the nested view type, not
   * PlayerContract2.View, so only a module supplying that type fits here.
   */
  private Provider<PlayerContract2.RecommendedVideosView> providePlayViewProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<RecommendedVideosPresenterImpl> recommendedVideosPresenterImplProvider;

  private DaggerRecommendedVideosViewComponent(Builder builder) {
    assert builder != null;
    // Reached only through build(), which passes itself, so the assertion (checked only with
    // assertions enabled) always holds.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Set before the presenter factory line, since the factory takes the provider field's value
    // when it is created and would otherwise receive null.
    this.providePlayViewProvider =
        RecommendVideosPresenterModule_ProvidePlayViewFactory.create(builder.recommendVideosPresenterModule);

    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    this.recommendedVideosPresenterImplProvider =
        RecommendedVideosPresenterImpl_Factory.create(
            providePlayViewProvider,
            videosRepositoryProvider);
  }

  @Override
  public RecommendedVideosPresenterImpl getVideosPresenter() {
    // Both providers are read on each call, giving a new presenter every time; if
    // ApplicationComponent yields null the call throws NullPointerException.
    return new RecommendedVideosPresenterImpl(providePlayViewProvider.get(), videosRepositoryProvider.get());
  }

  public static final class Builder {
    private RecommendVideosPresenterModule recommendVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked before ApplicationComponent, and either missing causes
     * IllegalStateException. Each call builds an independent component over the same two stored
     * objects.
     */
    public RecommendedVideosViewComponent build() {
      if (recommendVideosPresenterModule == null) {
        throw new IllegalStateException(RecommendVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecommendedVideosViewComponent(this);
    }

    /**
     * Null fails fast with NullPointerException; calling again overwrites the stored module.
     */
    public Builder recommendVideosPresenterModule(RecommendVideosPresenterModule recommendVideosPresenterModule) {
      this.recommendVideosPresenterModule = Preconditions.checkNotNull(recommendVideosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Forwards each get() to getVideosRepository with no caching, and rejects a null return with the
   * message below.
   */
  private static class VideosRepositoryProvider implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    VideosRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
