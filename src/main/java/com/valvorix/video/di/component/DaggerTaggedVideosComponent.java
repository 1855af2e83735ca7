/*
 * Assembles a TaggedVideosPresenter from the view that TaggedVideosPresenterModule supplies and
 * the VideosRepository that ApplicationComponent returns. Both must be set on the Builder before
 * build(); otherwise build() throws IllegalStateException. initialize() wraps each dependency in a
 * provider, and getPresenter() reads both providers on every call to construct a new presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TaggedVideosPresenterModule;
import com.valvorix.video.di.module.TaggedVideosPresenterModule_ProvideTaggedVideosViewFactory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.videos.TaggedVideosContract;
import com.valvorix.video.uimodule.videos.TaggedVideosPresenter;
import com.valvorix.video.uimodule.videos.TaggedVideosPresenter_Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds TaggedVideosPresenter from the view held by TaggedVideosPresenterModule and the
 * VideosRepository exposed by ApplicationComponent. Create instances through builder(); the
 * constructor is private.
 */
public final class DaggerTaggedVideosComponent implements TaggedVideosComponent {
  private Provider<TaggedVideosContract.View> provideTaggedVideosViewProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<TaggedVideosPresenter> taggedVideosPresenterProvider;

  private DaggerTaggedVideosComponent(Builder builder) {
    // The check runs only when assertions are enabled; build() always passes its own non-null
    // instance.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The factory captures the module reference present in the builder now, so later builder
    // changes do not affect this component.
    this.provideTaggedVideosViewProvider =
        TaggedVideosPresenterModule_ProvideTaggedVideosViewFactory.create(builder.taggedVideosPresenterModule);

    // The component is not queried here; the lookup happens inside VideosRepositoryProvider.get().
    this.videosRepositoryProvider = new VideosRepositoryProvider(builder.applicationComponent);

    // Must follow the two assignments above, since it takes both providers as arguments and would
    // otherwise get nulls.
    this.taggedVideosPresenterProvider =
        TaggedVideosPresenter_Factory.create(
            provideTaggedVideosViewProvider,
            videosRepositoryProvider);
  }

  @Override
  public TaggedVideosPresenter getPresenter() {
    // Constructs a new presenter on each call, with a fresh view lookup and a fresh repository
    // lookup; no instance is kept between calls.
    return new TaggedVideosPresenter(provideTaggedVideosViewProvider.get(), videosRepositoryProvider.get());
  }

  public static final class Builder {
    private TaggedVideosPresenterModule taggedVideosPresenterModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public TaggedVideosComponent build() {
      // The module is validated first, so with both fields unset the error names
      // TaggedVideosPresenterModule.
      if (taggedVideosPresenterModule == null) {
        throw new IllegalStateException(TaggedVideosPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTaggedVideosComponent(this);
    }

    public Builder taggedVideosPresenterModule(TaggedVideosPresenterModule taggedVideosPresenterModule) {
      // Null throws NullPointerException immediately, so build() only ever sees a missing module,
      // never a null one; the last call wins.
      this.taggedVideosPresenterModule = Preconditions.checkNotNull(taggedVideosPresenterModule);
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
      // A null from getVideosRepository() throws NullPointerException with this message, stopping
      // presenter construction.
      return Preconditions.checkNotNull(
          applicationComponent.getVideosRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
