/*
 * Dagger component depending on ApplicationComponent with SearchViewPresenterModule; its only
 * method, getPresenter, returns a SuggestionsPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SearchViewPresenterModule;
import com.valvorix.video.uimodule.search.SuggestionsPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class,
           modules = SearchViewPresenterModule.class)
public interface RealSearchViewComponent {
  SuggestionsPresenter getPresenter();
}
