/*
 * Supplies SearchPresenter instances built from SearchPresenterModule2's view and a
 * SearchRepository taken from ApplicationComponent. The builder must receive both before build()
 * succeeds. After that, providers wired in the constructor are read on each getSearchPresenter
 * call, which yields a new presenter every time.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchPresenterModule2;
import com.valvorix.video.di.module.SearchPresenterModule2_ProvideSearchViewFactory;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.uimodule.search.SearchContract;
import com.valvorix.video.uimodule.search.SearchPresenter;
import com.valvorix.video.uimodule.search.SearchPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SearchPresenter from the view held by SearchPresenterModule2 and the SearchRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerSearchViewComponent implements SearchViewComponent {
  private Provider<SearchContract.View> provideSearchViewProvider;

  private Provider<SearchRepository> searchRepositoryProvider;

  private Provider<SearchPresenter> searchPresenterProvider;

  private DaggerSearchViewComponent(Builder builder) {
    // Checked only with assertions enabled; build() is the sole caller and passes a non-null
    // builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Must come before SearchPresenter_Factory.create, because the factory captures the field's
    // value at that point, and that value would still be null if this line ran later.
    this.provideSearchViewProvider =
        SearchPresenterModule2_ProvideSearchViewFactory.create(builder.searchPresenterModule2);

    this.searchRepositoryProvider = new SearchRepositoryProvider(builder.applicationComponent);

    this.searchPresenterProvider =
        SearchPresenter_Factory.create(
            provideSearchViewProvider,
            searchRepositoryProvider);
  }

  @Override
  public SearchPresenter getSearchPresenter() {
    // Two provider reads, one new presenter per call; a null SearchRepository from
    // ApplicationComponent raises NullPointerException.
    return new SearchPresenter(provideSearchViewProvider.get(), searchRepositoryProvider.get());
  }

  public static final class Builder {
    private SearchPresenterModule2 searchPresenterModule2;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * With either input missing this throws IllegalStateException, reporting the module first; the
     * component uses the builder only while it is constructed.
     */
    public SearchViewComponent build() {
      if (searchPresenterModule2 == null) {
        throw new IllegalStateException(SearchPresenterModule2.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchViewComponent(this);
    }

    /**
     * Null is rejected with NullPointerException; calling again replaces the module.
     */
    public Builder searchPresenterModule2(SearchPresenterModule2 searchPresenterModule2) {
      this.searchPresenterModule2 = Preconditions.checkNotNull(searchPresenterModule2);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * No caching: every get() calls getSearchRepository and rejects a null result with the message
   * below.
   */
  private static class SearchRepositoryProvider implements Provider<SearchRepository> {
    private final ApplicationComponent applicationComponent;

    SearchRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SearchRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getSearchRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
