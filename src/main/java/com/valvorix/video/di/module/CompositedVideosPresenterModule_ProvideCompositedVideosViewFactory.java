/*
 * Produces the search results view for injection by calling the module's provide method on each
 * get. A null result is refused with a NullPointerException carrying a fixed message. create wraps
 * a module in a new factory, while the static proxy calls the provide method directly and skips
 * that null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.CompositedVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompositedVideosPresenterModule_ProvideCompositedVideosViewFactory
    implements Factory<CompositedVideosContract.View> {
  private final CompositedVideosPresenterModule module;

  public CompositedVideosPresenterModule_ProvideCompositedVideosViewFactory(
      CompositedVideosPresenterModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module is stored and
    // fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public CompositedVideosContract.View get() {
    return Preconditions.checkNotNull(
        module.provideCompositedVideosView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompositedVideosContract.View> create(
      CompositedVideosPresenterModule module) {
    return new CompositedVideosPresenterModule_ProvideCompositedVideosViewFactory(module);
  }

  /** Proxies {@link CompositedVideosPresenterModule#provideCompositedVideosView()}. */
  public static CompositedVideosContract.View proxyProvideCompositedVideosView(
      CompositedVideosPresenterModule instance) {
    return instance.provideCompositedVideosView();
  }
}
