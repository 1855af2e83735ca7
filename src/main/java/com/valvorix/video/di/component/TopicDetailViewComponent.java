package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PostPresenterModule;
import com.valvorix.video.uimodule.topics.PostDetailsPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a PostPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = PostPresenterModule.class)
public interface TopicDetailViewComponent {
    PostDetailsPresenter getPresenter();
}
