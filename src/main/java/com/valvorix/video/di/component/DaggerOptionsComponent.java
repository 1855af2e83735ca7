/*
 * Turns a Builder holding a presenter module and an ApplicationComponent into a component whose
 * getter makes a new OptionsPresenter on every call. The builder checks both inputs, the private
 * constructor wires the providers once, and after that the component only reads them. The
 * repository is not cached here: each presenter asks ApplicationComponent again.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.OptionsPresenterModule;
import com.valvorix.video.di.module.OptionsPresenterModule_ProvideUpdateInfoViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.filter.OptionsContract;
import com.valvorix.video.uimodule.filter.OptionsPresenter;
import com.valvorix.video.uimodule.filter.OptionsPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds OptionsPresenter from the view held by OptionsPresenterModule and the VideosRepository
 * exposed by ApplicationComponent. Create instances through builder(); the constructor is private.
 */
public final class DaggerOptionsComponent implements OptionsComponent {
  private Provider<OptionsContract.View> provideUpdateInfoViewProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<OptionsPresenter> optionsPresenterProvider;

  private DaggerOptionsComponent(Builder builder) {
    // The check runs only when assertions are enabled; build() is the only caller and passes
    // itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // This provider is created before the presenter factory, which takes the field's current
    // value; wiring it later would give the factory null.
    this.provideUpdateInfoViewProvider =
        OptionsPresenterModule_ProvideUpdateInfoViewFactory.create(builder.optionsPresenterModule);

    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    this.optionsPresenterProvider =
        OptionsPresenter_Factory.create(
            provideUpdateInfoViewProvider,
            videosRepositoryProvider);
  }

  @Override
  public OptionsPresenter getOptionsPresenter() {
    // Each call asks both providers again, so two calls give two presenters; a null repository
    // fails here with NullPointerException.
    return new OptionsPresenter(provideUpdateInfoViewProvider.get(), videosRepositoryProvider.get());
  }

  public static final class Builder {
    private OptionsPresenterModule optionsPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first, so with neither input set the message names
     * OptionsPresenterModule. The component reads the builder only while it is constructed, so
     * later setter calls don't affect it, and a second build() gives a separate component over the
     * same two objects.
     */
    public OptionsComponent build() {
      if (optionsPresenterModule == null) {
        throw new IllegalStateException(OptionsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOptionsComponent(this);
    }

    /**
     * Null is rejected at once with NullPointerException; a repeated call replaces the earlier
     * module.
     */
    public Builder optionsPresenterModule(OptionsPresenterModule optionsPresenterModule) {
      this.optionsPresenterModule = Preconditions.checkNotNull(optionsPresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts ApplicationComponent to Provider without keeping a result: every get() calls
   * getVideosRepository again and turns null into NullPointerException with the message below.
   */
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
