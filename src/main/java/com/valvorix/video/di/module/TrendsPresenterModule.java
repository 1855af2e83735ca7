/*
 * Supplies the TrendsContract.View given to the constructor to Dagger, and every provideSearchView
 * call returns that one stored reference.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.search.TrendsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class TrendsPresenterModule {

    private final TrendsContract.View mView;


    public TrendsPresenterModule(TrendsContract.View view) {
        mView = view;
    }


    @Provides
    TrendsContract.View provideSearchView() {
        return mView;
    }

}
