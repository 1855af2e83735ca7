/*
 * Builds DownSumLocalDataSource objects for Dagger. create wraps a Context provider, and each get
 * call takes a context from it and constructs a new instance, caching nothing.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownSumLocalDataSource_Factory implements Factory<DownSumLocalDataSource> {
  private final Provider<Context> contextProvider;

  public DownSumLocalDataSource_Factory(Provider<Context> contextProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider goes unnoticed
    // until get is called.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownSumLocalDataSource get() {  
    return new DownSumLocalDataSource(contextProvider.get());  
  }

  public static Factory<DownSumLocalDataSource> create(Provider<Context> contextProvider) {  
    return new DownSumLocalDataSource_Factory(contextProvider);
  }
}
