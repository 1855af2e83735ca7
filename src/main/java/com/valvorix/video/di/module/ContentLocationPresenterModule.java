package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.regions.ContentLocationContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the ContentLocationContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class ContentLocationPresenterModule {
    private final ContentLocationContract.View mView;

    public ContentLocationPresenterModule(ContentLocationContract.View view) {
        mView = view;
    }

    @Provides
    ContentLocationContract.View provideView() {
        return mView;
    }
}
