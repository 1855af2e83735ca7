/*
 * Dagger module holding the PostsContract.View given to its constructor and returning it from
 * provideSearchView.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.topics.PostsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PostSummariesPresenterModule {

    private final PostsContract.View mView;

    public PostSummariesPresenterModule(PostsContract.View view) {
        mView = view;
    }

    @Provides
    PostsContract.View provideSearchView() {
        return mView;
    }
}
