/*
 * Dagger component that combines ApplicationComponent with MyCollectionsPresenterModule and offers
 * a single accessor returning LatestCollectionsPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MyCollectionsPresenterModule;
import com.valvorix.video.uimodule.favorite.LatestCollectionsPresenter;

import dagger.Component;

@Component(dependencies = ApplicationComponent.class,
       modules = MyCollectionsPresenterModule.class)
public interface MyCollectionsViewComponent {
  LatestCollectionsPresenter getMyCollectionsPresenter();
}
