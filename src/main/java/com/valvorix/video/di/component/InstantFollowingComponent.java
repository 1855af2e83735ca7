package com.valvorix.video.di.component;

import com.valvorix.video.di.module.InsFollowingPresenterModule;
import com.valvorix.video.uimodule.subscribe.InstantFollowingPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and an InsFollowingPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = InsFollowingPresenterModule.class)
public interface InstantFollowingComponent {
    InstantFollowingPresenter getPresenter();
}
