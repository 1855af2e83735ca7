/*
 * Dagger factory that builds a new TagListVideoPresenter on each get call. It pulls the view, the
 * posts repository, the post repository and the user repository from four providers and passes
 * them in that constructor order. The static create method and the constructor are equivalent ways
 * to obtain it.
 */
package com.valvorix.video.uimodule.hybrid.taglist;

import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.hybrid.taglist.vo.PostsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagListVideoPresenter_Factory implements Factory<TagListVideoPresenter> {
  private final Provider<TagListVideoContract.View> viewProvider;

  private final Provider<PostsRepository> repositoryProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public TagListVideoPresenter_Factory(Provider<TagListVideoContract.View> viewProvider,
      Provider<PostsRepository> repositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later inside get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert postRepositoryProvider != null;
    this.postRepositoryProvider = postRepositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public TagListVideoPresenter get() {
    return new TagListVideoPresenter(
        viewProvider.get(), repositoryProvider.get(), postRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<TagListVideoPresenter> create(Provider<TagListVideoContract.View> viewProvider,
      Provider<PostsRepository> repositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new TagListVideoPresenter_Factory(viewProvider, repositoryProvider, postRepositoryProvider, userRepositoryProvider);
  }
}
