/*
 * Dagger factory that builds a CommentListPresenter by taking the view and the repository from
 * their providers each time get is called.
 */
package com.valvorix.video.uimodule.hybrid.newcomment;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentListPresenter_Factory implements Factory<CommentListPresenter> {
  private final Provider<CommentListContract.View> commentListViewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public CommentListPresenter_Factory(
      Provider<CommentListContract.View> commentListViewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, at get.
    assert commentListViewProvider != null;
    this.commentListViewProvider = commentListViewProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CommentListPresenter get() {
    // Each call builds a new presenter. Any reuse depends on the scope the caller applies.
    return new CommentListPresenter(
        commentListViewProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<CommentListPresenter> create(
      Provider<CommentListContract.View> commentListViewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CommentListPresenter_Factory(commentListViewProvider, userRepositoryProvider);
  }
}
