package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewTagPresenterModule;
import com.valvorix.video.uimodule.tag.NewTagPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a NewTagPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = NewTagPresenterModule.class)
public interface NewTagComponent {
    NewTagPresenter getNewTagPresenter();
}
