/*
 * Creates TagListVideoPresenterModule instances for Dagger by taking a view from the given
 * provider and handing it to the module's @Inject constructor.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.hybrid.taglist.TagListVideoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TagListVideoPresenterModule_Factory
        implements Factory<TagListVideoPresenterModule> {
    private final Provider<TagListVideoContract.View> viewProvider;

    public TagListVideoPresenterModule_Factory(Provider<TagListVideoContract.View> viewProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public TagListVideoPresenterModule get() {
        // Nothing is cached: each call fetches a view and builds a new module, so two calls
        // produce two separate module objects.
        return new TagListVideoPresenterModule(viewProvider.get());
    }

    public static Factory<TagListVideoPresenterModule> create(
            Provider<TagListVideoContract.View> viewProvider) {
        return new TagListVideoPresenterModule_Factory(viewProvider);
    }
}
