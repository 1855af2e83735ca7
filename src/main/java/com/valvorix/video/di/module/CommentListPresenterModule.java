package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.hybrid.newcomment.CommentListContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the CommentListContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class CommentListPresenterModule {
    private final CommentListContract.View mView;

    public CommentListPresenterModule(CommentListContract.View view) {
        mView = view;
    }

    @Provides
    CommentListContract.View provideUpdateInfoView() {
        return mView;
    }
}
