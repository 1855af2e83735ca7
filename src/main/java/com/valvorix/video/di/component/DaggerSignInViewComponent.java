/*
 * Assembles a SignInPresenter from a view supplied by SignInPresenterModule and a UserRepository
 * fetched through ApplicationComponent. The Builder collects both inputs, build() rejects
 * whichever is missing, and initialize() turns them into providers stored on the component.
 * getSignInPresenter() resolves both providers on each call and returns a new presenter, so
 * callers must finish builder(), both setters and build() first.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignInPresenterModule;
import com.valvorix.video.di.module.SignInPresenterModule_ProvidesSignInViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.SignInContract;
import com.valvorix.video.uimodule.account.SignInPresenter;
import com.valvorix.video.uimodule.account.SignInPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SignInPresenter from the view held by SignInPresenterModule and the UserRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerSignInViewComponent implements SignInViewComponent {
  /**
   * Delegates to the module held by the Builder; each get() asks the module for the view again.
   */
  private Provider<SignInContract.View> providesSignInViewProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<SignInPresenter> signInPresenterProvider;

  private DaggerSignInViewComponent(Builder builder) {
    // Takes effect only with assertions enabled; build() is the only caller and always passes
    // itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.providesSignInViewProvider =
        SignInPresenterModule_ProvidesSignInViewFactory.create(builder.signInPresenterModule);

    // Defers the repository lookup to getter time, so a null repository is reported when a
    // presenter is requested, not at build().
    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.signInPresenterProvider =
        SignInPresenter_Factory.create(
            providesSignInViewProvider,
            userRepositoryProvider);
  }

  @Override
  public SignInPresenter getSignInPresenter() {
    // Every call yields a distinct presenter, built with the view first and the repository second,
    // matching the constructor.
    return new SignInPresenter(providesSignInViewProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private SignInPresenterModule signInPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SignInViewComponent build() {
      // Checks run module first, so with both inputs missing the exception names
      // SignInPresenterModule.
      if (signInPresenterModule == null) {
        throw new IllegalStateException(SignInPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignInViewComponent(this);
    }

    public Builder signInPresenterModule(SignInPresenterModule signInPresenterModule) {
      // A null argument throws NullPointerException right away, leaving build() to detect only
      // setters that were never called.
      this.signInPresenterModule = Preconditions.checkNotNull(signInPresenterModule);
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
      // When the application component returns null, this throws NullPointerException with the
      // message instead of passing null to the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
