/*
 * Turns SeriesVideosPresenterModule into a Dagger Factory for SeriesVideosContract.View: the
 * factory keeps the module and on each get() asks it for the view, failing fast on null. The
 * static proxy method returns the module's value directly and skips that check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.download.SeriesVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory
        implements Factory<SeriesVideosContract.View> {
    private final SeriesVideosPresenterModule module;

    public SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory(
            SeriesVideosPresenterModule module) {
        // Effective only when assertions are enabled; without them a null module passes here and
        // get() fails later.
        assert module != null;
        this.module = module;
    }

    @Override
    public SeriesVideosContract.View get() {
        return Preconditions.checkNotNull(
                module.provideSeriesVideosView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SeriesVideosContract.View> create(SeriesVideosPresenterModule module) {
        return new SeriesVideosPresenterModule_ProvideSeriesVideosViewFactory(module);
    }

    public static SeriesVideosContract.View proxyProvideSeriesVideosView(
            SeriesVideosPresenterModule instance) {
        return instance.provideSeriesVideosView();
    }
}
