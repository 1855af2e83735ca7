/*
 * Produces LatestHistoriesPresenter objects wired to a view from HistoriesPresenterModule and a
 * HistoryRepository drawn from ApplicationComponent. Construction goes builder, then the two
 * setters in any order, then build; the private constructor calls initialize to create the
 * providers. Each getVideoHistoriesPresenter call returns a new presenter, requesting the view and
 * repository again, so presenters share nothing held by this class.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.HistoriesPresenterModule;
import com.valvorix.video.di.module.HistoriesPresenterModule_ProvideHistoriesViewFactory;
import com.valvorix.video.model.data.HistoryRepository;
import com.valvorix.video.uimodule.history.LatestHistoriesPresenter;
import com.valvorix.video.uimodule.history.LatestHistoriesPresenter_Factory;
import com.valvorix.video.uimodule.history.VideoHistoriesContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHistoriesViewComponent implements HistoriesViewComponent {
  /**
   * Delegates to the module-backed factory; the module comes from the Builder and is never null
   * once build succeeds.
   */
  private Provider<VideoHistoriesContract.View> provideHistoriesViewProvider;

  /**
   * Defers to ApplicationComponent.getHistoryRepository on each get.
   */
  private Provider<HistoryRepository> getHistoryRepositoryProvider;

  private Provider<LatestHistoriesPresenter> latestHistoriesPresenterProvider;

  private DaggerHistoriesViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
      this.provideHistoriesViewProvider =
              HistoriesPresenterModule_ProvideHistoriesViewFactory.create(
                      builder.historiesPresenterModule);

      this.getHistoryRepositoryProvider =
              new HistoryRepositoryProvider(builder.applicationComponent);

      this.latestHistoriesPresenterProvider =
              LatestHistoriesPresenter_Factory.create(
                      provideHistoriesViewProvider, getHistoryRepositoryProvider);
  }

  @Override
  public LatestHistoriesPresenter getVideoHistoriesPresenter() {
    // Builds the presenter directly from the two providers' current values, giving a distinct
    // presenter per call.
    return new LatestHistoriesPresenter(provideHistoriesViewProvider.get(), getHistoryRepositoryProvider.get());
  }

  public static final class Builder {
    private HistoriesPresenterModule historiesPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public HistoriesViewComponent build() {
        // Both inputs are mandatory; a missing one triggers IllegalStateException with its class's
        // canonical name, checking the module first.
        if (historiesPresenterModule == null) {
        throw new IllegalStateException(
                HistoriesPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHistoriesViewComponent(this);
    }

    public Builder historiesPresenterModule(
            HistoriesPresenterModule historiesPresenterModule) {
      // Rejects null on the spot via checkNotNull, throwing NullPointerException.
      this.historiesPresenterModule = Preconditions.checkNotNull(historiesPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class HistoryRepositoryProvider
      implements Provider<HistoryRepository> {
    private final ApplicationComponent applicationComponent;

    HistoryRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HistoryRepository get() {
      // If the application component yields null, this throws NullPointerException with the
      // message below instead of returning it.
      return Preconditions.checkNotNull(
          applicationComponent.getHistoryRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
