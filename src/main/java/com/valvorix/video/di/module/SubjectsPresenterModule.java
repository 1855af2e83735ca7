/*
 * Stores the subjects view from its constructor and returns it from provideSubjectsView() for
 * injection as SubjectsContract.View.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subjects.SubjectsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SubjectsPresenterModule {
    private final SubjectsContract.View mView;

    public SubjectsPresenterModule(SubjectsContract.View view) {
        mView = view;
    }

    @Provides
    SubjectsContract.View provideSubjectsView() {
        return mView;
    }
}
