/*
 * Declares a component that supplies both PlayerPresenter2 and LocalPlayerPresenter2 from one
 * PlayPresenterModule2 and ApplicationComponent. A single built instance can hand out either
 * player presenter.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayPresenterModule2;
import com.valvorix.video.uimodule.localplayer.LocalPlayerPresenter2;
import com.valvorix.video.uimodule.player.PlayerPresenter2;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a PlayPresenterModule2; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = PlayPresenterModule2.class)
public interface PlayerViewComponent2 {
    PlayerPresenter2 getPlayPresenter();
    LocalPlayerPresenter2 getLocalPlayerPresenter();
}
