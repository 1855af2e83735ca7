/*
 * Dagger component built from ApplicationComponent plus HistoriesPresenterModule, exposing
 * getVideoHistoriesPresenter to obtain a LatestHistoriesPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.HistoriesPresenterModule;
import com.valvorix.video.uimodule.history.LatestHistoriesPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class,
       modules = HistoriesPresenterModule.class)
public interface HistoriesViewComponent {
  LatestHistoriesPresenter getVideoHistoriesPresenter();
}
