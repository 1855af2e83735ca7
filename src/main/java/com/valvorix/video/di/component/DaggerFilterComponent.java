/*
 * Turns a FilterPresenterModule and an ApplicationComponent into FilterPresenter instances. The
 * Builder must receive both before build() succeeds. The private constructor then calls
 * initialize(), which wraps the module's view and the component's VideosRepository in Provider
 * objects. getFilterPresenter() reads both providers and passes their values to the presenter
 * constructor.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FilterPresenterModule;
import com.valvorix.video.di.module.FilterPresenterModule_ProvideFilterViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.filter.FilterContract;
import com.valvorix.video.uimodule.filter.FilterPresenter;
import com.valvorix.video.uimodule.filter.FilterPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds FilterPresenter from the view held by FilterPresenterModule and the VideosRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerFilterComponent implements FilterComponent {
  private Provider<FilterContract.View> provideFilterViewProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<FilterPresenter> filterPresenterProvider;

  private DaggerFilterComponent(Builder builder) {
    // Checked only when assertions are enabled; build() is the only caller, and it passes this.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideFilterViewProvider =
        FilterPresenterModule_ProvideFilterViewFactory.create(builder.filterPresenterModule);

    // The wrapper keeps a reference to the component and contacts it only when get() is called,
    // not here.
    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    // Must follow the two assignments above, because it receives them as arguments in the order
    // view, then repository.
    this.filterPresenterProvider =
        FilterPresenter_Factory.create(
            provideFilterViewProvider,
            videosRepositoryProvider);
  }

  @Override
  public FilterPresenter getFilterPresenter() {
    return new FilterPresenter(provideFilterViewProvider.get(), videosRepositoryProvider.get());
  }

  public static final class Builder {
    private FilterPresenterModule filterPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public FilterComponent build() {
      // Missing inputs are reported one at a time: the module first, then the application
      // component.
      if (filterPresenterModule == null) {
        throw new IllegalStateException(FilterPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFilterComponent(this);
    }

    /**
     * A null argument fails here with NullPointerException instead of later in build().
     */
    public Builder filterPresenterModule(FilterPresenterModule filterPresenterModule) {
      this.filterPresenterModule = Preconditions.checkNotNull(filterPresenterModule);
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
}
