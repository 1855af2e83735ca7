/*
 * Provides the ContentLocationContract.View held by a ContentLocationPresenterModule as a Factory.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.regions.ContentLocationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentLocationPresenterModule_ProvideViewFactory implements Factory<ContentLocationContract.View> {
  private final ContentLocationPresenterModule module;

  public ContentLocationPresenterModule_ProvideViewFactory(ContentLocationPresenterModule module) {
    // Checked only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ContentLocationContract.View get() {
    // Every call returns the view passed to the module's constructor; when that was null, the call
    // throws NullPointerException with the message below instead of returning it.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentLocationContract.View> create(ContentLocationPresenterModule module) {
    return new ContentLocationPresenterModule_ProvideViewFactory(module);
  }

  /** Proxies {@link ContentLocationPresenterModule#provideView()}. */
  public static ContentLocationContract.View proxyProvideView(ContentLocationPresenterModule instance) {
    // Returns the stored view without checking for null.
    return instance.provideView();
  }
}
