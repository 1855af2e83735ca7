/*
 * Hands the view passed in at construction to the Dagger graph, so code that depends on
 * TaggedVideosContract.View receives that same instance.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.videos.TaggedVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TaggedVideosPresenterModule {

    private final TaggedVideosContract.View mView;

    public TaggedVideosPresenterModule(TaggedVideosContract.View view) {
        mView = view;
    }

    @Provides
    public TaggedVideosContract.View provideTaggedVideosView() {
        return mView;
    }

}
