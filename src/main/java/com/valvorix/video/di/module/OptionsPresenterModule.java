/*
 * Dagger module that stores the OptionsContract.View handed to its constructor and returns that
 * one instance whenever the component requests the view type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.filter.OptionsContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class OptionsPresenterModule {

    private final OptionsContract.View mView;

    @Inject
    public OptionsPresenterModule(OptionsContract.View view) {
        mView = view;
    }

    @Provides
    OptionsContract.View provideUpdateInfoView() {
        return mView;
    }
}
