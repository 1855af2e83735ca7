/*
 * Registers FragmentSubComponent as a subcomponent and binds its builder into the map of fragment
 * injector factories under the TabSubjectFragment key. Injecting that fragment therefore goes
 * through this subcomponent's builder.
 */
package com.valvorix.video.di.module;

import android.support.v4.app.Fragment;

import com.valvorix.video.di.component.FragmentSubComponent;
import com.valvorix.video.uimodule.subjects.TabSubjectFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentSubComponent.class)
public abstract class TabSubjectsModule {
    @Binds
    @IntoMap
    @FragmentKey(TabSubjectFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindTabFragmentToInjectorFactor(
            FragmentSubComponent.Builder builder);
}
