package com.valvorix.video.di.component;

import com.valvorix.video.di.module.PostSummariesPresenterModule;
import com.valvorix.video.uimodule.topics.PostSummariesPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a PostSummariesPresenterModule; build() rejects either
 * missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = PostSummariesPresenterModule.class)
public interface TopicsViewComponent {
    PostSummariesPresenter getPresenter();
}
