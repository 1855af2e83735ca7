/*
 * Dagger factory that supplies PostsContract.View through the wrapped
 * PostSummariesPresenterModule: get() delegates to provideSearchView and rejects null, while the
 * static proxy makes the same call with no null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.topics.PostsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostSummariesPresenterModule_ProvideSearchViewFactory implements Factory<PostsContract.View> {
  private final PostSummariesPresenterModule module;

  public PostSummariesPresenterModule_ProvideSearchViewFactory(PostSummariesPresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PostsContract.View get() {  
    // A null view causes NullPointerException with this message instead of reaching consumers of
    // the view.
    return Preconditions.checkNotNull(module.provideSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostsContract.View> create(PostSummariesPresenterModule module) {  
    return new PostSummariesPresenterModule_ProvideSearchViewFactory(module);
  }

  /** Proxies {@link PostSummariesPresenterModule#provideSearchView()}. */
  public static PostsContract.View proxyProvideSearchView(PostSummariesPresenterModule instance) {
    return instance.provideSearchView();
  }
}
