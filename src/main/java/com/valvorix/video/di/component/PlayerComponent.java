package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PlayerPresenterModule;
import com.valvorix.video.uimodule.hybrid.newplayer.PlayerPresenter;

import dagger.Component;

/**
 * This is a Dagger component depending on {@link ApplicationComponent}.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = PlayerPresenterModule.class)
public interface PlayerComponent {

    /**
     * Only bindings that ApplicationComponent exposes as methods are visible to
     * PlayerPresenterModule here.
     */
    PlayerPresenter getPlayerPresenter();
}
