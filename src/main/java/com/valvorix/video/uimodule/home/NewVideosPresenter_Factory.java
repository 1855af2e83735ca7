/*
 * Builds NewVideosPresenter instances for Dagger. The three providers are stored when the factory
 * is constructed. Each get() call takes one value from every provider and passes them to a new
 * presenter, so nothing is cached between calls.
 */
package com.valvorix.video.uimodule.home;

import com.valvorix.video.model.data.NewChannelsRepository;
import com.valvorix.video.model.data.UsersRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewVideosPresenter_Factory implements Factory<NewVideosPresenter> {
  private final Provider<NewVideosContract.View> viewProvider;

  private final Provider<NewChannelsRepository> repositoryProvider;

  private final Provider<UsersRepo> usersRepoProvider;

  public NewVideosPresenter_Factory(
      Provider<NewVideosContract.View> viewProvider,
      Provider<NewChannelsRepository> repositoryProvider,
      Provider<UsersRepo> usersRepoProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider is stored and fails later in get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert usersRepoProvider != null;
    this.usersRepoProvider = usersRepoProvider;
  }

  @Override
  public NewVideosPresenter get() {
    return new NewVideosPresenter(
        viewProvider.get(), repositoryProvider.get(), usersRepoProvider.get());
  }

  public static Factory<NewVideosPresenter> create(
      Provider<NewVideosContract.View> viewProvider,
      Provider<NewChannelsRepository> repositoryProvider,
      Provider<UsersRepo> usersRepoProvider) {
    return new NewVideosPresenter_Factory(viewProvider, repositoryProvider, usersRepoProvider);
  }
}
