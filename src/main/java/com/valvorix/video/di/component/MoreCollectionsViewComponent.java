package com.valvorix.video.di.component;

import com.valvorix.video.di.module.MoreCollectionsPresenterModule;
import com.valvorix.video.uimodule.favorite.MoreCollectionsPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a MoreCollectionsPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = MoreCollectionsPresenterModule.class)
public interface MoreCollectionsViewComponent {
    MoreCollectionsPresenter getMoreCollectionsPresenter();
}
