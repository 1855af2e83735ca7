/*
 * Wraps SubscribePresenterModule as a Dagger Factory of SubscribedVideosContract.View: create()
 * builds it around a module, get() asks the module for the view and enforces non-null, and
 * proxyProvideSubscribeView() reaches the package-private provider directly.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subscribe.SubscribedVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscribePresenterModule_ProvideSubscribeViewFactory
        implements Factory<SubscribedVideosContract.View> {
    private final SubscribePresenterModule module;

    public SubscribePresenterModule_ProvideSubscribeViewFactory(SubscribePresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SubscribedVideosContract.View get() {
        // Fails fast with NullPointerException instead of handing a null view to whatever depends
        // on it.
        return Preconditions.checkNotNull(
                module.provideSubscribeView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SubscribedVideosContract.View> create(SubscribePresenterModule module) {
        return new SubscribePresenterModule_ProvideSubscribeViewFactory(module);
    }

    public static SubscribedVideosContract.View proxyProvideSubscribeView(
            SubscribePresenterModule instance) {
        return instance.provideSubscribeView();
    }
}
