/*
 * Builds a GossipPresenter on each get from a view provider and a posts repository provider.
 * create is a static shortcut that does the same as the constructor.
 */
package com.valvorix.video.uimodule.gossip;

import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GossipPresenter_Factory implements Factory<GossipPresenter> {
  private final Provider<GossipContract.View> viewProvider;
  private final Provider<PostsRepository> postsRepositoryProvider;

  public GossipPresenter_Factory(
      Provider<GossipContract.View> viewProvider,
      Provider<PostsRepository> postsRepositoryProvider) {  
    // These checks run only with assertions enabled; otherwise a null provider shows up as a
    // NullPointerException in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert postsRepositoryProvider != null;
    this.postsRepositoryProvider = postsRepositoryProvider;
  }

  @Override
  public GossipPresenter get() {  
    // Each call builds a new presenter from whatever the two providers return at that moment.
    return new GossipPresenter(viewProvider.get(), postsRepositoryProvider.get());
  }

  public static Factory<GossipPresenter> create(
      Provider<GossipContract.View> viewProvider,
      Provider<PostsRepository> postsRepositoryProvider) {  
    return new GossipPresenter_Factory(viewProvider, postsRepositoryProvider);
  }
}
