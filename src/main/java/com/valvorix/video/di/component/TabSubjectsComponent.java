package com.valvorix.video.di.component;

import com.valvorix.video.di.module.SubjectsPresenterModule;
import com.valvorix.video.uimodule.subjects.SubjectsPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a SubjectsPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = SubjectsPresenterModule.class)
public interface TabSubjectsComponent {
    SubjectsPresenter getSubjectsPresenter();
}
