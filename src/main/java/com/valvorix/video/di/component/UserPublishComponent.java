package com.valvorix.video.di.component;

import com.valvorix.video.di.module.UserPublishPresenterModule;
import com.valvorix.video.uimodule.profile.VideosPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and an UserPublishPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = UserPublishPresenterModule.class)
public interface UserPublishComponent {
    VideosPresenter getVideosPresenter();
}
