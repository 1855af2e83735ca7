/*
 * Builds a fresh PostsRepository each time get() is called, asking the provider for a
 * PostsDataSource at that moment, so no repository instance is cached by this factory. create()
 * wraps a provider the same way the constructor does.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostsRepository_Factory implements Factory<PostsRepository> {
  private final Provider<PostsDataSource> remoteProvider;

  public PostsRepository_Factory(Provider<PostsDataSource> remoteProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later inside get().
    assert remoteProvider != null;
    this.remoteProvider = remoteProvider;
  }

  @Override
  public PostsRepository get() {
    return new PostsRepository(remoteProvider.get());
  }

  public static Factory<PostsRepository> create(Provider<PostsDataSource> remoteProvider) {
    return new PostsRepository_Factory(remoteProvider);
  }
}
