/*
 * Lets Dagger read the home VideosContract.View from a VideosPresenterModule: create() wraps the
 * module, and get() fetches the view on each call, rejecting null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.VideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideosPresenterModule_ProvideChannelsViewFactory
    implements Factory<VideosContract.View> {
  private final VideosPresenterModule module;

  public VideosPresenterModule_ProvideChannelsViewFactory(VideosPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public VideosContract.View get() {
    // A null view makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideChannelsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideosContract.View> create(VideosPresenterModule module) {
    return new VideosPresenterModule_ProvideChannelsViewFactory(module);
  }

  /** Proxies {@link VideosPresenterModule#provideChannelsView()}. */
  public static VideosContract.View proxyProvideChannelsView(VideosPresenterModule instance) {
    // Returns the module's view without the null check that get() applies.
    return instance.provideChannelsView();
  }
}
