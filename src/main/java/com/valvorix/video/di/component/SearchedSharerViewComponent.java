package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchedSharerPresenterModule;
import com.valvorix.video.uimodule.search.sharers.SearchedSharersPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SearchedSharerPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SearchedSharerPresenterModule.class)
public interface SearchedSharerViewComponent {
    SearchedSharersPresenter getSearchedSharersPresenter();
}
