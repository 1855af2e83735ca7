package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.columnvideo.ColumnVideoContract;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the ColumnVideoContract.View given at construction and provides it to the component's presenter.
 */
@Module
public class ColumnVideoPresenterModule {
    private final ColumnVideoContract.View mView;

    public ColumnVideoPresenterModule(ColumnVideoContract.View view) {
        mView = view;
    }

    @Provides
    ColumnVideoContract.View provideUpdateInfoView() {
        return mView;
    }
}
