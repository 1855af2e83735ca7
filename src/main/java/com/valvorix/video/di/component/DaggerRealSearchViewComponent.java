/*
 * Builds SuggestionsPresenter objects from a SearchViewContract.SuggestionsView supplied through
 * SearchViewPresenterModule and a SearchRepository taken from ApplicationComponent. A Builder
 * gathers both inputs and build refuses to continue if either is missing; the constructor then
 * calls initialize to set up the providers once. getPresenter returns a new presenter on every
 * call, fetching the view and repository again each time.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchViewPresenterModule;
import com.valvorix.video.di.module.SearchViewPresenterModule_ProvideViewFactory;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.uimodule.search.SearchViewContract;
import com.valvorix.video.uimodule.search.SuggestionsPresenter;
import com.valvorix.video.uimodule.search.SuggestionsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRealSearchViewComponent implements RealSearchViewComponent {
  /**
   * Obtains the suggestions view through the factory over the Builder's module.
   */
  private Provider<SearchViewContract.SuggestionsView> provideViewProvider;

  private Provider<SearchRepository> getSearchRepositoryProvider;

  private Provider<SuggestionsPresenter> suggestionsPresenterProvider;

  private DaggerRealSearchViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideViewProvider =
        SearchViewPresenterModule_ProvideViewFactory.create(builder.searchViewPresenterModule);

    // The repository is not read here; SearchRepositoryProvider asks the application component on
    // each get.
    this.getSearchRepositoryProvider = new SearchRepositoryProvider(builder.applicationComponent);

    this.suggestionsPresenterProvider =
        SuggestionsPresenter_Factory.create(provideViewProvider, getSearchRepositoryProvider);
  }

  @Override
  public SuggestionsPresenter getPresenter() {
    // Direct construction, so repeated getPresenter calls yield different presenter objects.
    return new SuggestionsPresenter(provideViewProvider.get(), getSearchRepositoryProvider.get());
  }

  public static final class Builder {
    private SearchViewPresenterModule searchViewPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public RealSearchViewComponent build() {
      // The module check precedes the application component check, so it is reported first when
      // both are absent.
      if (searchViewPresenterModule == null) {
        throw new IllegalStateException(
            SearchViewPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRealSearchViewComponent(this);
    }

    public Builder searchViewPresenterModule(SearchViewPresenterModule searchViewPresenterModule) {
      // checkNotNull throws NullPointerException for null, so an unset field here always means the
      // setter was not called.
      this.searchViewPresenterModule = Preconditions.checkNotNull(searchViewPresenterModule);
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
      // A null SearchRepository from the application component is reported as NullPointerException
      // with this message.
      return Preconditions.checkNotNull(
          applicationComponent.getSearchRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
