/*
 * Dagger component relying on ApplicationComponent and EpisodeListPresenterModule; its single
 * method hands out an EpisodeListPresenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.EpisodeListPresenterModule;
import com.valvorix.video.uimodule.player.EpisodeListPresenter;

import dagger.Component;

@Component(
dependencies = ApplicationComponent.class,
modules = EpisodeListPresenterModule.class
)
public interface EpisodeListViewComponent {
  EpisodeListPresenter getEpisodeListPresenter();
}
