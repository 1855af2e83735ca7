/*
 * Assembles a ShowNowPresenter from a view provided by ShowNowPresenterModule and three
 * repositories looked up through ApplicationComponent. The Builder gathers the module and the
 * application component, build() rejects either one missing, and initialize() wraps them in
 * providers that the constructor keeps in fields. getShowNowPresenter() reads all four providers
 * on each call and constructs a new presenter, so nothing is fetched from the application
 * component until the getter runs. The required order is builder(), both setters, build(), then
 * the getter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ShowNowPresenterModule;
import com.valvorix.video.di.module.ShowNowPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.ShowNowRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.shownow.ShowNowContract;
import com.valvorix.video.uimodule.shownow.ShowNowPresenter;
import com.valvorix.video.uimodule.shownow.ShowNowPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ShowNowPresenter from the view held by ShowNowPresenterModule and the UserRepository,
 * ShowNowRepository, VideosRepository repositories exposed by ApplicationComponent. Create
 * instances through builder(); the constructor is private.
 */
public final class DaggerShowNowComponent implements ShowNowComponent {
  /**
   * Backed by the module from the Builder; each get() asks the module for the view again.
   */
  private Provider<ShowNowContract.View> provideUpdateInfoViewProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<ShowNowRepository> showNowRepositoryProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<ShowNowPresenter> showNowPresenterProvider;

  private DaggerShowNowComponent(Builder builder) {
    // Checked only with assertions enabled; the private constructor is reached solely through
    // build(), which passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideUpdateInfoViewProvider =
        ShowNowPresenterModule_ProvideUpdateInfoViewFactory.create(builder.showNowPresenterModule);

    // All three repository wrappers share the one application component from the builder and
    // differ only in which of its getters they call.
    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    this.showNowRepositoryProvider = new ShowNowRepositoryProvider(builder.applicationComponent);

    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    this.showNowPresenterProvider =
        ShowNowPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            userRepositoryProvider,
            showNowRepositoryProvider,
            videosRepositoryProvider);
  }

  @Override
  public ShowNowPresenter getShowNowPresenter() {
    // Arguments follow the presenter constructor's order: view, user repository, show-now
    // repository, videos repository. Each is fetched during this call, so a null from any
    // repository getter aborts creation with a NullPointerException before the presenter exists.
    return new ShowNowPresenter(provideUpdateInfoViewProvider.get(), userRepositoryProvider.get(), showNowRepositoryProvider.get(), videosRepositoryProvider.get());
  }

  public static final class Builder {
    private ShowNowPresenterModule showNowPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ShowNowComponent build() {
      // The module is checked first, so with neither input set the message names
      // ShowNowPresenterModule, e.g. "com.valvorix.video.di.module.ShowNowPresenterModule must be
      // set".
      if (showNowPresenterModule == null) {
        throw new IllegalStateException(ShowNowPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShowNowComponent(this);
    }

    public Builder showNowPresenterModule(ShowNowPresenterModule showNowPresenterModule) {
      // Null is rejected here with a NullPointerException; only a setter never called reaches the
      // IllegalStateException in build().
      this.showNowPresenterModule = Preconditions.checkNotNull(showNowPresenterModule);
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

  private static class ShowNowRepositoryProvider implements Provider<ShowNowRepository> {
    private final ApplicationComponent applicationComponent;

    ShowNowRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ShowNowRepository get() {
      // A null return from the application component becomes a NullPointerException carrying this
      // message instead of a presenter built with a null repository.
      return Preconditions.checkNotNull(
          applicationComponent.getShowNowRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VideosRepositoryProvider implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    VideosRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
