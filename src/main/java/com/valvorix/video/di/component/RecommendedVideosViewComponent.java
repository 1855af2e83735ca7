/*
 * Dagger component that builds a RecommendedVideosPresenterImpl from
 * RecommendVideosPresenterModule and takes any other bindings it needs from the
 * ApplicationComponent it depends on.
 */
package com.valvorix.video.di.component;

import com.valvorix.video.di.module.RecommendVideosPresenterModule;
import com.valvorix.video.uimodule.player.RecommendedVideosPresenterImpl;

import dagger.Component;

/**
 * This is a Dagger component depending on {@link ApplicationComponent}.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = RecommendVideosPresenterModule.class)
public interface RecommendedVideosViewComponent {

    RecommendedVideosPresenterImpl getVideosPresenter();
}
