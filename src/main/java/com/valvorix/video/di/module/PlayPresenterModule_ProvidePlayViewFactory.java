/*
 * Hands the player View to Dagger by calling the module's providePlayView on each get() and
 * failing on null. create() wraps a module in a new factory; the proxy calls the provider with no
 * null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.player.PlayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayPresenterModule_ProvidePlayViewFactory implements Factory<PlayContract.View> {
    private final PlayPresenterModule module;

    public PlayPresenterModule_ProvidePlayViewFactory(PlayPresenterModule module) {
        // Checked only when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public PlayContract.View get() {
        return Preconditions.checkNotNull(this.module.providePlayView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlayContract.View> create(PlayPresenterModule module) {
        return new PlayPresenterModule_ProvidePlayViewFactory(module);
    }

    public static PlayContract.View proxyProvidePlayView(PlayPresenterModule instance) {
        return instance.providePlayView();
    }
}
