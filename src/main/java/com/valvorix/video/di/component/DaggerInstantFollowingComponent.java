/*
 * Builds an InstantFollowingPresenter from two inputs: the view held by an
 * InsFollowingPresenterModule and the UserRepository exposed by an ApplicationComponent. The
 * Builder collects both, and build creates the component, which sets up its providers once in
 * initialize. Each later getPresenter call gets a view and a repository through those providers
 * and passes them to a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.InsFollowingPresenterModule;
import com.valvorix.video.di.module.InsFollowingPresenterModule_ProvidesUserViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.subscribe.InstantFollowingContract;
import com.valvorix.video.uimodule.subscribe.InstantFollowingPresenter;
import com.valvorix.video.uimodule.subscribe.InstantFollowingPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInstantFollowingComponent implements InstantFollowingComponent {
  private Provider<InstantFollowingContract.View> providesUserViewProvider;

  private Provider<UserRepository> getUserRepositoryProvider;

  private Provider<InstantFollowingPresenter> instantFollowingPresenterProvider;

  private DaggerInstantFollowingComponent(Builder builder) {
    // This check runs only when the JVM has assertions enabled, and its only caller, build, always
    // passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.providesUserViewProvider =
        InsFollowingPresenterModule_ProvidesUserViewFactory.create(
            builder.insFollowingPresenterModule);

    // Holds the application component rather than a repository, so the repository is requested at
    // each get and not at wiring time.
    this.getUserRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    // Must follow the two assignments above, because the factory receives the provider fields as
    // they stand at this point.
    this.instantFollowingPresenterProvider =
        InstantFollowingPresenter_Factory.create(
            providesUserViewProvider, getUserRepositoryProvider);
  }

  /**
   * Returns a new presenter on every call, so a caller that needs one shared presenter must keep
   * the instance it gets.
   */
  @Override
  public InstantFollowingPresenter getPresenter() {
    return new InstantFollowingPresenter(
        providesUserViewProvider.get(), getUserRepositoryProvider.get());
  }

  public static final class Builder {
    private InsFollowingPresenterModule insFollowingPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type unless both setters have run; they may
     * be called in either order, and a repeated call keeps the last value.
     */
    public InstantFollowingComponent build() {
      if (insFollowingPresenterModule == null) {
        throw new IllegalStateException(
            InsFollowingPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInstantFollowingComponent(this);
    }

    public Builder insFollowingPresenterModule(
        InsFollowingPresenterModule insFollowingPresenterModule) {
      this.insFollowingPresenterModule = Preconditions.checkNotNull(insFollowingPresenterModule);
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

    /**
     * Asks the application component on every call, so that component decides whether the same
     * repository comes back; a null return becomes a NullPointerException with the message below.
     */
    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
