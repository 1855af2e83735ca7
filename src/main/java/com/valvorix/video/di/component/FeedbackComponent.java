package com.valvorix.video.di.component;

import com.valvorix.video.di.module.FeedbackPresenterModule;
import com.valvorix.video.uimodule.feedback.FeedbackPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a FeedbackPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = FeedbackPresenterModule.class)
public interface FeedbackComponent {
    FeedbackPresenter getFeedbackPresenter();
}
