/*
 * Makes the CommentListContract.View kept by a CommentListPresenterModule available as a Factory.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.hybrid.newcomment.CommentListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommentListPresenterModule_ProvideUpdateInfoViewFactory implements Factory<CommentListContract.View> {
  private final CommentListPresenterModule module;

  public CommentListPresenterModule_ProvideUpdateInfoViewFactory(CommentListPresenterModule module) {
    // The assert runs only under enabled assertions, so otherwise a null module fails at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public CommentListContract.View get() {
    // Yields the module's stored view each time; a null view is rejected with NullPointerException
    // rather than injected.
    return Preconditions.checkNotNull(module.provideUpdateInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentListContract.View> create(CommentListPresenterModule module) {
    return new CommentListPresenterModule_ProvideUpdateInfoViewFactory(module);
  }

  /** Proxies {@link CommentListPresenterModule#provideUpdateInfoView()}. */
  public static CommentListContract.View proxyProvideUpdateInfoView(CommentListPresenterModule instance) {
    // Returns the view as is, null included.
    return instance.provideUpdateInfoView();
  }
}
