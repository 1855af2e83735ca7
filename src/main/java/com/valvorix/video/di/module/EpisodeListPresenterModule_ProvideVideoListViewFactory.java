/*
 * Serves the episode-list View to Dagger by asking the module's provideVideoListView on each
 * get(), where a null result is rejected. create() pairs a module with a new factory; the static
 * proxy reaches the provider directly and skips the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.EpisodeListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpisodeListPresenterModule_ProvideVideoListViewFactory implements Factory<EpisodeListContract.View> {
    private final EpisodeListPresenterModule module;

    public EpisodeListPresenterModule_ProvideVideoListViewFactory(EpisodeListPresenterModule module) {
        // Checked only when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public EpisodeListContract.View get() {
        return Preconditions.checkNotNull(this.module.provideVideoListView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EpisodeListContract.View> create(EpisodeListPresenterModule module) {
        return new EpisodeListPresenterModule_ProvideVideoListViewFactory(module);
    }

    public static EpisodeListContract.View proxyProvideVideoListView(EpisodeListPresenterModule instance) {
        return instance.provideVideoListView();
    }
}
