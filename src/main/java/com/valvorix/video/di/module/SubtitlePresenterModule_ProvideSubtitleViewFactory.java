/*
 * Lets Dagger obtain SubtitleContract.View from SubtitlePresenterModule: get() delegates to
 * provideSubtitleView() on every call and rejects null, create() wraps a module, and the static
 * proxy calls the provider with no null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.subtitle.SubtitleContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubtitlePresenterModule_ProvideSubtitleViewFactory
    implements Factory<SubtitleContract.View> {
  private final SubtitlePresenterModule module;

  public SubtitlePresenterModule_ProvideSubtitleViewFactory(SubtitlePresenterModule module) {
    // Has effect only when assertions are enabled at runtime.
    assert module != null;
    this.module = module;
  }

  @Override
  public SubtitleContract.View get() {
    return Preconditions.checkNotNull(
            module.provideSubtitleView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SubtitleContract.View> create(SubtitlePresenterModule module) {
    return new SubtitlePresenterModule_ProvideSubtitleViewFactory(module);
  }

  public static SubtitleContract.View proxyProvideSubtitleView(SubtitlePresenterModule instance) {
    return instance.provideSubtitleView();
  }
}
