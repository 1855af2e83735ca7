/*
 * Supplies LatestCollectionsPresenter instances, each combining a view from
 * MyCollectionsPresenterModule with a CollectionRepository obtained from ApplicationComponent.
 * Usage order is builder, set module and application component, build; build validates both, and
 * the constructor then runs initialize once to create the providers. getMyCollectionsPresenter
 * keeps nothing between calls, so every call fetches both dependencies and constructs a new
 * presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MyCollectionsPresenterModule;
import com.valvorix.video.di.module.MyCollectionsPresenterModule_ProvideMyCollectionsViewFactory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.uimodule.favorite.LatestCollectionsPresenter;
import com.valvorix.video.uimodule.favorite.LatestCollectionsPresenter_Factory;
import com.valvorix.video.uimodule.favorite.MyCollectionsContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyCollectionsViewComponent implements MyCollectionsViewComponent {
  /**
   * Backed by the module from the Builder; each get goes through the module's factory.
   */
  private Provider<MyCollectionsContract.View> provideMyCollectionsViewProvider;

  /**
   * Looks the repository up on the application component per get, not at construction.
   */
  private Provider<CollectionRepository> getCollectionRepositoryProvider;

  private Provider<LatestCollectionsPresenter> latestCollectionsPresenterProvider;

  /**
   * Private so only a validated Builder can create an instance; the assert is checked only when
   * assertions are enabled.
   */
  private DaggerMyCollectionsViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideMyCollectionsViewProvider =
        MyCollectionsPresenterModule_ProvideMyCollectionsViewFactory.create(
            builder.myCollectionsPresenterModule);

    this.getCollectionRepositoryProvider =
        new CollectionRepositoryProvider(builder.applicationComponent);

    this.latestCollectionsPresenterProvider =
        LatestCollectionsPresenter_Factory.create(
            provideMyCollectionsViewProvider, getCollectionRepositoryProvider);
  }

  @Override
  public LatestCollectionsPresenter getMyCollectionsPresenter() {
    // A new presenter per call; callers needing one shared presenter must keep the returned
    // object.
    return new LatestCollectionsPresenter(provideMyCollectionsViewProvider.get(), getCollectionRepositoryProvider.get());
  }

  public static final class Builder {
    private MyCollectionsPresenterModule myCollectionsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public MyCollectionsViewComponent build() {
      // The order of these checks decides the error: with both inputs missing, the module is
      // reported.
      if (myCollectionsPresenterModule == null) {
        throw new IllegalStateException(
            MyCollectionsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyCollectionsViewComponent(this);
    }

    public Builder myCollectionsPresenterModule(
        MyCollectionsPresenterModule myCollectionsPresenterModule) {
      // checkNotNull makes a null argument fail here with NullPointerException, keeping the field
      // either unset or non-null.
      this.myCollectionsPresenterModule = Preconditions.checkNotNull(myCollectionsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class CollectionRepositoryProvider
      implements Provider<CollectionRepository> {
    private final ApplicationComponent applicationComponent;

    CollectionRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CollectionRepository get() {
      // Converts a null from getCollectionRepository into a NullPointerException carrying the
      // message below.
      return Preconditions.checkNotNull(
          applicationComponent.getCollectionRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
