/*
 * Builds CommentLocalDataSource objects for Dagger. create wraps a Context provider, and each get
 * call pulls a context from it and constructs a new instance, caching nothing.
 */
package com.valvorix.video.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentLocalDataSource_Factory implements Factory<CommentLocalDataSource> {
  private final Provider<Context> contextProvider;

  public CommentLocalDataSource_Factory(Provider<Context> contextProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider goes unnoticed
    // until get is called.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommentLocalDataSource get() {  
    return new CommentLocalDataSource(contextProvider.get());  
  }

  public static Factory<CommentLocalDataSource> create(Provider<Context> contextProvider) {  
    return new CommentLocalDataSource_Factory(contextProvider);
  }
}
