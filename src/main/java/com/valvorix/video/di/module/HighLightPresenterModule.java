package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.highlight.HighLightContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the HighLightContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class HighLightPresenterModule {
    private final HighLightContract.View mView;

    public HighLightPresenterModule(HighLightContract.View view) {
        mView = view;
    }

    @Provides
    HighLightContract.View provideHighLightView() {
        return mView;
    }
}
