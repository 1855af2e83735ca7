/*
 * Supplies MoreCollectionsPresenter instances built from the view given by a
 * MoreCollectionsPresenterModule and the CollectionRepository of an ApplicationComponent. A caller
 * sets both on the Builder and calls build, which creates the component and runs initialize once
 * to connect the providers. After that, getMoreCollectionsPresenter is the only entry point, and
 * it combines the two providers' current values into a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MoreCollectionsPresenterModule;
import com.valvorix.video.di.module.MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.uimodule.favorite.MoreCollectionsContract;
import com.valvorix.video.uimodule.favorite.MoreCollectionsPresenter;
import com.valvorix.video.uimodule.favorite.MoreCollectionsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMoreCollectionsViewComponent implements MoreCollectionsViewComponent {
  private Provider<MoreCollectionsContract.View> provideMoreCollectionsViewProvider;

  private Provider<CollectionRepository> getCollectionRepositoryProvider;

  private Provider<MoreCollectionsPresenter> moreCollectionsPresenterProvider;

  private DaggerMoreCollectionsViewComponent(Builder builder) {
    // The assertion is skipped unless the JVM runs with assertions enabled; build never passes
    // null here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideMoreCollectionsViewProvider =
        MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory.create(
            builder.moreCollectionsPresenterModule);

    // The wrapper reads from the application component only when get is called, so nothing is
    // fetched while wiring.
    this.getCollectionRepositoryProvider =
        new CollectionRepositoryProvider(builder.applicationComponent);

    // The view and repository providers have to be assigned before this line, because the factory
    // captures them as passed.
    this.moreCollectionsPresenterProvider =
        MoreCollectionsPresenter_Factory.create(
            provideMoreCollectionsViewProvider, getCollectionRepositoryProvider);
  }

  @Override
  public MoreCollectionsPresenter getMoreCollectionsPresenter() {
    // A new presenter is built on every call from a view and a repository obtained just now,
    // passed in the order the constructor declares.
    return new MoreCollectionsPresenter(
        provideMoreCollectionsViewProvider.get(), getCollectionRepositoryProvider.get());
  }

  public static final class Builder {
    private MoreCollectionsPresenterModule moreCollectionsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both the module and the application component must be set first, or build throws
     * IllegalStateException naming the absent one.
     */
    public MoreCollectionsViewComponent build() {
      if (moreCollectionsPresenterModule == null) {
        throw new IllegalStateException(
            MoreCollectionsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMoreCollectionsViewComponent(this);
    }

    public Builder moreCollectionsPresenterModule(
        MoreCollectionsPresenterModule moreCollectionsPresenterModule) {
      // A null argument is rejected here with NullPointerException, so build can only fail on a
      // setter that was never called.
      this.moreCollectionsPresenterModule =
          Preconditions.checkNotNull(moreCollectionsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class CollectionRepositoryProvider implements Provider<CollectionRepository> {
    private final ApplicationComponent applicationComponent;

    CollectionRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Delegates each call to the application component and turns a null result into a
     * NullPointerException carrying the message below.
     */
    @Override
    public CollectionRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getCollectionRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
