/*
 * Dagger module that hands out the CommonView given to its constructor, so every CommonView
 * request gets that same instance.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.framework.CommonView;

import dagger.Provides;

@dagger.Module
public class ActivityModule {

    private final CommonView mView;

    public ActivityModule(CommonView view) {
        mView = view;
    }

    @Provides
    CommonView provideView() {
        return mView;
    }
}
