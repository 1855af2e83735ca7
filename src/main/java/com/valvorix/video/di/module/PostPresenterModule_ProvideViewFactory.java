/*
 * Dagger factory that exposes PostContract.View from the wrapped PostPresenterModule: get()
 * delegates and refuses null, while the static proxy returns the module's value unchecked.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.topics.PostContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostPresenterModule_ProvideViewFactory implements Factory<PostContract.View> {
  private final PostPresenterModule module;

  public PostPresenterModule_ProvideViewFactory(PostPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PostContract.View get() {  
    // Null here raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostContract.View> create(PostPresenterModule module) {  
    return new PostPresenterModule_ProvideViewFactory(module);
  }

  /** Proxies {@link PostPresenterModule#provideView()}. */
  public static PostContract.View proxyProvideView(PostPresenterModule instance) {
    return instance.provideView();
  }
}
