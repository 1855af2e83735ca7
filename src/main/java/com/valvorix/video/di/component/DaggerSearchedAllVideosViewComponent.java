/*
 * Builds SearchedAllVideosPresenter from a view supplied by SearchedAllVideosPresenterModule and a
 * VideosRepository read through ApplicationComponent. Builder enforces that both are set. The
 * constructor stores providers once, and each presenter request reads them afresh to make a new
 * instance. Components from repeated build() calls share the module and ApplicationComponent
 * objects but nothing else.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedAllVideosPresenterModule;
import com.valvorix.video.di.module.SearchedAllVideosPresenterModule_ProvideSearchedAllVideosViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosContract;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosPresenter;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SearchedAllVideosPresenter from the view held by SearchedAllVideosPresenterModule and the
 * VideosRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerSearchedAllVideosViewComponent implements SearchedAllVideosViewComponent {
  private Provider<SearchedAllVideosContract.View> provideSearchedAllVideosViewProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<SearchedAllVideosPresenter> searchedAllVideosPresenterProvider;

  private DaggerSearchedAllVideosViewComponent(Builder builder) {
    // Active only when assertions are enabled; build() always supplies a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned ahead of the presenter factory, which takes this provider field's value when
    // created; reversing the order would pass it null.
    this.provideSearchedAllVideosViewProvider =
        SearchedAllVideosPresenterModule_ProvideSearchedAllVideosViewFactory.create(builder.searchedAllVideosPresenterModule);

    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    this.searchedAllVideosPresenterProvider =
        SearchedAllVideosPresenter_Factory.create(
            provideSearchedAllVideosViewProvider,
            videosRepositoryProvider);
  }

  @Override
  public SearchedAllVideosPresenter getSearchedAllVideosPresenter() {
    // Every call constructs a new presenter from a view and a repository fetched right then; a
    // null repository throws NullPointerException.
    return new SearchedAllVideosPresenter(provideSearchedAllVideosViewProvider.get(), videosRepositoryProvider.get());
  }

  public static final class Builder {
    private SearchedAllVideosPresenterModule searchedAllVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * IllegalStateException names the first missing input, checked module first. Later builder
     * edits do not reach an already built component, since its providers were wired during
     * construction.
     */
    public SearchedAllVideosViewComponent build() {
      if (searchedAllVideosPresenterModule == null) {
        throw new IllegalStateException(SearchedAllVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchedAllVideosViewComponent(this);
    }

    /**
     * Refuses null with NullPointerException; repeated calls keep only the last module.
     */
    public Builder searchedAllVideosPresenterModule(SearchedAllVideosPresenterModule searchedAllVideosPresenterModule) {
      this.searchedAllVideosPresenterModule = Preconditions.checkNotNull(searchedAllVideosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Delegates each get() to getVideosRepository without storing the value, and turns null into
   * NullPointerException with the message below.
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
