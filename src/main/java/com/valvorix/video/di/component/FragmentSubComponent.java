/*
 * Subcomponent that injects a TabSubjectFragment; its builder is what TabSubjectsModule binds as
 * that fragment's injector factory.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.uimodule.subjects.TabSubjectFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FragmentSubComponent
        extends AndroidInjector<TabSubjectFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TabSubjectFragment> {

    }
}
