/*
 * Wires the user-update screen's presenters. Builder collects a UserUpdatePresenterModule and an
 * ApplicationComponent, build() checks both, and initialize() turns them into Provider fields. The
 * view provider and the repository provider feed both presenter getters. Nothing here caches a
 * value, so each getter call asks the module and the application component again and returns a new
 * presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserUpdatePresenterModule;
import com.valvorix.video.di.module.UserUpdatePresenterModule_ProvidesUserViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.MePresenter;
import com.valvorix.video.uimodule.account.MePresenter_Factory;
import com.valvorix.video.uimodule.account.UserContract;
import com.valvorix.video.uimodule.account.UserInfoPresenter;
import com.valvorix.video.uimodule.account.UserInfoPresenter_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds UserInfoPresenter and MePresenter from the view held by UserUpdatePresenterModule and the
 * UserRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerUserUpdateComponent implements UserUpdateComponent {
  /**
   * Created from the module in initialize(). Both presenters read their view through this one
   * provider.
   */
  private Provider<UserContract.UpdateView> providesUserViewProvider;

  /**
   * Backed by UserRepositoryProvider, which calls ApplicationComponent.getUserRepository() on
   * every get() and keeps no copy.
   */
  private Provider<UserRepository> userRepositoryProvider;

  private Provider<UserInfoPresenter> userInfoPresenterProvider;

  private Provider<MePresenter> mePresenterProvider;

  private DaggerUserUpdateComponent(Builder builder) {
    // Checked only when assertions are enabled. The constructor is reached only from
    // Builder.build(), which passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.providesUserViewProvider =
        UserUpdatePresenterModule_ProvidesUserViewFactory.create(builder.userUpdatePresenterModule);

    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    // The view and repository providers must be assigned before this point, because the factories
    // receive the current field values. Moving these lines up would hand them null providers.
    this.userInfoPresenterProvider =
        UserInfoPresenter_Factory.create(
            providesUserViewProvider,
            userRepositoryProvider);

    // Unlike the UserInfoPresenter factory, MePresenter_Factory also takes a members injector,
    // here the no-op one.
    this.mePresenterProvider =
        MePresenter_Factory.create(
            MembersInjectors.<MePresenter>noOp(),
            providesUserViewProvider,
            userRepositoryProvider);
  }

  @Override
  public UserInfoPresenter getUserPresenter() {
    // Calls the constructor directly with one value from each provider, so each call builds a new
    // presenter around the current view and repository.
    return new UserInfoPresenter(providesUserViewProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Goes through the factory, which runs the presenter's (empty) members injection; each call
   * still returns a new presenter.
   */
  @Override
  public MePresenter getMePresenter() {
    return mePresenterProvider.get();
  }

  public static final class Builder {
    private UserUpdatePresenterModule userUpdatePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public UserUpdateComponent build() {
      // The setters already reject null with NullPointerException, so these checks only catch a
      // setter that was never called. A setter called twice keeps its last value.
      if (userUpdatePresenterModule == null) {
        throw new IllegalStateException(UserUpdatePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserUpdateComponent(this);
    }

    public Builder userUpdatePresenterModule(UserUpdatePresenterModule userUpdatePresenterModule) {
      this.userUpdatePresenterModule = Preconditions.checkNotNull(userUpdatePresenterModule);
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
      // A null repository from the application component fails here with NullPointerException
      // instead of reaching a presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
