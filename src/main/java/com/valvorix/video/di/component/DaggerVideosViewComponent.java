/*
 * Wires the videos home presenter. Builder collects a VideosPresenterModule and an
 * ApplicationComponent, build() checks both, and initialize() turns them into Provider fields. The
 * view comes from the module, and the repository is fetched from the application component on
 * every get() without caching. Each getVideosPresenter() call constructs a new VideosPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideosPresenterModule;
import com.valvorix.video.di.module.VideosPresenterModule_ProvideChannelsViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.home.VideosContract;
import com.valvorix.video.uimodule.home.VideosPresenter;
import com.valvorix.video.uimodule.home.VideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds VideosPresenter from the view held by VideosPresenterModule and the VideosRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerVideosViewComponent implements VideosViewComponent {
  /**
   * Supplies the VideosContract.View held by VideosPresenterModule. It is the presenter's first
   * constructor argument.
   */
  private Provider<VideosContract.View> provideChannelsViewProvider;

  /**
   * Backed by VideosRepositoryProvider, which keeps the ApplicationComponent captured in
   * initialize() and asks it on every get().
   */
  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<VideosPresenter> videosPresenterProvider;

  private DaggerVideosViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideChannelsViewProvider =
        VideosPresenterModule_ProvideChannelsViewFactory.create(builder.videosPresenterModule);

    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    // The view and repository providers are assigned first because the factory takes their current
    // values. Reordering would pass nulls.
    this.videosPresenterProvider =
        VideosPresenter_Factory.create(
            provideChannelsViewProvider,
            videosRepositoryProvider);
  }

  @Override
  public VideosPresenter getVideosPresenter() {
    // Calls the constructor directly with one value from each provider, so every call yields a
    // distinct presenter.
    return new VideosPresenter(provideChannelsViewProvider.get(), videosRepositoryProvider.get());
  }

  public static final class Builder {
    private VideosPresenterModule videosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public VideosViewComponent build() {
      // The setters already throw on null, so these checks catch only a setter never called. The
      // module is checked before the application component.
      if (videosPresenterModule == null) {
        throw new IllegalStateException(VideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerVideosViewComponent(this);
    }

    public Builder videosPresenterModule(VideosPresenterModule videosPresenterModule) {
      this.videosPresenterModule = Preconditions.checkNotNull(videosPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class VideosRepositoryProvider implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    VideosRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideosRepository get() {
      // A null repository from the application component fails here with NullPointerException
      // instead of reaching the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
