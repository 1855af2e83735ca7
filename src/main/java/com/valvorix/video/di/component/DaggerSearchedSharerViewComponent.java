/*
 * Assembles a SearchedSharersPresenter for callers that hold a SearchedSharerViewComponent. The
 * nested Builder collects the presenter module and the application component, build() refuses to
 * continue until both are set, and the constructor passes the builder to initialize(), which turns
 * them into providers. getSearchedSharersPresenter() then pulls the view and the repository
 * through those providers on every call, so the required order is builder(), both setters,
 * build(), then the getter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedSharerPresenterModule;
import com.valvorix.video.di.module.SearchedSharerPresenterModule_ProvideSearchedSharersViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersContract;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersPresenter;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SearchedSharersPresenter from the view held by SearchedSharerPresenterModule and the
 * VideosRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerSearchedSharerViewComponent implements SearchedSharerViewComponent {
  /**
   * Backed by the module held in the Builder; each get() asks that module for the view again
   * instead of reusing an earlier result.
   */
  private Provider<SearchedSharersContract.View> provideSearchedSharersViewProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<SearchedSharersPresenter> searchedSharersPresenterProvider;

  private DaggerSearchedSharerViewComponent(Builder builder) {
    // Only checked when assertions are enabled; build() is the sole caller and always passes
    // itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideSearchedSharersViewProvider =
        SearchedSharerPresenterModule_ProvideSearchedSharersViewFactory.create(builder.searchedSharerPresenterModule);

    // The repository is not fetched here; the wrapper defers the lookup, so a null repository
    // surfaces as an exception from the getter rather than from build().
    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    this.searchedSharersPresenterProvider =
        SearchedSharersPresenter_Factory.create(
            provideSearchedSharersViewProvider,
            videosRepositoryProvider);
  }

  @Override
  public SearchedSharersPresenter getSearchedSharersPresenter() {
    // Each call creates a new presenter and fetches both arguments afresh, so two calls never
    // share a presenter instance.
    return new SearchedSharersPresenter(provideSearchedSharersViewProvider.get(), videosRepositoryProvider.get());
  }

  public static final class Builder {
    private SearchedSharerPresenterModule searchedSharerPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SearchedSharerViewComponent build() {
      // The module is checked before the application component, so when neither is set the message
      // names the module, e.g. "com.valvorix.video.di.module.SearchedSharerPresenterModule must be
      // set".
      if (searchedSharerPresenterModule == null) {
        throw new IllegalStateException(SearchedSharerPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchedSharerViewComponent(this);
    }

    public Builder searchedSharerPresenterModule(SearchedSharerPresenterModule searchedSharerPresenterModule) {
      // A null argument fails here with a NullPointerException; an argument never supplied fails
      // later in build() with IllegalStateException.
      this.searchedSharerPresenterModule = Preconditions.checkNotNull(searchedSharerPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Static, so it keeps no reference to the outer component, only to the application component it
   * asks on every get().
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
