package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.hybrid.newcomment.CommentVideoContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the CommentVideoContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class CommentVideoPresenterModule {
    private final CommentVideoContract.View mView;

    public CommentVideoPresenterModule(CommentVideoContract.View view) {
        mView = view;
    }

    @Provides
    CommentVideoContract.View provideUpdateInfoView() {
        return mView;
    }
}
