/*
 * Dagger module that holds one CommonView from its constructor and returns it from
 * providesUserView.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.framework.CommonView;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterProxyModule {

    private final CommonView mView;

    public PresenterProxyModule(CommonView view) {
        mView = view;
    }

    @Provides
    CommonView providesUserView() {
        return mView;
    }
}
