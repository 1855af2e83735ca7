/*
 * Builds a NewTagPresenter on demand from a view provider and a repository provider. Each get call
 * asks both providers and constructs a new presenter, and create is a static shortcut to the
 * constructor.
 */
package com.valvorix.video.uimodule.tag;

import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewTagPresenter_Factory implements Factory<NewTagPresenter> {
  private final Provider<NewTagContract.View> viewProvider;

  private final Provider<PostsRepository> postsRepositoryProvider;

  public NewTagPresenter_Factory(
      Provider<NewTagContract.View> viewProvider,
      Provider<PostsRepository> postsRepositoryProvider) {
    // These asserts only run when Java assertions are enabled, so otherwise a null provider is
    // accepted here and fails later in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert postsRepositoryProvider != null;
    this.postsRepositoryProvider = postsRepositoryProvider;
  }

  @Override
  public NewTagPresenter get() {
    // A new presenter is made on every call, so any sharing depends on how the component scopes
    // this factory.
    return new NewTagPresenter(viewProvider.get(), postsRepositoryProvider.get());
  }

  public static Factory<NewTagPresenter> create(
      Provider<NewTagContract.View> viewProvider,
      Provider<PostsRepository> postsRepositoryProvider) {
    return new NewTagPresenter_Factory(viewProvider, postsRepositoryProvider);
  }
}
