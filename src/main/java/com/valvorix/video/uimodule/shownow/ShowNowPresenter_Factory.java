/*
 * Dagger-style factory that builds a ShowNowPresenter from four providers. The providers are kept
 * from construction. Each get() call asks every provider for a value and creates a new presenter,
 * so no instance is cached here.
 */
package com.valvorix.video.uimodule.shownow;

import com.valvorix.video.model.data.ShowNowRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowNowPresenter_Factory implements Factory<ShowNowPresenter> {
    private final Provider<ShowNowContract.View> viewProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ShowNowRepository> repositoryProvider;
    private final Provider<VideosRepository> videosRepositoryProvider;

    public ShowNowPresenter_Factory(
            Provider<ShowNowContract.View> viewProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<ShowNowRepository> repositoryProvider,
            Provider<VideosRepository> videosRepositoryProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // fails later, inside get().
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert videosRepositoryProvider != null;
        this.videosRepositoryProvider = videosRepositoryProvider;
    }

    @Override
    public ShowNowPresenter get() {
        // The argument order must match the presenter constructor: view, user repository, show-now
        // repository, videos repository.
        return new ShowNowPresenter(
                viewProvider.get(),
                userRepositoryProvider.get(),
                repositoryProvider.get(),
                videosRepositoryProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor, typed as the Factory interface.
     */
    public static Factory<ShowNowPresenter> create(
            Provider<ShowNowContract.View> viewProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<ShowNowRepository> repositoryProvider,
            Provider<VideosRepository> videosRepositoryProvider) {
        return new ShowNowPresenter_Factory(viewProvider, userRepositoryProvider, repositoryProvider, videosRepositoryProvider);
    }
}
