/*
 * Serves the DownloadingOverviewContract.View held by a FoldingDownloadsPresenterModule through
 * the Factory interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadingOverviewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoldingDownloadsPresenterModule_ProvideFoldingDownloadsViewFactory implements Factory<DownloadingOverviewContract.View> {
  private final FoldingDownloadsPresenterModule module;

  public FoldingDownloadsPresenterModule_ProvideFoldingDownloadsViewFactory(FoldingDownloadsPresenterModule module) {
    // This assert runs only with assertions enabled; otherwise a null module is stored and the
    // first get fails with NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadingOverviewContract.View get() {
    // Each call returns the same view passed to the module's constructor, and a null view is
    // rejected with the message below.
    return Preconditions.checkNotNull(module.provideFoldingDownloadsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadingOverviewContract.View> create(FoldingDownloadsPresenterModule module) {
    return new FoldingDownloadsPresenterModule_ProvideFoldingDownloadsViewFactory(module);
  }

  /** Proxies {@link FoldingDownloadsPresenterModule#provideFoldingDownloadsView()}. */
  public static DownloadingOverviewContract.View proxyProvideFoldingDownloadsView(FoldingDownloadsPresenterModule instance) {
    // No null check here.
    return instance.provideFoldingDownloadsView();
  }
}
