/*
 * Assembles a VideosPresenter from three dependencies: the view that UserPublishPresenterModule
 * supplies, and the VideosRepository and CollectionRepository that ApplicationComponent returns. A
 * caller sets the module and the component on the Builder and calls build(), which returns the
 * component through its UserPublishComponent interface. initialize() creates one provider per
 * dependency. getVideosPresenter() reads all three on every call and constructs a new presenter in
 * the order view, videos, collection.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserPublishPresenterModule;
import com.valvorix.video.di.module.UserPublishPresenterModule_ProvideVideosPublishViewFactory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.profile.VideosContract;
import com.valvorix.video.uimodule.profile.VideosPresenter;
import com.valvorix.video.uimodule.profile.VideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds VideosPresenter from the view held by UserPublishPresenterModule and the
 * VideosRepository, CollectionRepository repositories exposed by ApplicationComponent. Create
 * instances through builder(); the constructor is private.
 */
public final class DaggerUserPublishComponent implements UserPublishComponent {
  private Provider<VideosContract.View> provideVideosPublishViewProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<CollectionRepository> collectionRepositoryProvider;

  private Provider<VideosPresenter> videosPresenterProvider;

  private DaggerUserPublishComponent(Builder builder) {
    // Runs only with JVM assertions enabled; build() is the only caller and passes its own
    // non-null instance.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The view factory keeps the module reference held by the builder now, so setter calls on the
    // builder after build() do not change it.
    this.provideVideosPublishViewProvider =
        UserPublishPresenterModule_ProvideVideosPublishViewFactory.create(builder.userPublishPresenterModule);

    // Both repository providers keep the same ApplicationComponent and query it only inside get().
    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    this.collectionRepositoryProvider = new CollectionRepositoryProvider(builder.applicationComponent);

    // Must follow the three provider assignments because it receives them as arguments; placed
    // earlier, it would get nulls.
    this.videosPresenterProvider =
        VideosPresenter_Factory.create(
            provideVideosPublishViewProvider,
            videosRepositoryProvider,
            collectionRepositoryProvider);
  }

  @Override
  public VideosPresenter getVideosPresenter() {
    // Each call performs three fresh lookups and returns a distinct presenter; argument order
    // matches the constructor: view, VideosRepository, CollectionRepository.
    return new VideosPresenter(provideVideosPublishViewProvider.get(), videosRepositoryProvider.get(), collectionRepositoryProvider.get());
  }

  public static final class Builder {
    private UserPublishPresenterModule userPublishPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public UserPublishComponent build() {
      // The module is checked before the component, so the error names UserPublishPresenterModule
      // when both are missing.
      if (userPublishPresenterModule == null) {
        throw new IllegalStateException(UserPublishPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserPublishComponent(this);
    }

    public Builder userPublishPresenterModule(UserPublishPresenterModule userPublishPresenterModule) {
      // Null throws NullPointerException immediately rather than at build(); a second call
      // replaces the stored module.
      this.userPublishPresenterModule = Preconditions.checkNotNull(userPublishPresenterModule);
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
      // A null from getVideosRepository() throws NullPointerException with this message instead of
      // reaching the presenter.
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CollectionRepositoryProvider implements Provider<CollectionRepository> {
    private final ApplicationComponent applicationComponent;

    CollectionRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CollectionRepository get() {
      // Same null rule, applied to getCollectionRepository(), which fills the presenter's third
      // argument.
      return Preconditions.checkNotNull(
          applicationComponent.getCollectionRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
