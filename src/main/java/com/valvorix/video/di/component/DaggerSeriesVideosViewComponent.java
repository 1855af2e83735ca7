/*
 * Assembles a SeriesVideosPresenter from a view supplied by SeriesVideosPresenterModule and a
 * VideoDetailsRepository looked up through ApplicationComponent. Callers go through builder(), set
 * both inputs, and call build(), which validates them and hands the builder to initialize() to
 * create the providers. Each getSeriesVideosPresenter() call then reads the view and the
 * repository from those providers and constructs a fresh presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SeriesVideosPresenterModule;
import com.valvorix.video.di.module.SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.uimodule.download.SeriesVideosContract;
import com.valvorix.video.uimodule.download.SeriesVideosPresenter;
import com.valvorix.video.uimodule.download.SeriesVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SeriesVideosPresenter from the view held by SeriesVideosPresenterModule and the
 * VideoDetailsRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerSeriesVideosViewComponent implements SeriesVideosViewComponent {
  /**
   * Delegates to the module captured at build time; the view is requested anew on every get().
   */
  private Provider<SeriesVideosContract.View> provideSeriesVideosViewProvider;

  private Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  private Provider<SeriesVideosPresenter> seriesVideosPresenterProvider;

  private DaggerSeriesVideosViewComponent(Builder builder) {
    // Evaluated only when assertions are enabled; build() is the only caller and passes itself, so
    // this holds.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideSeriesVideosViewProvider =
        SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory.create(builder.seriesVideosPresenterModule);

    // Wraps the application component so that the repository is requested at getter time, not
    // during initialization.
    this.videoDetailsRepositoryProvider = new VideoDetailsRepositoryProvider(builder.applicationComponent);

    this.seriesVideosPresenterProvider =
        SeriesVideosPresenter_Factory.create(
            provideSeriesVideosViewProvider,
            videoDetailsRepositoryProvider);
  }

  @Override
  public SeriesVideosPresenter getSeriesVideosPresenter() {
    // Arguments are resolved in constructor order, view first, and a new presenter results from
    // every call.
    return new SeriesVideosPresenter(provideSeriesVideosViewProvider.get(), videoDetailsRepositoryProvider.get());
  }

  public static final class Builder {
    private SeriesVideosPresenterModule seriesVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SeriesVideosViewComponent build() {
      // Missing inputs are reported one at a time, module first, as "<canonical class name> must
      // be set".
      if (seriesVideosPresenterModule == null) {
        throw new IllegalStateException(SeriesVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The builder keeps its references, so calling build() again yields a second component wired
      // to the same module and application component objects.
      return new DaggerSeriesVideosViewComponent(this);
    }

    public Builder seriesVideosPresenterModule(SeriesVideosPresenterModule seriesVideosPresenterModule) {
      // Rejects null immediately with a NullPointerException, so build() can only find this field
      // unset, never explicitly nulled.
      this.seriesVideosPresenterModule = Preconditions.checkNotNull(seriesVideosPresenterModule);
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
      // Throws NullPointerException with this message when the application component returns null,
      // so the failure shows up at the presenter getter call.
      return Preconditions.checkNotNull(
          applicationComponent.getVideoDetailsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
