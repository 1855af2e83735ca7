/*
 * Declares a Dagger component that needs ApplicationComponent plus CachedVideosPresenterModule and
 * exposes one method returning a CachedVideosPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CachedVideosPresenterModule;
import com.valvorix.video.uimodule.download.CachedVideosPresenter;

import dagger.Component;

@Component(
    dependencies = ApplicationComponent.class,
    modules = CachedVideosPresenterModule.class
)
public interface CachedVideosViewComponent {
  CachedVideosPresenter getCachedVideosPresenter();
}
