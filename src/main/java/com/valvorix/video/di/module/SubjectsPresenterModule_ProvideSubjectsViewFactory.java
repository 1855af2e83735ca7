/*
 * Exposes SubjectsPresenterModule's view through Dagger's Factory interface; get() calls
 * provideSubjectsView() each time, so it returns exactly the view the module was created with.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.subjects.SubjectsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubjectsPresenterModule_ProvideSubjectsViewFactory
        implements Factory<SubjectsContract.View> {
    private final SubjectsPresenterModule module;

    public SubjectsPresenterModule_ProvideSubjectsViewFactory(SubjectsPresenterModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SubjectsContract.View get() {
        // Throws NullPointerException with this message if the module was created with a null
        // view.
        return Preconditions.checkNotNull(
                module.provideSubjectsView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SubjectsContract.View> create(SubjectsPresenterModule module) {
        return new SubjectsPresenterModule_ProvideSubjectsViewFactory(module);
    }

    public static SubjectsContract.View proxyProvideSubjectsView(SubjectsPresenterModule instance) {
        return instance.provideSubjectsView();
    }
}
