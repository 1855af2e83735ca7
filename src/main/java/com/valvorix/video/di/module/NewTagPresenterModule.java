/*
 * Dagger module that keeps the NewTagContract.View passed to its constructor and returns that
 * single instance for every request of the view type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.tag.NewTagContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class NewTagPresenterModule {

    private final NewTagContract.View mView;

    @Inject
    public NewTagPresenterModule(NewTagContract.View view) {
        mView = view;
    }

    @Provides
    NewTagContract.View provideUpdateInfoView() {
        return mView;
    }
}
