/*
 * Dagger module that holds the NotificationContract.View given to its constructor and returns that
 * same object each time the component needs the view type.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.uimodule.notification.NotificationContract;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

@Module
public class NotificationPresenterModule {

    private final NotificationContract.View mView;

    @Inject
    public NotificationPresenterModule(NotificationContract.View view) {
        mView = view;
    }

    @Provides
    NotificationContract.View provideUpdateInfoView() {
        return mView;
    }
}
