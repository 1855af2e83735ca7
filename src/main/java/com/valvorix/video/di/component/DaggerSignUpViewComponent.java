/*
 * Assembles a SignUpPresenter from a view supplied by SignUpPresenterModule and a UserRepository
 * fetched through ApplicationComponent. The Builder takes both inputs, build() rejects a missing
 * one with IllegalStateException, and initialize() converts them into providers kept on the
 * component. getSignUpPresenter() resolves those providers on each call and returns a fresh
 * presenter, so the component must be fully built before the getter is used.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignUpPresenterModule;
import com.valvorix.video.di.module.SignUpPresenterModule_ProvidesSignInViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.SignUpContract;
import com.valvorix.video.uimodule.account.SignUpPresenter;
import com.valvorix.video.uimodule.account.SignUpPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SignUpPresenter from the view held by SignUpPresenterModule and the UserRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerSignUpViewComponent implements SignUpViewComponent {
  /**
   * Delegates to the module held by the Builder; each get() asks the module for the view again.
   */
  private Provider<SignUpContract.View> providesSignInViewProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<SignUpPresenter> signUpPresenterProvider;

  private DaggerSignUpViewComponent(Builder builder) {
    // Checked only when assertions are enabled; build() is the only caller and always passes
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
        SignUpPresenterModule_ProvidesSignInViewFactory.create(builder.signUpPresenterModule);

    // The repository is not fetched yet; lookup happens inside the wrapper when the getter runs.
    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.signUpPresenterProvider =
        SignUpPresenter_Factory.create(
            providesSignInViewProvider,
            userRepositoryProvider);
  }

  @Override
  public SignUpPresenter getSignUpPresenter() {
    // Constructs a separate presenter on each call, passing the view and then the repository in
    // constructor order.
    return new SignUpPresenter(providesSignInViewProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private SignUpPresenterModule signUpPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SignUpViewComponent build() {
      // The module is checked first, so with neither input set the message reads
      // "com.valvorix.video.di.module.SignUpPresenterModule must be set".
      if (signUpPresenterModule == null) {
        throw new IllegalStateException(SignUpPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignUpViewComponent(this);
    }

    public Builder signUpPresenterModule(SignUpPresenterModule signUpPresenterModule) {
      // Rejects null with NullPointerException at the call, so build() sees an unset field only
      // when this setter was never used.
      this.signUpPresenterModule = Preconditions.checkNotNull(signUpPresenterModule);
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
      // Turns a null repository from the application component into a NullPointerException with
      // this message, raised at presenter creation.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
