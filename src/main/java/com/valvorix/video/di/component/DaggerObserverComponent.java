/*
 * Turns one ObserverPresenterModule and an ApplicationComponent into three presenter types. The
 * Builder must receive both before build() succeeds. initialize() then wraps the module's
 * ObserversContract.View and the component's UserRepository in two providers. ObserversPresenter,
 * FollowingPresenter and RecommendObservablesPresenter are all built from those same two
 * providers, so all three receive a view from the same module and a repository from the same
 * component.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ObserverPresenterModule;
import com.valvorix.video.di.module.ObserverPresenterModule_ProvideObserversViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.profile.FollowingPresenter;
import com.valvorix.video.uimodule.profile.FollowingPresenter_Factory;
import com.valvorix.video.uimodule.profile.ObserversContract;
import com.valvorix.video.uimodule.profile.ObserversPresenter;
import com.valvorix.video.uimodule.profile.ObserversPresenter_Factory;
import com.valvorix.video.uimodule.profile.RecommendObservablesPresenter;
import com.valvorix.video.uimodule.profile.RecommendObservablesPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ObserversPresenter and FollowingPresenter and RecommendObservablesPresenter from the view
 * held by ObserverPresenterModule and the UserRepository exposed by ApplicationComponent. Create
 * instances through builder(); the constructor is private.
 */
public final class DaggerObserverComponent implements ObserverComponent {
  /**
   * One view provider serves all three presenters, so each getter asks the same module for its
   * view.
   */
  private Provider<ObserversContract.View> provideObserversViewProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<ObserversPresenter> observersPresenterProvider;

  private Provider<FollowingPresenter> followingPresenterProvider;

  private Provider<RecommendObservablesPresenter> recommendObservablesPresenterProvider;

  private DaggerObserverComponent(Builder builder) {
    // Checked only with assertions enabled; build() is the only caller and passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideObserversViewProvider =
        ObserverPresenterModule_ProvideObserversViewFactory.create(builder.observerPresenterModule);

    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    // The three presenter providers below share one argument order, view then user repository, and
    // must be assigned after both of those fields are set.
    this.observersPresenterProvider =
        ObserversPresenter_Factory.create(
            provideObserversViewProvider,
            userRepositoryProvider);

    this.followingPresenterProvider =
        FollowingPresenter_Factory.create(
            provideObserversViewProvider,
            userRepositoryProvider);

    this.recommendObservablesPresenterProvider =
        RecommendObservablesPresenter_Factory.create(
            provideObserversViewProvider,
            userRepositoryProvider);
  }

  @Override
  public ObserversPresenter getObserversPresenter() {
    return new ObserversPresenter(provideObserversViewProvider.get(), userRepositoryProvider.get());
  }

  @Override
  public FollowingPresenter getFollowingPresenter() {
    return new FollowingPresenter(provideObserversViewProvider.get(), userRepositoryProvider.get());
  }

  @Override
  public RecommendObservablesPresenter getRecObservablePresenter() {
    return new RecommendObservablesPresenter(provideObserversViewProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private ObserverPresenterModule observerPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ObserverComponent build() {
      // The module is checked before the application component, so if both are absent the message
      // names ObserverPresenterModule.
      if (observerPresenterModule == null) {
        throw new IllegalStateException(ObserverPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerObserverComponent(this);
    }

    /**
     * Rejects null with NullPointerException when set; calling it again replaces the stored
     * module.
     */
    public Builder observerPresenterModule(ObserverPresenterModule observerPresenterModule) {
      this.observerPresenterModule = Preconditions.checkNotNull(observerPresenterModule);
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
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
