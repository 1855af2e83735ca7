/*
 * Builds a LocalPlayerPresenter2 on each get call. It takes the current value from each of the
 * four providers, passes them to the constructor, and then runs the members injector on the new
 * object before returning it. The static create method and the public constructor produce the same
 * factory.
 */
package com.valvorix.video.uimodule.localplayer;

import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.uimodule.player.PlayerContract2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LocalPlayerPresenter2_Factory implements Factory<LocalPlayerPresenter2> {
  private final MembersInjector<LocalPlayerPresenter2> localPlayerPresenter2MembersInjector;

  private final Provider<PlayerContract2.View> viewProvider;

  private final Provider<VideoDetailsRepository> repositoryProvider;

  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<PlayHistoryRepository> phRepoProvider;

  public LocalPlayerPresenter2_Factory(
      MembersInjector<LocalPlayerPresenter2> localPlayerPresenter2MembersInjector,
      Provider<PlayerContract2.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<PlayHistoryRepository> phRepoProvider) {
    // These checks only run when the JVM has assertions enabled. Without them a null provider is
    // stored and fails later, in get.
    assert localPlayerPresenter2MembersInjector != null;
    this.localPlayerPresenter2MembersInjector = localPlayerPresenter2MembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert videosRepositoryProvider != null;
    this.videosRepositoryProvider = videosRepositoryProvider;
    assert phRepoProvider != null;
    this.phRepoProvider = phRepoProvider;
  }

  @Override
  public LocalPlayerPresenter2 get() {
    // MembersInjectors.injectMembers injects the fields and methods of the presenter just built,
    // then returns that same object.
    return MembersInjectors.injectMembers(
        localPlayerPresenter2MembersInjector,
        new LocalPlayerPresenter2(
            viewProvider.get(),
            repositoryProvider.get(),
            videosRepositoryProvider.get(),
            phRepoProvider.get()));
  }

  /**
   * This has the same effect as the constructor, with the result typed as Factory.
   */
  public static Factory<LocalPlayerPresenter2> create(
      MembersInjector<LocalPlayerPresenter2> localPlayerPresenter2MembersInjector,
      Provider<PlayerContract2.View> viewProvider,
      Provider<VideoDetailsRepository> repositoryProvider,
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<PlayHistoryRepository> phRepoProvider) {
    return new LocalPlayerPresenter2_Factory(
        localPlayerPresenter2MembersInjector,
        viewProvider,
        repositoryProvider,
        videosRepositoryProvider,
        phRepoProvider);
  }
}
