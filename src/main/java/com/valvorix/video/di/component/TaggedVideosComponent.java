package com.valvorix.video.di.component;

import com.valvorix.video.di.module.TaggedVideosPresenterModule;
import com.valvorix.video.uimodule.videos.TaggedVideosPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a TaggedVideosPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = TaggedVideosPresenterModule.class)
public interface TaggedVideosComponent {
    TaggedVideosPresenter getPresenter();
}
