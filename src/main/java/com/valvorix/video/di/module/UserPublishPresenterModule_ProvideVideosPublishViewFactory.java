/*
 * Connects UserPublishPresenterModule to Dagger's Factory API: create() wraps a module, get()
 * reads its view on every call and refuses null, and the static proxy reads the view directly from
 * a supplied module.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.profile.VideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserPublishPresenterModule_ProvideVideosPublishViewFactory
    implements Factory<VideosContract.View> {
  private final UserPublishPresenterModule module;

  public UserPublishPresenterModule_ProvideVideosPublishViewFactory(
      UserPublishPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public VideosContract.View get() {
    // Because the module only returns what its constructor received, this check fails exactly when
    // the module was built with a null view.
    return Preconditions.checkNotNull(
        module.provideVideosPublishView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideosContract.View> create(UserPublishPresenterModule module) {
    return new UserPublishPresenterModule_ProvideVideosPublishViewFactory(module);
  }

  /** Proxies {@link UserPublishPresenterModule#provideVideosPublishView()}. */
  public static VideosContract.View proxyProvideVideosPublishView(
      UserPublishPresenterModule instance) {
    return instance.provideVideosPublishView();
  }
}
