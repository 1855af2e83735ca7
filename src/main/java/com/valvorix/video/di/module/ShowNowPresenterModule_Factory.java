/*
 * Builds ShowNowPresenterModule instances for Dagger by pulling a view from the supplied provider
 * and passing it to the module's @Inject constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shownow.ShowNowContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowNowPresenterModule_Factory implements Factory<ShowNowPresenterModule> {
    private final Provider<ShowNowContract.View> viewProvider;

    public ShowNowPresenterModule_Factory(Provider<ShowNowContract.View> viewProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public ShowNowPresenterModule get() {
        // Nothing is cached: each call fetches the view again and creates a fresh module, so two
        // get() calls yield two distinct module objects.
        return new ShowNowPresenterModule(viewProvider.get());
    }

    public static Factory<ShowNowPresenterModule> create(
            Provider<ShowNowContract.View> viewProvider) {
        return new ShowNowPresenterModule_Factory(viewProvider);
    }
}
