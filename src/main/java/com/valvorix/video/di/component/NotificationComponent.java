package com.valvorix.video.di.component;

import com.valvorix.video.di.module.NotificationPresenterModule;
import com.valvorix.video.uimodule.notification.NotificationPresenter;

import dagger.Component;

/**
 * Needs an ApplicationComponent and a NotificationPresenterModule; build() rejects either missing.
 */
@Component(dependencies = ApplicationComponent.class,
        modules = NotificationPresenterModule.class)
public interface NotificationComponent {
    NotificationPresenter getNotificationPresenter();
}
