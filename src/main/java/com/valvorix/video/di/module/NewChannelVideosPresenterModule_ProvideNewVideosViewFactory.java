/*
 * Dagger factory that supplies the NewVideosContract.View held by a
 * NewChannelVideosPresenterModule, reading it from the module on every get().
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.home.NewVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewChannelVideosPresenterModule_ProvideNewVideosViewFactory implements Factory<NewVideosContract.View> {
  private final NewChannelVideosPresenterModule module;

  public NewChannelVideosPresenterModule_ProvideNewVideosViewFactory(NewChannelVideosPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NewVideosContract.View get() {
    // checkNotNull throws NullPointerException with this message when the module was built with a
    // null view.
    return Preconditions.checkNotNull(module.provideNewVideosView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewVideosContract.View> create(NewChannelVideosPresenterModule module) {
    // Each call builds a new factory around the given module, so factories built on one module
    // return the same view.
    return new NewChannelVideosPresenterModule_ProvideNewVideosViewFactory(module);
  }

  /** Proxies {@link NewChannelVideosPresenterModule#provideNewVideosView()}. */
  public static NewVideosContract.View proxyProvideNewVideosView(NewChannelVideosPresenterModule instance) {
    return instance.provideNewVideosView();
  }
}
