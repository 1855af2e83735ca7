/*
 * Creates SearchedMiddleVideosPresenter instances from the view held by
 * SearchedMiddleVideosViewPresenterModule and a VideosRepository from ApplicationComponent.
 * Builder gathers and null-checks the two inputs, and build() rejects an incomplete builder. The
 * private constructor wires providers once, and getSearchedMiddleVideosPresenter reads both on
 * every call, so each presenter is new and each repository lookup is repeated.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedMiddleVideosViewPresenterModule;
import com.valvorix.video.di.module.SearchedMiddleVideosViewPresenterModule_ProvideSearchedMiddleVideosViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosContract;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosPresenter;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SearchedMiddleVideosPresenter from the view held by
 * SearchedMiddleVideosViewPresenterModule and the VideosRepository exposed by
 * ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerSearchedMiddleVideosViewComponent implements SearchedMiddleVideosViewComponent {
  private Provider<SearchedMiddleVideosContract.View> provideSearchedMiddleVideosViewProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<SearchedMiddleVideosPresenter> searchedMiddleVideosPresenterProvider;

  private DaggerSearchedMiddleVideosViewComponent(Builder builder) {
    assert builder != null;
    // The assertion is evaluated only with assertions enabled; the constructor is private and only
    // build() calls it, passing itself.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Wired before the presenter factory because the factory receives this field's value at
    // creation; placed later, it would pass null to the factory.
    this.provideSearchedMiddleVideosViewProvider =
        SearchedMiddleVideosViewPresenterModule_ProvideSearchedMiddleVideosViewFactory.create(builder.searchedMiddleVideosViewPresenterModule);

    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    this.searchedMiddleVideosPresenterProvider =
        SearchedMiddleVideosPresenter_Factory.create(
            provideSearchedMiddleVideosViewProvider,
            videosRepositoryProvider);
  }

  @Override
  public SearchedMiddleVideosPresenter getSearchedMiddleVideosPresenter() {
    // A fresh presenter per call; if ApplicationComponent returns null for the repository,
    // NullPointerException is thrown before construction.
    return new SearchedMiddleVideosPresenter(provideSearchedMiddleVideosViewProvider.get(), videosRepositoryProvider.get());
  }

  public static final class Builder {
    private SearchedMiddleVideosViewPresenterModule searchedMiddleVideosViewPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks the module, then ApplicationComponent, throwing IllegalStateException for the first
     * missing one; each successful call yields an independent component over the same two objects.
     */
    public SearchedMiddleVideosViewComponent build() {
      if (searchedMiddleVideosViewPresenterModule == null) {
        throw new IllegalStateException(SearchedMiddleVideosViewPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchedMiddleVideosViewComponent(this);
    }

    /**
     * A null module fails here with NullPointerException; the most recent value is the one build()
     * uses.
     */
    public Builder searchedMiddleVideosViewPresenterModule(SearchedMiddleVideosViewPresenterModule searchedMiddleVideosViewPresenterModule) {
      this.searchedMiddleVideosViewPresenterModule = Preconditions.checkNotNull(searchedMiddleVideosViewPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each get() re-reads getVideosRepository from ApplicationComponent with no caching and turns a
   * null result into NullPointerException.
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
