/*
 * Assembles a SubscribePresenter from a view supplied by SubscribePresenterModule and three
 * repositories looked up through ApplicationComponent. The Builder gathers the module and the
 * application component, build() rejects either one missing, and initialize() creates one provider
 * per dependency and then a presenter factory over them. getSubscribePresenter() asks that
 * factory, which pulls each dependency on every call. Callers must use builder(), both setters and
 * build() before requesting a presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubscribePresenterModule;
import com.valvorix.video.di.module.SubscribePresenterModule_ProvideSubscribeViewFactory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.SubscribeRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.subscribe.SubscribePresenter;
import com.valvorix.video.uimodule.subscribe.SubscribePresenter_Factory;
import com.valvorix.video.uimodule.subscribe.SubscribedVideosContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SubscribePresenter from the view held by SubscribePresenterModule and the
 * SubscribeRepository, CollectionRepository, UserRepository repositories exposed by
 * ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerSubscribeComponent implements SubscribeComponent {
  /**
   * Backed by the module captured in the Builder; each get() asks the module for the view again.
   */
  private Provider<SubscribedVideosContract.View> provideSubscribeViewProvider;

  private Provider<SubscribeRepository> subscribeRepositoryProvider;

  private Provider<CollectionRepository> collectionRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<SubscribePresenter> subscribePresenterProvider;

  private DaggerSubscribeComponent(Builder builder) {
    // Active only with assertions enabled; build() is the only caller and passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideSubscribeViewProvider =
        SubscribePresenterModule_ProvideSubscribeViewFactory.create(builder.subscribePresenterModule);

    // Each wrapper stores only the application component, so no repository is fetched until a
    // presenter is requested.
    this.subscribeRepositoryProvider = new SubscribeRepositoryProvider(builder.applicationComponent);

    this.collectionRepositoryProvider = new CollectionRepositoryProvider(builder.applicationComponent);

    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    // Must follow the four provider assignments above: the factory captures the provider
    // references passed to it, so creating it earlier would hand it null references.
    this.subscribePresenterProvider =
        SubscribePresenter_Factory.create(
            provideSubscribeViewProvider,
            subscribeRepositoryProvider,
            collectionRepositoryProvider,
            userRepositoryProvider);
  }

  /**
   * Goes through the factory, which can reach the package-private constructor; each call still
   * returns a new presenter.
   */
  @Override
  public SubscribePresenter getSubscribePresenter() {
    // The factory calls get() on the view provider and the three repository wrappers in
    // constructor order, so a null repository throws before any presenter is built.
    return subscribePresenterProvider.get();
  }

  public static final class Builder {
    private SubscribePresenterModule subscribePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SubscribeComponent build() {
      // The module is checked before the application component, so a builder missing both reports
      // "com.valvorix.video.di.module.SubscribePresenterModule must be set".
      if (subscribePresenterModule == null) {
        throw new IllegalStateException(SubscribePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The builder keeps its references, so a second build() gives another component wired to the
      // same module and application component objects.
      return new DaggerSubscribeComponent(this);
    }

    public Builder subscribePresenterModule(SubscribePresenterModule subscribePresenterModule) {
      // A null argument throws NullPointerException here; build() only catches setters that were
      // never called.
      this.subscribePresenterModule = Preconditions.checkNotNull(subscribePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Static nested class, so it holds no reference to the outer component; every get() goes back to
   * the application component without caching.
   */
  private static class SubscribeRepositoryProvider implements Provider<SubscribeRepository> {
    private final ApplicationComponent applicationComponent;

    SubscribeRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SubscribeRepository get() {
      // A null return becomes a NullPointerException with this message instead of a presenter
      // holding a null repository.
      return Preconditions.checkNotNull(
          applicationComponent.getSubscribeRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CollectionRepositoryProvider implements Provider<CollectionRepository> {
    private final ApplicationComponent applicationComponent;

    CollectionRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CollectionRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getCollectionRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
