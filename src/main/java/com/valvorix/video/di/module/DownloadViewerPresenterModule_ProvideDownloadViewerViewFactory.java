/*
 * Serves the DownloadSeriesContract.View held by a DownloadViewerPresenterModule through the
 * Factory interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.DownloadSeriesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory implements Factory<DownloadSeriesContract.View> {
  private final DownloadViewerPresenterModule module;

  public DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory(DownloadViewerPresenterModule module) {
    // The assert only takes effect with assertions enabled, so otherwise a null module can slip
    // through until get.
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadSeriesContract.View get() {
    // Repeats the module call each time, which returns the same stored view; a null view raises
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideDownloadViewerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadSeriesContract.View> create(DownloadViewerPresenterModule module) {
    return new DownloadViewerPresenterModule_ProvideDownloadViewerViewFactory(module);
  }

  /** Proxies {@link DownloadViewerPresenterModule#provideDownloadViewerView()}. */
  public static DownloadSeriesContract.View proxyProvideDownloadViewerView(DownloadViewerPresenterModule instance) {
    // Same module call as get, minus the null check.
    return instance.provideDownloadViewerView();
  }
}
