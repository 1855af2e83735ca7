/*
 * Gives Dagger a Factory for VideoWebViewContract.View backed by a VideoDetailsPresenterModule:
 * create() wraps the module, get() asks it for the view on each call and rejects null, and the
 * static proxy calls the module without that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.videodetails.VideoWebViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoDetailsPresenterModule_ProvideVideoDetailsViewFactory
    implements Factory<VideoWebViewContract.View> {
  private final VideoDetailsPresenterModule module;

  public VideoDetailsPresenterModule_ProvideVideoDetailsViewFactory(
      VideoDetailsPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public VideoWebViewContract.View get() {
    // Fails with a NullPointerException carrying this message when the module was constructed with
    // a null view.
    return Preconditions.checkNotNull(
        module.provideVideoDetailsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoWebViewContract.View> create(VideoDetailsPresenterModule module) {
    return new VideoDetailsPresenterModule_ProvideVideoDetailsViewFactory(module);
  }

  /** Proxies {@link VideoDetailsPresenterModule#provideVideoDetailsView()}. */
  public static VideoWebViewContract.View proxyProvideVideoDetailsView(
      VideoDetailsPresenterModule instance) {
    return instance.provideVideoDetailsView();
  }
}
