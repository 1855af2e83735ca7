/*
 * Keeps the discover screen's View from its constructor and returns that same instance from its
 * public provider for Dagger injection.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.discover.FoundVideoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class FoundPresenterModule {

    private final FoundVideoContract.View mView;

    public FoundPresenterModule(FoundVideoContract.View view) {
        mView = view;
    }

    @Provides
    public FoundVideoContract.View provideFoundView() {
        return mView;
    }
}
