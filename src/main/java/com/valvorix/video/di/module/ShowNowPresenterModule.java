/*
 * Holds the show-now view and provides it to Dagger; because the constructor is marked @Inject,
 * Dagger can also build the module itself from an injected view.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.shownow.ShowNowContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class ShowNowPresenterModule {

    private final ShowNowContract.View mView;

    @Inject
    public ShowNowPresenterModule(ShowNowContract.View view) {
        mView = view;
    }

    @Provides
    ShowNowContract.View provideUpdateInfoView() {
        return mView;
    }

}
