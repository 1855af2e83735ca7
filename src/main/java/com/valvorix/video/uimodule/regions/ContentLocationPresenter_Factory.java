/*
 * Builds a new ContentLocationPresenter on every get call from two providers: the view and the
 * user repository. Nothing is cached, so each call returns a separate presenter with its own
 * subscriptions.
 */
package com.valvorix.video.uimodule.regions;

import com.valvorix.video.model.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentLocationPresenter_Factory implements Factory<ContentLocationPresenter> {
  private final Provider<ContentLocationContract.View> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ContentLocationPresenter_Factory(
      Provider<ContentLocationContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // These asserts only check for nulls when the JVM runs with assertions enabled; otherwise null
    // providers pass through.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ContentLocationPresenter get() {
    return new ContentLocationPresenter(viewProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static shortcut for the constructor, so callers can obtain the factory without naming the
   * class.
   */
  public static Factory<ContentLocationPresenter> create(
      Provider<ContentLocationContract.View> viewProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ContentLocationPresenter_Factory(viewProvider, userRepositoryProvider);
  }
}
