/*
 * Declares a component that supplies SearchedMiddleVideosPresenter. It draws the presenter's
 * inputs from the SearchedMiddleVideosViewPresenterModule and the ApplicationComponent passed to
 * its builder.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedMiddleVideosViewPresenterModule;
import com.valvorix.video.uimodule.search.middle.SearchedMiddleVideosPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SearchedMiddleVideosViewPresenterModule; build() rejects
 * either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SearchedMiddleVideosViewPresenterModule.class)
public interface SearchedMiddleVideosViewComponent {
    SearchedMiddleVideosPresenter getSearchedMiddleVideosPresenter();
}
