/*
 * Makes the DownloadingViewerContract.View stored in a DownloadingViewerPresenterModule available
 * to consumers as a Factory.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadingViewerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory implements Factory<DownloadingViewerContract.View> {
  private final DownloadingViewerPresenterModule module;

  public DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory(DownloadingViewerPresenterModule module) {
    // Active only when the JVM enables assertions.
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadingViewerContract.View get() {
    // Returns the view the module was constructed with, so all callers share one instance; if it
    // was constructed with null, this throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(module.provideDownloadingViewerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadingViewerContract.View> create(DownloadingViewerPresenterModule module) {
    return new DownloadingViewerPresenterModule_ProvideDownloadingViewerViewFactory(module);
  }

  /** Proxies {@link DownloadingViewerPresenterModule#provideDownloadingViewerView()}. */
  public static DownloadingViewerContract.View proxyProvideDownloadingViewerView(DownloadingViewerPresenterModule instance) {
    // Returns the stored view with no null check.
    return instance.provideDownloadingViewerView();
  }
}
