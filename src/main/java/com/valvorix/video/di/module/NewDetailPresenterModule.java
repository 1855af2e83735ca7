package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.newvideodetail.NewDetailContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the NewDetailContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class NewDetailPresenterModule {
    private final NewDetailContract.View mView;

    public NewDetailPresenterModule(NewDetailContract.View view) {
        mView = view;
    }

    @Provides
    NewDetailContract.View provideUpdateInfoView() {
        return mView;
    }
}
