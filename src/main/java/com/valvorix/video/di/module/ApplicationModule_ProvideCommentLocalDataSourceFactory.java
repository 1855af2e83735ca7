/*
 * Dagger factory for the @Local CommentDataSource binding. get builds a fresh
 * CommentLocalDataSource through the module on every call and throws a NullPointerException with a
 * fixed message if the module returns null. The static proxy calls the module directly and does
 * not check for null, and the asserts are active only with assertions enabled.
 */
package com.valvorix.video.di.module;

import com.valvorix.video.model.data.contract.CommentDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCommentLocalDataSourceFactory implements Factory<CommentDataSource> {

  private final ApplicationModule module;

  public ApplicationModule_ProvideCommentLocalDataSourceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CommentDataSource get() {
    return Preconditions.checkNotNull(module.provideCommentLocalDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommentDataSource> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCommentLocalDataSourceFactory(module);
  }

  public static CommentDataSource proxyProvideCommentLocalDataSource(ApplicationModule instance) {
    return instance.provideCommentLocalDataSource();
  }
}
