/*
 * Exposes the DownloadPrefContract.View kept by a DownloadPrefPresenterModule as a Factory.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadPrefContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory implements Factory<DownloadPrefContract.View> {
  private final DownloadPrefPresenterModule module;

  public DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory(DownloadPrefPresenterModule module) {
    // Enforced only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadPrefContract.View get() {
    // Each call gives back the same view, the one passed when the module was built; a null view
    // makes this throw NullPointerException instead of being handed on.
    return Preconditions.checkNotNull(module.provideDownloadPrefView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadPrefContract.View> create(DownloadPrefPresenterModule module) {
    return new DownloadPrefPresenterModule_ProvideDownloadPrefViewFactory(module);
  }

  /** Proxies {@link DownloadPrefPresenterModule#provideDownloadPrefView()}. */
  public static DownloadPrefContract.View proxyProvideDownloadPrefView(DownloadPrefPresenterModule instance) {
    // Returns the view unchecked.
    return instance.provideDownloadPrefView();
  }
}
