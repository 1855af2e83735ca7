/*
 * Supplies the view given to its constructor, so every presenter built from one module instance
 * receives that same view.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.CompositedVideosContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CompositedVideosPresenterModule {
    private final CompositedVideosContract.View mView;

    public CompositedVideosPresenterModule(CompositedVideosContract.View view) {
        // A null view is stored as is and is only rejected when the factory's null check runs on
        // request.
        mView = view;
    }

    @Provides
    CompositedVideosContract.View provideCompositedVideosView() {
        return mView;
    }
}
