package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchPresenterModule2;
import com.valvorix.video.uimodule.search.SearchPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SearchPresenterModule2; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SearchPresenterModule2.class)
public interface SearchViewComponent {
    SearchPresenter getSearchPresenter();
}
