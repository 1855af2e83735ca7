/*
 * Supplies NewDetailPresenter instances built from the NewDetailContract.View held by a
 * NewDetailPresenterModule, plus a VideoDetailsRepository and a VideosRepository, both read from
 * one ApplicationComponent. The Builder must receive the module and the component, then build
 * constructs this component and sets up its providers once in initialize. Each
 * getNewDetailPresenter call pulls one value from every provider and hands them to a new
 * presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewDetailPresenterModule;
import com.valvorix.video.di.module.NewDetailPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.newvideodetail.NewDetailContract;
import com.valvorix.video.uimodule.newvideodetail.NewDetailPresenter;
import com.valvorix.video.uimodule.newvideodetail.NewDetailPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerNewDetailComponent implements NewDetailComponent {
  private Provider<NewDetailContract.View> provideUpdateInfoViewProvider;

  private Provider<VideoDetailsRepository> getVideoDetailsRepositoryProvider;

  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<NewDetailPresenter> newDetailPresenterProvider;

  private DaggerNewDetailComponent(Builder builder) {
    // Active only when the JVM has assertions enabled; build always supplies a non-null builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The field stores a provider of NewDetailContract.View built from the module, so its name and
    // its type differ but the type is what the presenter needs.
    this.provideUpdateInfoViewProvider =
        NewDetailPresenterModule_ProvideUpdateInfoViewFactory.create(
            builder.newDetailPresenterModule);

    // The repository wrappers retain the application component and query it at every get, so
    // nothing is fetched while the component is being wired.
    this.getVideoDetailsRepositoryProvider =
        new VideoDetailsRepositoryProvider(builder.applicationComponent);

    this.getVideosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    // These three providers must already be assigned, since the factory keeps the fields as
    // passed, in the order view, details repository, videos repository.
    this.newDetailPresenterProvider =
        NewDetailPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            getVideoDetailsRepositoryProvider,
            getVideosRepositoryProvider);
  }

  @Override
  public NewDetailPresenter getNewDetailPresenter() {
    // Returns a separate presenter on every call, built from values obtained now and passed in
    // constructor order.
    return new NewDetailPresenter(
        provideUpdateInfoViewProvider.get(),
        getVideoDetailsRepositoryProvider.get(),
        getVideosRepositoryProvider.get());
  }

  public static final class Builder {
    private NewDetailPresenterModule newDetailPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * If the module or the application component is missing, this throws IllegalStateException
     * naming the missing type; setters can be called in either order, and a later call overwrites
     * an earlier one.
     */
    public NewDetailComponent build() {
      if (newDetailPresenterModule == null) {
        throw new IllegalStateException(
            NewDetailPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNewDetailComponent(this);
    }

    public Builder newDetailPresenterModule(
        NewDetailPresenterModule newDetailPresenterModule) {
      // A null module is rejected immediately with NullPointerException, not deferred to build.
      this.newDetailPresenterModule = Preconditions.checkNotNull(newDetailPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class VideoDetailsRepositoryProvider
      implements Provider<VideoDetailsRepository> {
    private final ApplicationComponent applicationComponent;

    VideoDetailsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Each get asks the application component again, which decides whether an instance is reused;
     * a null answer is converted into a NullPointerException with the message below.
     */
    @Override
    public VideoDetailsRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVideoDetailsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VideosRepositoryProvider implements Provider<VideosRepository> {
    private final ApplicationComponent applicationComponent;

    VideosRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * This works the same way as the details wrapper, using the videos repository accessor.
     */
    @Override
    public VideosRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
