/*
 * Builds PostDetailsPresenter instances for dependency injection. It keeps one provider for each
 * constructor argument, and each get asks all three providers for a value and passes them to a new
 * presenter.
 */
package com.valvorix.video.uimodule.topics;

import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostDetailsPresenter_Factory implements Factory<PostDetailsPresenter> {
  private final Provider<PostContract.View> viewProvider;

  private final Provider<PostRepo> repoProvider;

  private final Provider<UserRepository> repositoryProvider;

  public PostDetailsPresenter_Factory(
      Provider<PostContract.View> viewProvider,
      Provider<PostRepo> repoProvider,
      Provider<UserRepository> repositoryProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later,
    // when get is called.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostDetailsPresenter get() {
    return new PostDetailsPresenter(
        viewProvider.get(), repoProvider.get(), repositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and returns the result typed as a
   * Factory.
   */
  public static Factory<PostDetailsPresenter> create(
      Provider<PostContract.View> viewProvider,
      Provider<PostRepo> repoProvider,
      Provider<UserRepository> repositoryProvider) {
    return new PostDetailsPresenter_Factory(viewProvider, repoProvider, repositoryProvider);
  }
}
