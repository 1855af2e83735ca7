/*
 * Provides the history View to Dagger, calling the module's provideHistoriesView each time get()
 * runs and failing fast on null. create() builds the factory; the proxy method reaches the same
 * provider without the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.history.VideoHistoriesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoriesPresenterModule_ProvideHistoriesViewFactory implements Factory<VideoHistoriesContract.View> {
    private final HistoriesPresenterModule module;

    public HistoriesPresenterModule_ProvideHistoriesViewFactory(HistoriesPresenterModule module) {
        // Enforced only when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public VideoHistoriesContract.View get() {
        return Preconditions.checkNotNull(this.module.provideHistoriesView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoHistoriesContract.View> create(HistoriesPresenterModule module) {
        return new HistoriesPresenterModule_ProvideHistoriesViewFactory(module);
    }

    public static VideoHistoriesContract.View proxyProvideHistoriesView(HistoriesPresenterModule instance) {
        return instance.provideHistoriesView();
    }
}
