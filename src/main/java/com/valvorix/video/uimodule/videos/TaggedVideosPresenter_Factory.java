/*
 * Builds TaggedVideosPresenter instances for dependency injection. Each get call pulls the view
 * and the repository from their providers at that moment and constructs a new presenter. The
 * static create method is the usual way to obtain the factory.
 */
package com.valvorix.video.uimodule.videos;

import com.valvorix.video.model.data.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaggedVideosPresenter_Factory implements Factory<TaggedVideosPresenter> {
    private final Provider<TaggedVideosContract.View> viewProvider;
    private final Provider<VideosRepository> repositoryProvider;

    public TaggedVideosPresenter_Factory(
            Provider<TaggedVideosContract.View> viewProvider,
            Provider<VideosRepository> repositoryProvider) {
        // These assert checks take effect only when Java assertions are enabled; otherwise a null
        // provider is stored and fails later in get.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TaggedVideosPresenter get() {
        return new TaggedVideosPresenter(viewProvider.get(), repositoryProvider.get());
    }

    public static Factory<TaggedVideosPresenter> create(
            Provider<TaggedVideosContract.View> viewProvider,
            Provider<VideosRepository> repositoryProvider) {
        return new TaggedVideosPresenter_Factory(viewProvider, repositoryProvider);
    }
}
