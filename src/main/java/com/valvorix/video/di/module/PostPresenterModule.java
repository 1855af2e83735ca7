/*
 * Dagger module that holds one PostContract.View from its constructor and returns it from
 * provideView.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.topics.PostContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PostPresenterModule {

    private final PostContract.View mView;

    public PostPresenterModule(PostContract.View view) {
        mView = view;
    }

    @Provides
    PostContract.View provideView() {
        return mView;
    }
}
