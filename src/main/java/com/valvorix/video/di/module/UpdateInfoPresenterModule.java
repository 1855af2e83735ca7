/*
 * Holds the UpdateInfoContract.View passed in at construction and hands that same instance to
 * Dagger whenever the view is requested.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.account.UpdateInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class UpdateInfoPresenterModule {

    private final UpdateInfoContract.View mView;


    public UpdateInfoPresenterModule(UpdateInfoContract.View view) {
        mView = view;
    }


    @Provides
    UpdateInfoContract.View provideUpdateInfoView() {
        return mView;
    }

}
