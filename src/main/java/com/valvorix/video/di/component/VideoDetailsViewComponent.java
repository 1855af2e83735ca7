package com.valvorix.video.di.component;

import com.valvorix.video.di.module.VideoDetailsPresenterModule;
import com.valvorix.video.uimodule.videodetails.VideoWebViewPresenter;

import dagger.Component;

/**
 * This is a Dagger component depending on {@link ApplicationComponent}.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = VideoDetailsPresenterModule.class)
public interface VideoDetailsViewComponent {

    /**
     * The method name and the returned type differ; the binding used is for VideoWebViewPresenter.
     */
    VideoWebViewPresenter getVideoDetailsPresenter();
}
