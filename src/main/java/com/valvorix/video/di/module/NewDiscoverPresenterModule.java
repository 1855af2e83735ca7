/*
 * Dagger module that holds one NewDiscoverContract.View, given at construction, and supplies that
 * same instance whenever a component asks for the view type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newdiscover.NewDiscoverContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class NewDiscoverPresenterModule {

    private final NewDiscoverContract.View mView;

    @Inject
    public NewDiscoverPresenterModule(NewDiscoverContract.View view) {
        mView = view;
    }

    @Provides
    NewDiscoverContract.View provideUpdateInfoView() {
        return mView;
    }
}
