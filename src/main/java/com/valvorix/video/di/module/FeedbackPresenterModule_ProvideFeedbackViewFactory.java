/*
 * Supplies the FeedbackContract.View held by a FeedbackPresenterModule through the Factory
 * interface.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.feedback.FeedbackContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackPresenterModule_ProvideFeedbackViewFactory implements Factory<FeedbackContract.View> {
  private final FeedbackPresenterModule module;

  public FeedbackPresenterModule_ProvideFeedbackViewFactory(FeedbackPresenterModule module) {
    // Checked only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public FeedbackContract.View get() {
    // Gives the same view on every call, the one the module received at construction; a null view
    // throws NullPointerException here.
    return Preconditions.checkNotNull(module.provideFeedbackView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackContract.View> create(FeedbackPresenterModule module) {
    return new FeedbackPresenterModule_ProvideFeedbackViewFactory(module);
  }

  /** Proxies {@link FeedbackPresenterModule#provideFeedbackView()}. */
  public static FeedbackContract.View proxyProvideFeedbackView(FeedbackPresenterModule instance) {
    // Reads the view without the null check.
    return instance.provideFeedbackView();
  }
}
