/*
 * Dagger component over ApplicationComponent and PlayPresenterModule that exposes two presenters,
 * PlayPresenter and PlayLocallyPresenter, from the same set of bindings.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayPresenterModule;
import com.valvorix.video.uimodule.localplayer.PlayLocallyPresenter;
import com.valvorix.video.uimodule.player.PlayPresenter;

import dagger.Component;

@Component(
        dependencies = ApplicationComponent.class,
        modules = PlayPresenterModule.class
)
public interface PlayViewComponent {
  PlayPresenter getPlayPresenter();

  PlayLocallyPresenter getPlayLocallyPresenter();
}
