package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NewDetailPresenterModule;
import com.valvorix.video.uimodule.newvideodetail.NewDetailPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a NewDetailPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = NewDetailPresenterModule.class)
public interface NewDetailComponent {
    NewDetailPresenter getNewDetailPresenter();
}
