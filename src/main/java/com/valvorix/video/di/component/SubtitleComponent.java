package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubtitlePresenterModule;
import com.valvorix.video.uimodule.player.subtitle.SubtitleDisplayPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SubtitlePresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SubtitlePresenterModule.class)
public interface SubtitleComponent {
    SubtitleDisplayPresenter getSubtitleDisplayPresenter();
}
