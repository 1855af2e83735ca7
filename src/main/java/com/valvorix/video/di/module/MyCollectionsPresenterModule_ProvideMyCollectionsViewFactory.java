/*
 * Supplies the collections View to Dagger by delegating each get() to the module's
 * provideMyCollectionsView and refusing a null result. create() binds a module to a fresh factory;
 * the static proxy calls the provider directly without any null check.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.favorite.MyCollectionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyCollectionsPresenterModule_ProvideMyCollectionsViewFactory implements Factory<MyCollectionsContract.View> {
    private final MyCollectionsPresenterModule module;

    public MyCollectionsPresenterModule_ProvideMyCollectionsViewFactory(MyCollectionsPresenterModule module) {
        // Runs only when Java assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public MyCollectionsContract.View get() {
        // Throws NullPointerException with this message when the module holds null.
        return Preconditions.checkNotNull(this.module.provideMyCollectionsView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MyCollectionsContract.View> create(MyCollectionsPresenterModule module) {
        return new MyCollectionsPresenterModule_ProvideMyCollectionsViewFactory(module);
    }

    public static MyCollectionsContract.View proxyProvideMyCollectionsView(MyCollectionsPresenterModule instance) {
        return instance.provideMyCollectionsView();
    }
}
