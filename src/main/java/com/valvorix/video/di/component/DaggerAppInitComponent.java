/*
 * The Builder collects a UserPresenterModule and an ApplicationComponent, build() checks that both
 * were given, and initialize() turns each into a Provider. getAppInitPresenter asks both providers
 * on each call, so no presenter is cached and the repository is fetched from ApplicationComponent
 * every time.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserPresenterModule;
import com.valvorix.video.di.module.UserPresenterModule_ProvidesUserViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.welcome.AppInitContract;
import com.valvorix.video.uimodule.welcome.AppInitPresenter;
import com.valvorix.video.uimodule.welcome.AppInitPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds AppInitPresenter from the view held by UserPresenterModule and the UserRepository exposed
 * by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerAppInitComponent implements AppInitComponent {
  private Provider<AppInitContract.View> providesUserViewProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<AppInitPresenter> appInitPresenterProvider;

  private DaggerAppInitComponent(Builder builder) {
    // Only checked when assertions are on; build() is the sole caller and passes itself, so the
    // builder is never null here.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The view comes from the module through its generated factory; build() has already made sure
    // the module is set.
    this.providesUserViewProvider =
        UserPresenterModule_ProvidesUserViewFactory.create(builder.userPresenterModule);

    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.appInitPresenterProvider =
        AppInitPresenter_Factory.create(
            providesUserViewProvider,
            userRepositoryProvider);
  }

  @Override
  public AppInitPresenter getAppInitPresenter() {
    // Constructs the presenter itself from both providers, giving a new instance on every call.
    return new AppInitPresenter(providesUserViewProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private UserPresenterModule userPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public AppInitComponent build() {
      // The setters reject null themselves, so these checks catch only a setter that was never
      // called.
      if (userPresenterModule == null) {
        throw new IllegalStateException(UserPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppInitComponent(this);
    }

    /**
     * Calling it again replaces the module given before.
     */
    public Builder userPresenterModule(UserPresenterModule userPresenterModule) {
      this.userPresenterModule = Preconditions.checkNotNull(userPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // A null from the parent component becomes a NullPointerException with this message instead
      // of reaching the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
