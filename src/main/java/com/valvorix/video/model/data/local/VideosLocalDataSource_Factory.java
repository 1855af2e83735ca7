/*
 * Supplies VideosLocalDataSource to Dagger: get pulls a Context from the provider and builds a new
 * instance on each call, and create wraps the constructor.
 */
package com.valvorix.video.model.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideosLocalDataSource_Factory implements Factory<VideosLocalDataSource> {
  private final Provider<Context> contextProvider;

  public VideosLocalDataSource_Factory(Provider<Context> contextProvider) {
    // Checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public VideosLocalDataSource get() {
    return new VideosLocalDataSource(contextProvider.get());
  }

  public static Factory<VideosLocalDataSource> create(Provider<Context> contextProvider) {
    return new VideosLocalDataSource_Factory(contextProvider);
  }
}
