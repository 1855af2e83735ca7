/*
 * Wraps a TaggedVideosPresenterModule as a Dagger Factory: each get() call asks the module for the
 * view and rejects a null result, so consumers never receive null.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.videos.TaggedVideosContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaggedVideosPresenterModule_ProvideTaggedVideosViewFactory
        implements Factory<TaggedVideosContract.View> {
    private final TaggedVideosPresenterModule module;

    public TaggedVideosPresenterModule_ProvideTaggedVideosViewFactory(
            TaggedVideosPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public TaggedVideosContract.View get() {
        // A null from the module makes checkNotNull throw a NullPointerException carrying this
        // message instead of returning.
        return Preconditions.checkNotNull(
                module.provideTaggedVideosView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TaggedVideosContract.View> create(TaggedVideosPresenterModule module) {
        return new TaggedVideosPresenterModule_ProvideTaggedVideosViewFactory(module);
    }
}
