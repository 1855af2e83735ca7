/*
 * Produces ResetPasswordPresenter instances from ResetPwdPresenterModule's view and a
 * UserRepository looked up through ApplicationComponent. Builder validates both inputs, the
 * constructor wires providers once, and getResetPasswordPresenter creates a new presenter from
 * freshly read providers each time it is called.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ResetPwdPresenterModule;
import com.valvorix.video.di.module.ResetPwdPresenterModule_ProvidesSignInViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.account.ResetPasswordContract;
import com.valvorix.video.uimodule.account.ResetPasswordPresenter;
import com.valvorix.video.uimodule.account.ResetPasswordPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ResetPasswordPresenter from the view held by ResetPwdPresenterModule and the
 * UserRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerResetPwsComponent implements ResetPwsComponent {
  /**
   * Holds the ResetPasswordContract.View supplied by ResetPwdPresenterModule, whatever the
   * provider's name.
   */
  private Provider<ResetPasswordContract.View> providesSignInViewProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;

  private DaggerResetPwsComponent(Builder builder) {
    assert builder != null;
    // The assertion runs only with assertions enabled; the constructor's only caller passes
    // itself.
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The view and user-repository providers are assigned before the presenter factory, which
    // receives their values when it is created; reordering would hand it null.
    this.providesSignInViewProvider =
        ResetPwdPresenterModule_ProvidesSignInViewFactory.create(builder.resetPwdPresenterModule);

    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.resetPasswordPresenterProvider =
        ResetPasswordPresenter_Factory.create(
            providesSignInViewProvider,
            userRepositoryProvider);
  }

  @Override
  public ResetPasswordPresenter getResetPasswordPresenter() {
    // Each call reads both providers and constructs a separate presenter; a null UserRepository
    // from ApplicationComponent throws NullPointerException.
    return new ResetPasswordPresenter(providesSignInViewProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private ResetPwdPresenterModule resetPwdPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing input, checking the module before
     * ApplicationComponent. Repeated calls give separate components over the same objects.
     */
    public ResetPwsComponent build() {
      if (resetPwdPresenterModule == null) {
        throw new IllegalStateException(ResetPwdPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerResetPwsComponent(this);
    }

    /**
     * Null is refused at once with NullPointerException; the last module set is the one used.
     */
    public Builder resetPwdPresenterModule(ResetPwdPresenterModule resetPwdPresenterModule) {
      this.resetPwdPresenterModule = Preconditions.checkNotNull(resetPwdPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Queries getUserRepository on every get() rather than storing the result, and converts null
   * into NullPointerException.
   */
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
