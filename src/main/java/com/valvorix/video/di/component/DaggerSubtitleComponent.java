/*
 * Assembles a SubtitleDisplayPresenter from a view supplied by SubtitlePresenterModule and a
 * SubtitleRepository fetched through ApplicationComponent. The Builder collects both inputs,
 * build() rejects a missing one, and initialize() wraps them in providers stored on the component.
 * Every getSubtitleDisplayPresenter() call resolves those providers and constructs a new
 * presenter, so nothing is looked up before the first request.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubtitlePresenterModule;
import com.valvorix.video.di.module.SubtitlePresenterModule_ProvideSubtitleViewFactory;
import com.valvorix.video.model.data.SubtitleRepository;
import com.valvorix.video.uimodule.player.subtitle.SubtitleContract;
import com.valvorix.video.uimodule.player.subtitle.SubtitleDisplayPresenter;
import com.valvorix.video.uimodule.player.subtitle.SubtitleDisplayPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SubtitleDisplayPresenter from the view held by SubtitlePresenterModule and the
 * SubtitleRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerSubtitleComponent implements SubtitleComponent {
  /**
   * Delegates to the module held by the Builder; the view is requested from it again on every
   * get().
   */
  private Provider<SubtitleContract.View> provideSubtitleViewProvider;

  private Provider<SubtitleRepository> subtitleRepositoryProvider;

  private Provider<SubtitleDisplayPresenter> subtitleDisplayPresenterProvider;

  private DaggerSubtitleComponent(Builder builder) {
    // Checked only when assertions are enabled; build() is the sole caller and passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideSubtitleViewProvider =
        SubtitlePresenterModule_ProvideSubtitleViewFactory.create(builder.subtitlePresenterModule);

    // Defers the repository lookup to getter time, so a null repository is reported when a
    // presenter is requested rather than at build().
    this.subtitleRepositoryProvider = new SubtitleRepositoryProvider(builder.applicationComponent);

    this.subtitleDisplayPresenterProvider =
        SubtitleDisplayPresenter_Factory.create(
            provideSubtitleViewProvider,
            subtitleRepositoryProvider);
  }

  @Override
  public SubtitleDisplayPresenter getSubtitleDisplayPresenter() {
    // Each call produces a distinct presenter, with the view resolved before the repository, as
    // the constructor expects.
    return new SubtitleDisplayPresenter(provideSubtitleViewProvider.get(), subtitleRepositoryProvider.get());
  }

  public static final class Builder {
    private SubtitlePresenterModule subtitlePresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public SubtitleComponent build() {
      // Checks run module first, so with both inputs unset the exception names
      // SubtitlePresenterModule.
      if (subtitlePresenterModule == null) {
        throw new IllegalStateException(SubtitlePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSubtitleComponent(this);
    }

    public Builder subtitlePresenterModule(SubtitlePresenterModule subtitlePresenterModule) {
      // A null argument fails immediately with NullPointerException; only a skipped setter reaches
      // the IllegalStateException in build().
      this.subtitlePresenterModule = Preconditions.checkNotNull(subtitlePresenterModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class SubtitleRepositoryProvider implements Provider<SubtitleRepository> {
    private final ApplicationComponent applicationComponent;

    SubtitleRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SubtitleRepository get() {
      // Throws NullPointerException with this message when the application component returns null,
      // so no presenter is built around a null repository.
      return Preconditions.checkNotNull(
          applicationComponent.getSubtitleRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
