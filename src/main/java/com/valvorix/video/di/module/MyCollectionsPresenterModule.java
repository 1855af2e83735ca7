/*
 * Keeps the collections View handed to its constructor and returns that instance whenever Dagger
 * injects MyCollectionsContract.View.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.favorite.MyCollectionsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MyCollectionsPresenterModule {

    private final MyCollectionsContract.View mView;

    public MyCollectionsPresenterModule(MyCollectionsContract.View view) {
        mView = view;
    }

    @Provides
    MyCollectionsContract.View provideMyCollectionsView() {
        return mView;
    }
}
