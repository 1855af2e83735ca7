package com.valvorix.video.di.component;

import com.valvorix.video.di.module.ColumnVideoPresenterModule;
import com.valvorix.video.uimodule.columnvideo.ColumnVideoPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a ColumnVideoPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = ColumnVideoPresenterModule.class)
public interface ColumnVideoComponent {
    ColumnVideoPresenter getColumnVideoPresenter();
}
