/*
 * Adapts TagListVideoPresenterModule.provideUpdateInfoView() into a Dagger Factory of
 * TagListVideoContract.View; get() asks the module on every call and throws if the result is null,
 * and create() builds the factory around one module.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.hybrid.taglist.TagListVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TagListVideoPresenterModule_ProvideUpdateInfoViewFactory
        implements Factory<TagListVideoContract.View> {
    private final TagListVideoPresenterModule module;

    public TagListVideoPresenterModule_ProvideUpdateInfoViewFactory(
            TagListVideoPresenterModule module) {
        // Only checked when assertions are enabled, so a null module would otherwise fail later in
        // get().
        assert module != null;
        this.module = module;
    }

    @Override
    public TagListVideoContract.View get() {
        return Preconditions.checkNotNull(
                module.provideUpdateInfoView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TagListVideoContract.View> create(TagListVideoPresenterModule module) {
        return new TagListVideoPresenterModule_ProvideUpdateInfoViewFactory(module);
    }

    public static TagListVideoContract.View proxyProvideUpdateInfoView(
            TagListVideoPresenterModule instance) {
        // Returns the module's view directly, skipping the null check that get() performs.
        return instance.provideUpdateInfoView();
    }
}
