package com.valvorix.video.di.component;

import com.valvorix.video.di.module.HighLightPresenterModule;
import com.valvorix.video.uimodule.highlight.HighLightPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a HighLightPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = HighLightPresenterModule.class)
public interface HighLightComponent {
    HighLightPresenter getHighLightPresenter();
}
