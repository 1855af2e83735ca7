/*
 * Turns a HighLightPresenterModule and an ApplicationComponent into HighLightPresenter instances.
 * The Builder must receive both before build() succeeds. The private constructor runs initialize()
 * once, which wraps three dependencies in providers: the view from the module, plus
 * VideosRepository and CollectionRepository from the component. getHighLightPresenter() reads all
 * three and passes them to the presenter constructor in that order.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.HighLightPresenterModule;
import com.valvorix.video.di.module.HighLightPresenterModule_ProvideHighLightViewFactory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.highlight.HighLightContract;
import com.valvorix.video.uimodule.highlight.HighLightPresenter;
import com.valvorix.video.uimodule.highlight.HighLightPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds HighLightPresenter from the view held by HighLightPresenterModule and the
 * VideosRepository, CollectionRepository repositories exposed by ApplicationComponent. Create
 * instances through builder(); the constructor is private.
 */
public final class DaggerHighLightComponent implements HighLightComponent {
  private Provider<HighLightContract.View> provideHighLightViewProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<CollectionRepository> collectionRepositoryProvider;

  private Provider<HighLightPresenter> highLightPresenterProvider;

  private DaggerHighLightComponent(Builder builder) {
    // Only active with assertions enabled; build() is the only caller and always passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideHighLightViewProvider =
        HighLightPresenterModule_ProvideHighLightViewFactory.create(builder.highLightPresenterModule);

    // Both repository providers share the same ApplicationComponent taken from the Builder, and
    // each asks it for a different repository.
    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    this.collectionRepositoryProvider = new CollectionRepositoryProvider(builder.applicationComponent);

    // Must come after the three providers above, since they are its arguments (view, videos
    // repository, collection repository); placed earlier, it would receive null fields.
    this.highLightPresenterProvider =
        HighLightPresenter_Factory.create(
            provideHighLightViewProvider,
            videosRepositoryProvider,
            collectionRepositoryProvider);
  }

  @Override
  public HighLightPresenter getHighLightPresenter() {
    return new HighLightPresenter(provideHighLightViewProvider.get(), videosRepositoryProvider.get(), collectionRepositoryProvider.get());
  }

  public static final class Builder {
    private HighLightPresenterModule highLightPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public HighLightComponent build() {
      // Checks run in this order, so a Builder missing both inputs fails with the module's
      // message.
      if (highLightPresenterModule == null) {
        throw new IllegalStateException(HighLightPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHighLightComponent(this);
    }

    /**
     * Rejects null with NullPointerException at set time; setting again replaces the earlier
     * value.
     */
    public Builder highLightPresenterModule(HighLightPresenterModule highLightPresenterModule) {
      this.highLightPresenterModule = Preconditions.checkNotNull(highLightPresenterModule);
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
      return Preconditions.checkNotNull(
          applicationComponent.getCollectionRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
