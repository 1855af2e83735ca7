/*
 * Gives Dagger the discover View by calling the module's provideFoundView on every get() and
 * throwing NullPointerException if it returns null; create() builds a factory around a module.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.discover.FoundVideoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoundPresenterModule_ProvideFoundViewFactory implements Factory<FoundVideoContract.View> {
    private final FoundPresenterModule module;

    public FoundPresenterModule_ProvideFoundViewFactory(FoundPresenterModule module) {
        // Takes effect only with Java assertions enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public FoundVideoContract.View get() {
        return Preconditions.checkNotNull(this.module.provideFoundView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FoundVideoContract.View> create(FoundPresenterModule module) {
        return new FoundPresenterModule_ProvideFoundViewFactory(module);
    }
}
