/*
 * A Dagger factory that builds a CommentVideoPresenter from providers for the view and the two
 * repositories. The constructor stores the providers, and the null asserts run only when JVM
 * assertions are enabled.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentVideoPresenter_Factory implements Factory<CommentVideoPresenter> {
  private final Provider<CommentVideoContract.View> viewProvider;
  private final Provider<PostRepository> postRepositoryProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public CommentVideoPresenter_Factory(
      Provider<CommentVideoContract.View> viewProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert postRepositoryProvider != null;
    this.postRepositoryProvider = postRepositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CommentVideoPresenter get() {
    // Each get() asks all three providers again and returns a new presenter. Whether the view or
    // the repositories are shared therefore depends on those providers.
    return new CommentVideoPresenter(
        viewProvider.get(), postRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * A static entry point that simply wraps the constructor and returns the factory under its
   * Factory interface.
   */
  public static Factory<CommentVideoPresenter> create(
      Provider<CommentVideoContract.View> viewProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CommentVideoPresenter_Factory(
        viewProvider, postRepositoryProvider, userRepositoryProvider);
  }
}
