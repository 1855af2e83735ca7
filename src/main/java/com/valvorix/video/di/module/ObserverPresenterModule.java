/*
 * Dagger module wrapping one ObserversContract.View passed in at construction;
 * provideObserversView hands back that same instance on each call.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.profile.ObserversContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ObserverPresenterModule {

    private final ObserversContract.View mView;

    public ObserverPresenterModule(ObserversContract.View view) {
        mView = view;
    }

    @Provides
    ObserversContract.View provideObserversView() {
        return mView;
    }
}
