/*
 * Wires the video-details screen's presenter. Builder collects a VideoDetailsPresenterModule and
 * an ApplicationComponent, build() checks both, and initialize() turns them into Provider fields.
 * The view comes from the module. The two repository providers delegate to the application
 * component on every get() and cache nothing. getVideoDetailsPresenter() pulls one value from each
 * provider and constructs a new VideoWebViewPresenter on every call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideoDetailsPresenterModule;
import com.valvorix.video.di.module.VideoDetailsPresenterModule_ProvideVideoDetailsViewFactory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.videodetails.VideoWebViewContract;
import com.valvorix.video.uimodule.videodetails.VideoWebViewPresenter;
import com.valvorix.video.uimodule.videodetails.VideoWebViewPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds VideoWebViewPresenter from the view held by VideoDetailsPresenterModule and the
 * VideoDetailsRepository, UserRepository repositories exposed by ApplicationComponent. Create
 * instances through builder(); the constructor is private.
 */
public final class DaggerVideoDetailsViewComponent implements VideoDetailsViewComponent {
  /**
   * Made from the module; its get() yields the view passed as the presenter's first constructor
   * argument.
   */
  private Provider<VideoWebViewContract.View> provideVideoDetailsViewProvider;

  /**
   * Backed by VideoDetailsRepositoryProvider, which holds the ApplicationComponent captured when
   * initialize() ran. Later changes to the Builder do not reach a component that is already built.
   */
  private Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<VideoWebViewPresenter> videoWebViewPresenterProvider;

  private DaggerVideoDetailsViewComponent(Builder builder) {
    // Checked only when assertions are enabled. The only caller is Builder.build(), passing
    // itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideVideoDetailsViewProvider =
        VideoDetailsPresenterModule_ProvideVideoDetailsViewFactory.create(builder.videoDetailsPresenterModule);

    this.videoDetailsRepositoryProvider = new VideoDetailsRepositoryProvider(builder.applicationComponent);

    this.userRepositoryProvider = new UserRepositoryProvider(builder.applicationComponent);

    // Both repository providers and the view provider are assigned above because the factory
    // receives their current values. Reordering would pass null providers.
    this.videoWebViewPresenterProvider =
        VideoWebViewPresenter_Factory.create(
            provideVideoDetailsViewProvider,
            videoDetailsRepositoryProvider,
            userRepositoryProvider);
  }

  @Override
  public VideoWebViewPresenter getVideoDetailsPresenter() {
    // Arguments follow the constructor order: view, video-details repository, user repository.
    // Each call builds a new presenter and asks the application component for both repositories
    // again.
    return new VideoWebViewPresenter(provideVideoDetailsViewProvider.get(), videoDetailsRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static final class Builder {
    private VideoDetailsPresenterModule videoDetailsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public VideoDetailsViewComponent build() {
      // The setters already reject null, so these checks catch only a setter never called. The
      // module is checked first, so with both missing the message names the module.
      if (videoDetailsPresenterModule == null) {
        throw new IllegalStateException(VideoDetailsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideoDetailsViewComponent(this);
    }

    public Builder videoDetailsPresenterModule(VideoDetailsPresenterModule videoDetailsPresenterModule) {
      this.videoDetailsPresenterModule = Preconditions.checkNotNull(videoDetailsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class VideoDetailsRepositoryProvider implements Provider<VideoDetailsRepository> {
    private final ApplicationComponent applicationComponent;

    VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideoDetailsRepository get() {
      // A null repository from the application component fails here with NullPointerException
      // rather than reaching the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getVideoDetailsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      // Same null guard as VideoDetailsRepositoryProvider, applied to the user repository.
      return Preconditions.checkNotNull(
          applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
