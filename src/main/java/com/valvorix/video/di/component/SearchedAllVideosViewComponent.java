/*
 * Declares a component that supplies SearchedAllVideosPresenter. It draws the presenter's inputs
 * from the SearchedAllVideosPresenterModule and the ApplicationComponent passed to its builder.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedAllVideosPresenterModule;
import com.valvorix.video.uimodule.search.all.SearchedAllVideosPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SearchedAllVideosPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SearchedAllVideosPresenterModule.class)
public interface SearchedAllVideosViewComponent {
    SearchedAllVideosPresenter getSearchedAllVideosPresenter();
}
