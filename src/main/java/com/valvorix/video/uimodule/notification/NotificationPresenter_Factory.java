/*
 * Dagger factory for NotificationPresenter: each get builds a new presenter from the current view
 * and repository providers, and create is the static way to make the factory. The asserts check
 * the providers only when assertions are enabled.
 */
package com.valvorix.video.uimodule.notification;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  private final Provider<NotificationContract.View> notificationViewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public NotificationPresenter_Factory(
      Provider<NotificationContract.View> notificationViewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    assert notificationViewProvider != null;
    this.notificationViewProvider = notificationViewProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public NotificationPresenter get() {
    return new NotificationPresenter(
        notificationViewProvider.get(), userRepositoryProvider.get());
  }

  public static Factory<NotificationPresenter> create(
      Provider<NotificationContract.View> notificationViewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new NotificationPresenter_Factory(notificationViewProvider, userRepositoryProvider);
  }
}
