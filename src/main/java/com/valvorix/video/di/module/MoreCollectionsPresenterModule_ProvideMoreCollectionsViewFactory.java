/*
 * Dagger factory that supplies the MoreCollectionsContract.View returned by a
 * MoreCollectionsPresenterModule. Each get() asks the module again and rejects a null result. The
 * static proxy calls the module directly, with no null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.favorite.MoreCollectionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory implements Factory<MoreCollectionsContract.View> {
  private final MoreCollectionsPresenterModule module;

  public MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory(MoreCollectionsPresenterModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module is stored and
    // get() throws NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public MoreCollectionsContract.View get() {
    return Preconditions.checkNotNull(module.provideMoreCollectionsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoreCollectionsContract.View> create(MoreCollectionsPresenterModule module) {
    return new MoreCollectionsPresenterModule_ProvideMoreCollectionsViewFactory(module);
  }

  /** Proxies {@link MoreCollectionsPresenterModule#provideMoreCollectionsView()}. */
  public static MoreCollectionsContract.View proxyProvideMoreCollectionsView(MoreCollectionsPresenterModule instance) {
    return instance.provideMoreCollectionsView();
  }
}
