/*
 * Assembles a TrendsPresenter from the view that TrendsPresenterModule supplies and the
 * SearchRepository that ApplicationComponent returns. A caller sets both on the Builder and calls
 * build(); if either is unset, build() throws IllegalStateException. initialize() wraps each
 * dependency in a provider, and getSearchPresenter() reads both providers on every call to
 * construct a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TrendsPresenterModule;
import com.valvorix.video.di.module.TrendsPresenterModule_ProvideSearchViewFactory;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.uimodule.search.TrendsContract;
import com.valvorix.video.uimodule.search.TrendsPresenter;
import com.valvorix.video.uimodule.search.TrendsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds TrendsPresenter from the view held by TrendsPresenterModule and the SearchRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerTrendsViewComponent implements TrendsViewComponent {
  private Provider<TrendsContract.View> provideSearchViewProvider;

  private Provider<SearchRepository> searchRepositoryProvider;

  private Provider<TrendsPresenter> trendsPresenterProvider;

  private DaggerTrendsViewComponent(Builder builder) {
    // The assert runs only when the JVM enables assertions; build() passes a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The factory keeps the module reference present in the builder now, so builder setter calls
    // after build() do not reach this component.
    this.provideSearchViewProvider =
        TrendsPresenterModule_ProvideSearchViewFactory.create(builder.trendsPresenterModule);

    // No repository is fetched here; SearchRepositoryProvider asks the component only when its
    // get() runs.
    this.searchRepositoryProvider = new SearchRepositoryProvider(builder.applicationComponent);

    // Comes after the two providers it consumes; placed earlier, it would capture null references.
    this.trendsPresenterProvider =
        TrendsPresenter_Factory.create(
            provideSearchViewProvider,
            searchRepositoryProvider);
  }

  @Override
  public TrendsPresenter getSearchPresenter() {
    // Each call returns a new presenter built from fresh view and repository lookups; nothing is
    // reused between calls by this class.
    return new TrendsPresenter(provideSearchViewProvider.get(), searchRepositoryProvider.get());
  }

  public static final class Builder {
    private TrendsPresenterModule trendsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public TrendsViewComponent build() {
      // Validated in this order, so with both missing the message names TrendsPresenterModule.
      if (trendsPresenterModule == null) {
        throw new IllegalStateException(TrendsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrendsViewComponent(this);
    }

    public Builder trendsPresenterModule(TrendsPresenterModule trendsPresenterModule) {
      // Null throws NullPointerException immediately; the last non-null module set is the one
      // build() uses.
      this.trendsPresenterModule = Preconditions.checkNotNull(trendsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class SearchRepositoryProvider implements Provider<SearchRepository> {
    private final ApplicationComponent applicationComponent;

    SearchRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SearchRepository get() {
      // A null from getSearchRepository() raises NullPointerException with this message, so the
      // presenter never receives a null repository.
      return Preconditions.checkNotNull(
          applicationComponent.getSearchRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
