/*
 * Feeds ShowNowPresenterModule.provideUpdateInfoView() into Dagger as a Factory of
 * ShowNowContract.View; get() delegates to the module every time and rejects null, and create()
 * wraps a given module.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shownow.ShowNowContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowNowPresenterModule_ProvideUpdateInfoViewFactory
        implements Factory<ShowNowContract.View> {
    private final ShowNowPresenterModule module;

    public ShowNowPresenterModule_ProvideUpdateInfoViewFactory(ShowNowPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ShowNowContract.View get() {
        return Preconditions.checkNotNull(
                module.provideUpdateInfoView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShowNowContract.View> create(ShowNowPresenterModule module) {
        return new ShowNowPresenterModule_ProvideUpdateInfoViewFactory(module);
    }

    public static ShowNowContract.View proxyProvideUpdateInfoView(
            ShowNowPresenterModule instance) {
        // Calls the module directly, bypassing the null check that get() applies.
        return instance.provideUpdateInfoView();
    }
}
