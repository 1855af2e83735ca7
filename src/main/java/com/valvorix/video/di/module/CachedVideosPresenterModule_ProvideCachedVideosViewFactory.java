/*
 * Lets Dagger obtain the cached-videos View by calling the module's provideCachedVideosView on
 * every get() and rejecting a null result. create() wraps a module in a new factory, while the
 * static proxy calls the provider directly without the null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.CachedVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CachedVideosPresenterModule_ProvideCachedVideosViewFactory implements Factory<CachedVideosContract.View> {
    private final CachedVideosPresenterModule module;

    public CachedVideosPresenterModule_ProvideCachedVideosViewFactory(CachedVideosPresenterModule module) {
        // Only enforced when Java assertions are enabled; otherwise a null module fails later
        // inside get().
        assert module != null;
        this.module = module;
    }

    @Override
    public CachedVideosContract.View get() {
        // A null view held by the module throws NullPointerException here with this message.
        return Preconditions.checkNotNull(this.module.provideCachedVideosView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CachedVideosContract.View> create(CachedVideosPresenterModule module) {
        return new CachedVideosPresenterModule_ProvideCachedVideosViewFactory(module);
    }

    public static CachedVideosContract.View proxyProvideCachedVideosView(CachedVideosPresenterModule instance) {
        return instance.provideCachedVideosView();
    }
}
