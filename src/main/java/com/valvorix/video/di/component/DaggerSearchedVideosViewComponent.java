/*
 * Wires a SearchedVideosPresenter from two inputs: the view held by a
 * CompositedVideosPresenterModule and the VideosRepository exposed by an ApplicationComponent.
 * Both inputs must be handed to the Builder before build, which throws IllegalStateException
 * naming whichever one is missing. The private constructor then runs initialize, which turns each
 * input into a Provider. getCompositedVideosPresenter resolves those providers on every call.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.di.module.CompositedVideosPresenterModule;
import com.valvorix.video.di.module.CompositedVideosPresenterModule_ProvideCompositedVideosViewFactory;
import com.valvorix.video.uimodule.search.CompositedVideosContract;
import com.valvorix.video.uimodule.search.SearchedVideosPresenter;
import com.valvorix.video.uimodule.search.SearchedVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchedVideosViewComponent
    implements SearchedVideosViewComponent {
  /**
   * Backed by the module factory, so each get calls the module again; since the module returns its
   * stored field, it yields the same view object every time.
   */
  private Provider<CompositedVideosContract.View>
      provideCompositedVideosViewProvider;

  /**
   * Goes back to the application component on every get and throws a NullPointerException if that
   * component returns no repository.
   */
  private Provider<VideosRepository> getVideosRepositoryProvider;

  private Provider<SearchedVideosPresenter> searchedVideosPresenterProvider;

  /**
   * Only Builder.build calls this, and only after both null checks, so initialize can read the
   * builder fields without checking them.
   */
  private DaggerSearchedVideosViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and repository providers are assigned first because the presenter factory below takes
   * them as arguments.
   */
  private void initialize(final Builder builder) {

    this.provideCompositedVideosViewProvider =
        CompositedVideosPresenterModule_ProvideCompositedVideosViewFactory.create(
            builder.compositedVideosPresenterModule);

    this.getVideosRepositoryProvider =
        new VideosRepositoryProvider(builder.applicationComponent);

    this.searchedVideosPresenterProvider =
        SearchedVideosPresenter_Factory.create(
            provideCompositedVideosViewProvider, getVideosRepositoryProvider);
  }

  @Override
  public SearchedVideosPresenter getCompositedVideosPresenter() {
    // Builds a new presenter on each call rather than reusing one, resolving the view and
    // repository at call time.
    return new SearchedVideosPresenter(
        provideCompositedVideosViewProvider.get(),
        getVideosRepositoryProvider.get());
  }

  public static final class Builder {
    private CompositedVideosPresenterModule compositedVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The two setters may be called in either order, but both are required.
     */
    public SearchedVideosViewComponent build() {
      if (compositedVideosPresenterModule == null) {
        throw new IllegalStateException(
            CompositedVideosPresenterModule.class.getCanonicalName()
                + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchedVideosViewComponent(this);
    }

    public Builder compositedVideosPresenterModule(
        CompositedVideosPresenterModule compositedVideosPresenterModule) {
      // A null module fails here with a NullPointerException, at the caller's line, instead of
      // surfacing later at build.
      this.compositedVideosPresenterModule =
          Preconditions.checkNotNull(compositedVideosPresenterModule);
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
          applicationComponent.getVideosRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
