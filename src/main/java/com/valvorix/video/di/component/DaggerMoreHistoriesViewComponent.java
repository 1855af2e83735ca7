/*
 * Builds MoreHistoriesPresenter objects from three inputs: the view held by a
 * MoreHistoriesPresenterModule, and both the HistoryRepository and the PlayHistoryRepository, each
 * taken from one shared ApplicationComponent. The Builder must receive the module and the
 * component before build, which creates the component and wires its providers once in initialize.
 * Every getMoreHistoriesPresenter call then reads each provider once and constructs a new
 * presenter, so callers keep the instance if they need it again.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MoreHistoriesPresenterModule;
import com.valvorix.video.di.module.MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory;
import com.valvorix.video.model.data.HistoryRepository;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.uimodule.history.MoreHistoriesContract;
import com.valvorix.video.uimodule.history.MoreHistoriesPresenter;
import com.valvorix.video.uimodule.history.MoreHistoriesPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMoreHistoriesViewComponent implements MoreHistoriesViewComponent {
  private Provider<MoreHistoriesContract.View> provideMoreHistoriesViewProvider;

  private Provider<HistoryRepository> getHistoryRepositoryProvider;

  private Provider<PlayHistoryRepository> getPlayHistoryRepositoryProvider;

  private Provider<MoreHistoriesPresenter> moreHistoriesPresenterProvider;

  private DaggerMoreHistoriesViewComponent(Builder builder) {
    // The assertion has effect only when the JVM enables assertions; build always passes a
    // non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideMoreHistoriesViewProvider =
        MoreHistoriesPresenterModule_ProvideMoreHistoriesViewFactory.create(
            builder.moreHistoriesPresenterModule);

    // Both repository wrappers below hold the same application component and ask it for their
    // repository only when get is called.
    this.getHistoryRepositoryProvider = new HistoryRepositoryProvider(builder.applicationComponent);

    this.getPlayHistoryRepositoryProvider =
        new PlayHistoryRepositoryProvider(builder.applicationComponent);

    // This step depends on the three provider fields being assigned above, since the factory takes
    // them as they are at this point and in this order: view, history, play history.
    this.moreHistoriesPresenterProvider =
        MoreHistoriesPresenter_Factory.create(
            provideMoreHistoriesViewProvider,
            getHistoryRepositoryProvider,
            getPlayHistoryRepositoryProvider);
  }

  @Override
  public MoreHistoriesPresenter getMoreHistoriesPresenter() {
    // The arguments are read in the same order as the constructor declares them, one get per
    // provider, so each call builds a separate presenter.
    return new MoreHistoriesPresenter(
        provideMoreHistoriesViewProvider.get(),
        getHistoryRepositoryProvider.get(),
        getPlayHistoryRepositoryProvider.get());
  }

  public static final class Builder {
    private MoreHistoriesPresenterModule moreHistoriesPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type when either the module or the
     * application component has not been set; setters can run in any order, and a later call
     * replaces an earlier value.
     */
    public MoreHistoriesViewComponent build() {
      if (moreHistoriesPresenterModule == null) {
        throw new IllegalStateException(
            MoreHistoriesPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMoreHistoriesViewComponent(this);
    }

    public Builder moreHistoriesPresenterModule(
        MoreHistoriesPresenterModule moreHistoriesPresenterModule) {
      // Rejects null immediately with NullPointerException instead of letting build report the
      // field as unset.
      this.moreHistoriesPresenterModule =
          Preconditions.checkNotNull(moreHistoriesPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class HistoryRepositoryProvider implements Provider<HistoryRepository> {
    private final ApplicationComponent applicationComponent;

    HistoryRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Calls the application component on every get, so reuse of the repository instance depends on
     * that component; a null result raises NullPointerException with the message below.
     */
    @Override
    public HistoryRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getHistoryRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PlayHistoryRepositoryProvider implements Provider<PlayHistoryRepository> {
    private final ApplicationComponent applicationComponent;

    PlayHistoryRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * This works the same way as the history wrapper, but with the play history accessor of the
     * same component.
     */
    @Override
    public PlayHistoryRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getPlayHistoryRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
