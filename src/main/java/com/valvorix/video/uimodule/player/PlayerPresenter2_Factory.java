/*
 * Supplies PlayerPresenter2 to Dagger: each get() builds a new presenter, taking one value from
 * each of the four providers in constructor order. Whether the view and repositories are shared
 * between presenters therefore depends on how those providers behave, not on this class.
 */
package com.valvorix.video.uimodule.player;

import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPresenter2_Factory implements Factory<PlayerPresenter2> {

    private final Provider<PlayerContract2.View> viewProvider;

    private final Provider<VideoDetailsRepository> repositoryProvider;

    private final Provider<VideosRepository> videosRepositoryProvider;

    private final Provider<PlayHistoryRepository> phRepoProvider;

    public PlayerPresenter2_Factory(Provider<PlayerContract2.View> viewProvider,
            Provider<VideoDetailsRepository> repositoryProvider,
            Provider<VideosRepository> videosRepositoryProvider,
            Provider<PlayHistoryRepository> phRepoProvider) {

        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider is stored and fails later in get().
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
    public PlayerPresenter2 get() {
        return new PlayerPresenter2(viewProvider.get(),
                repositoryProvider.get(),
                videosRepositoryProvider.get(),
                phRepoProvider.get());
    }

    /**
     * Static entry point that only wraps the four providers in a new instance and returns it typed
     * as Factory.
     */
    public static Factory<PlayerPresenter2> create(Provider<PlayerContract2.View> viewProvider,
            Provider<VideoDetailsRepository> repositoryProvider,
            Provider<VideosRepository> videosRepositoryProvider,
            Provider<PlayHistoryRepository> phRepoProvider) {
        return new PlayerPresenter2_Factory(viewProvider,
                repositoryProvider,
                videosRepositoryProvider,
                phRepoProvider);
    }
}
