/*
 * Declares a component that supplies three profile presenters from one shared
 * ObserverPresenterModule and ApplicationComponent. A single built instance can serve all three
 * getters, each returning its own presenter type.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ObserverPresenterModule;
import com.valvorix.video.uimodule.profile.FollowingPresenter;
import com.valvorix.video.uimodule.profile.ObserversPresenter;
import com.valvorix.video.uimodule.profile.RecommendObservablesPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and an ObserverPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ObserverPresenterModule.class)
public interface ObserverComponent {
    ObserversPresenter getObserversPresenter();
    FollowingPresenter getFollowingPresenter();
    RecommendObservablesPresenter getRecObservablePresenter();
}
