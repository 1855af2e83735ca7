/*
 * Component whose single method yields a SearchedVideosPresenter, drawing on ApplicationComponent
 * as a dependency and CompositedVideosPresenterModule for the view.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.CompositedVideosPresenterModule;
import com.valvorix.video.uimodule.search.SearchedVideosPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class,
        modules = {CompositedVideosPresenterModule.class})
public interface SearchedVideosViewComponent {
    SearchedVideosPresenter getCompositedVideosPresenter();
}
