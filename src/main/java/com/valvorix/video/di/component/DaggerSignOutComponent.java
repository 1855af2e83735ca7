/*
 * Assembles a SignOutPresenter from a view supplied by SignOutPresenterModule and a UserRepository
 * looked up through ApplicationComponent. The Builder gathers both inputs, build() refuses to
 * proceed while either is unset, and initialize() wraps them in providers held by the component.
 * Each getSignOutPresenter() call fetches the view and the repository from those providers and
 * constructs a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SignOutPresenterModule;
import com.valvorix.video.di.module.SignOutPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.settings.SignOutContract;
import com.valvorix.video.uimodule.settings.SignOutPresenter;
import com.valvorix.video.uimodule.settings.SignOutPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SignOutPresenter from the view held by SignOutPresenterModule and the UserRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerSignOutComponent implements SignOutComponent {
  /**
   * Backed by the module captured in the Builder; the view is requested from it again on every
   * get().
   */
  private Provider<SignOutContract.View> provideUpdateInfoViewProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<SignOutPresenter> signOutPresenterProvider;

  private DaggerSignOutComponent(Builder builder) {
    // Effective only with assertions enabled; build() is the sole caller and passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideUpdateInfoViewProvider =
        SignOutPresenterModule_ProvideUpdateInfoViewFactory.create(builder.signOutPresenterModule);

    // The wrapper stores only the application component, so the repository is looked up later,
    // each time a presenter is requested.
    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.signOutPresenterProvider =
        SignOutPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            userRepositoryProvider);
  }

  @Override
  public SignOutPresenter getSignOutPresenter() {
    // A new presenter per call; the view is resolved before the repository, in constructor order.
    return new SignOutPresenter(provideUpdateInfoViewProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private SignOutPresenterModule signOutPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SignOutComponent build() {
      // Validation is ordered: the module is checked before the application component, so a
      // builder missing both reports the module.
      if (signOutPresenterModule == null) {
        throw new IllegalStateException(SignOutPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignOutComponent(this);
    }

    public Builder signOutPresenterModule(SignOutPresenterModule signOutPresenterModule) {
      // A null argument fails here with NullPointerException; build() catches only setters that
      // were skipped.
      this.signOutPresenterModule = Preconditions.checkNotNull(signOutPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Static nested class, so it keeps no link to the outer component; it never caches and asks the
   * application component on each get().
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
